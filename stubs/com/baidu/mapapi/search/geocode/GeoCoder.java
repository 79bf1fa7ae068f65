/**
 * Stand-in for the Baidu search SDK's GeoCoder: answers a reverse geocoding from the stand-in place
 * list (Places) instead of Baidu's servers. It is found (NO_ERROR) when a listed place lies within
 * 5 km of the point, else RESULT_NOT_FOUND; the answer is posted to the listener on the main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
	private static final double NEAR_METERS = 5000;

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void reverseGeoCode(ReverseGeoCodeOption option) {
		boolean found = option.location != null && Places.nearest(option.location, NEAR_METERS) != null;
		final SearchResult.ERRORNO error = found
				? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(error));
				}
			}
		});
	}
}
