/**
 * Stand-in for the Baidu map SDK's TextureMapView: like the MapView stand-in, a plain, empty view
 * holding a BaiduMap that keeps the state the callers set and draws nothing; the lifecycle calls
 * have no renderer to pause or resume.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public TextureMapView(Context context) {
		super(context);
	}

	public TextureMapView(Context context, AttributeSet attrs) {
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
