/**
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the MapStatusUpdates that
 * BaiduMap.setMapStatus applies.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	/** Keeps the centre and sets the zoom level. */
	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom);
	}

	/** Replaces the whole status (centre and zoom). */
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status, status.zoom);
	}
}
