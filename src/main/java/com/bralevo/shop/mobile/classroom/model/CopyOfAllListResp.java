/*
 * Wraps a single public list of CopyOfAllServicelist entries named servicelist.
 */
package com.bralevo.shop.mobile.classroom.model;

import java.util.List;

public class CopyOfAllListResp {
	
	public List<CopyOfAllServicelist> servicelist;
	
	
}
