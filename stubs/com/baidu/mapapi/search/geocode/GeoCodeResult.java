/**
 * Stand-in for the Baidu search SDK's GeoCodeResult (address to point). The app runs no forward
 * geocoding, so the GeoCoder stand-in never makes one; it exists for the listener's signature.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
