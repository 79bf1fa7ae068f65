/**
 * Stand-in for the Baidu search SDK's PoiIndoorResult. The app runs no indoor search, so the
 * PoiSearch stand-in never makes one; it exists for the listener's signature.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
