/**
 * Stand-in for the Baidu map SDK's Marker: a marker held by a BaiduMap (position, icon, draggable)
 * until it is removed or the map is cleared.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
	private final BaiduMap map;
	private final LatLng position;
	private final BitmapDescriptor icon;
	private final boolean draggable;

	Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, boolean draggable) {
		this.map = map;
		this.position = position;
		this.icon = icon;
		this.draggable = draggable;
	}

	/** Takes this marker off its map. */
	public void remove() {
		map.remove(this);
	}
}
