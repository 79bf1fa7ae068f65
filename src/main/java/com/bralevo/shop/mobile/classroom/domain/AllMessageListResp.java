/*
 * Public-field holder pairing an int hasBind with a list of AllMessagelist entries.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

public class AllMessageListResp {

	public int hasBind;
	
	public List<AllMessagelist> data;

}
