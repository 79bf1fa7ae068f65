/**
 * Stand-in for the Baidu map SDK's SDKInitializer. The real SDK loads its native engine and checks
 * the app key here; the stand-ins need neither, so initializing does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
