/**
 * Stand-in for the Baidu search SDK's PoiSearch: answers a city search from the stand-in place list
 * (Places) instead of Baidu's servers. The answer is the asked page of the places of that city whose
 * name or address contains the keyword (RESULT_NOT_FOUND when the page is empty), posted to the
 * listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> all = Places.inCity(option.city, option.keyword);
		int from = Math.min(option.pageNum * option.pageCapacity, all.size());
		int to = Math.min(from + option.pageCapacity, all.size());
		final List<PoiInfo> page = new ArrayList<PoiInfo>(all.subList(from, to));
		final SearchResult.ERRORNO error = page.isEmpty()
				? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		main.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new PoiResult(error, page));
				}
			}
		});
	}

	/** Drops the listener: no answer is delivered after this. */
	public void destroy() {
		listener = null;
	}
}
