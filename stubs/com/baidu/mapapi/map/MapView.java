/**
 * Stand-in for the Baidu map SDK's MapView: a plain, empty view that draws no map. It holds the
 * BaiduMap whose state (map status, markers, listener) the callers set; the lifecycle calls have
 * no renderer to pause or resume.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** The stand-in draws no zoom buttons, so there is nothing to show or hide. */
	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops the markers the map holds. */
	public void onDestroy() {
		map.clear();
	}
}
