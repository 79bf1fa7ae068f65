/**
 * Stand-in for the Baidu search SDK's DistrictResult: the centre of a city or district, taken from
 * the stand-in place list.
 */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
	private final LatLng centerPt;

	DistrictResult(ERRORNO error, LatLng centerPt) {
		this.error = error;
		this.centerPt = centerPt;
	}

	public LatLng getCenterPt() {
		return centerPt;
	}
}
