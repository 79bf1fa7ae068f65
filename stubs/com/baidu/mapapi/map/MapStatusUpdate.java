/**
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change to a map's status, made by
 * MapStatusUpdateFactory. It either replaces the whole status or sets only the zoom level.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final float zoom;

	MapStatusUpdate(MapStatus status, float zoom) {
		this.status = status;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return status;
		}
		return new MapStatus(current.target, zoom);
	}
}
