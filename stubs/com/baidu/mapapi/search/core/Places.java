/**
 * Part of the stand-in for the Baidu search SDK (not an SDK class): the small place list that the
 * PoiSearch, GeoCoder and DistrictSearch stand-ins answer from, in place of Baidu's servers. Sixteen
 * places in three cities. City and district names match with or without their last 市/区/县.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Places {
	/** name, address, city, district, latitude, longitude */
	private static final String[][] TABLE = {
			{"天安门广场", "北京市东城区东长安街", "北京市", "东城区", "39.9087", "116.3975"},
			{"王府井书店", "北京市东城区王府井大街218号", "北京市", "东城区", "39.9150", "116.4108"},
			{"北京西站", "北京市丰台区莲花池东路118号", "北京市", "丰台区", "39.8949", "116.3219"},
			{"中关村图书大厦", "北京市海淀区北四环西路68号", "北京市", "海淀区", "39.9836", "116.3072"},
			{"北京大学", "北京市海淀区颐和园路5号", "北京市", "海淀区", "39.9990", "116.3164"},
			{"朝阳公园", "北京市朝阳区朝阳公园南路1号", "北京市", "朝阳区", "39.9440", "116.4800"},
			{"人民广场", "上海市黄浦区人民大道", "上海市", "黄浦区", "31.2304", "121.4737"},
			{"南京东路步行街", "上海市黄浦区南京东路", "上海市", "黄浦区", "31.2385", "121.4846"},
			{"东方明珠", "上海市浦东新区世纪大道1号", "上海市", "浦东新区", "31.2397", "121.4998"},
			{"陆家嘴中心绿地", "上海市浦东新区陆家嘴环路", "上海市", "浦东新区", "31.2376", "121.5033"},
			{"徐家汇公园", "上海市徐汇区肇嘉浜路889号", "上海市", "徐汇区", "31.1952", "121.4426"},
			{"广州塔", "广州市海珠区阅江西路222号", "广州市", "海珠区", "23.1066", "113.3245"},
			{"北京路步行街", "广州市越秀区北京路", "广州市", "越秀区", "23.1250", "113.2690"},
			{"越秀公园", "广州市越秀区解放北路988号", "广州市", "越秀区", "23.1398", "113.2668"},
			{"天河城", "广州市天河区天河路208号", "广州市", "天河区", "23.1325", "113.3230"},
			{"广州东站", "广州市天河区林和西路1号", "广州市", "天河区", "23.1500", "113.3250"},
	};

	private Places() {
	}

	/** The places of the city whose name or address contains the keyword, in table order. */
	public static List<PoiInfo> inCity(String city, String keyword) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] row : TABLE) {
			if (sameName(row[2], city) && (row[0].contains(keyword) || row[1].contains(keyword))) {
				found.add(toPoi(row));
			}
		}
		return found;
	}

	/**
	 * The centre (mean position) of the places in the city, or in its district when district is not
	 * null; null when the list has none there.
	 */
	public static LatLng centre(String city, String district) {
		double lat = 0, lng = 0;
		int n = 0;
		for (String[] row : TABLE) {
			if (sameName(row[2], city) && (district == null || sameName(row[3], district))) {
				lat += Double.parseDouble(row[4]);
				lng += Double.parseDouble(row[5]);
				n++;
			}
		}
		return n == 0 ? null : new LatLng(lat / n, lng / n);
	}

	/** The place nearest to the point if it lies within maxMeters of it, else null. */
	public static PoiInfo nearest(LatLng point, double maxMeters) {
		PoiInfo best = null;
		double bestMeters = maxMeters;
		for (String[] row : TABLE) {
			PoiInfo poi = toPoi(row);
			double meters = meters(point, poi.location);
			if (meters <= bestMeters) {
				best = poi;
				bestMeters = meters;
			}
		}
		return best;
	}

	private static PoiInfo toPoi(String[] row) {
		PoiInfo poi = new PoiInfo();
		poi.name = row[0];
		poi.address = row[1];
		poi.city = row[2];
		poi.location = new LatLng(Double.parseDouble(row[4]), Double.parseDouble(row[5]));
		return poi;
	}

	private static boolean sameName(String a, String b) {
		return b != null && strip(a).equals(strip(b.trim()));
	}

	private static String strip(String name) {
		if (name.length() > 1 && "市区县".indexOf(name.charAt(name.length() - 1)) >= 0) {
			return name.substring(0, name.length() - 1);
		}
		return name;
	}

	/** Distance on a sphere of the earth's radius (equirectangular, good enough within a city). */
	private static double meters(LatLng a, LatLng b) {
		double lat = Math.toRadians((a.latitude + b.latitude) / 2);
		double x = Math.toRadians(b.longitude - a.longitude) * Math.cos(lat);
		double y = Math.toRadians(b.latitude - a.latitude);
		return Math.sqrt(x * x + y * y) * 6371000;
	}
}
