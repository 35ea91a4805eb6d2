package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's route search, which is not served here: only the members
 * CompleteOrderActivity calls.
 */
public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.NO_ERROR;
}
