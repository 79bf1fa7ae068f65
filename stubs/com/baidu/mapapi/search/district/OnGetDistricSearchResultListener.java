/**
 * Stand-in for the Baidu search SDK's OnGetDistricSearchResultListener (the SDK's spelling): receives
 * DistrictSearch answers on the main thread.
 */
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
	void onGetDistrictResult(DistrictResult result);
}
