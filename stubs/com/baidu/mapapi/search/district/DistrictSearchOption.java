/**
 * Stand-in for the Baidu search SDK's DistrictSearchOption: the city, and optionally the district in
 * it, that a DistrictSearch looks up.
 */
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
	String cityName;
	String districtName;

	public DistrictSearchOption cityName(String cityName) {
		this.cityName = cityName;
		return this;
	}

	public DistrictSearchOption districtName(String districtName) {
		this.districtName = districtName;
		return this;
	}
}
