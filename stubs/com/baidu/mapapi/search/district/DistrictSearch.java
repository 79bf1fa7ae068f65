/**
 * Stand-in for the Baidu search SDK's DistrictSearch: answers from the stand-in place list (Places)
 * instead of Baidu's servers. The centre of the named district (or of the city when no district is
 * named) is the mean position of the listed places there; a city or district with no listed place
 * is RESULT_NOT_FOUND. The answer is posted to the listener on the main thread.
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictSearch {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetDistricSearchResultListener listener;

	private DistrictSearch() {
	}

	public static DistrictSearch newInstance() {
		return new DistrictSearch();
	}

	public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchDistrict(DistrictSearchOption option) {
		final LatLng centre = Places.centre(option.cityName, option.districtName);
		final SearchResult.ERRORNO error = centre == null
				? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDistrictResult(new DistrictResult(error, centre));
				}
			}
		});
	}

	/** Drops the listener: no answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
