/**
 * Stand-in for the Baidu search SDK's SearchResult: the base of every search answer, with its error
 * code (NO_ERROR when places were found, RESULT_NOT_FOUND when none were).
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}
}
