/*
 * Pairs an integer hasBind value with a list of AllMessagelist entries.
 */
package com.bralevo.shop.mobile.classroom.model;

import java.util.List;

public class AllMessageListResp {
	
	public int hasBind;
	public List<AllMessagelist> data;
	
	
}
