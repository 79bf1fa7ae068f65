/**
 * Stand-in for the Baidu search SDK's PoiDetailResult. The app asks for no place details, so the
 * PoiSearch stand-in never makes one; it exists for the listener's signature.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
