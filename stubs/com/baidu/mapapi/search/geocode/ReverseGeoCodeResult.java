/**
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult: whether the stand-in place list has a
 * place near the asked point (the app reads only the error code).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

	ReverseGeoCodeResult(ERRORNO error) {
		this.error = error;
	}
}
