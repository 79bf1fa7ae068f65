/*
 * Holds one service entry as ten public string fields: begin, end and creation times, content, two
 * prices, title, rule, id and image. Nothing is parsed or checked here, so times and prices stay
 * as whatever text was assigned. toString prints every field, with image placed right after
 * content rather than in declaration order.
 */
package com.bralevo.shop.mobile.classroom.model;

public class AllServicelist {
	public String begintime;

	public String content;

	public String createtime;
	public String endtime;
	public String price;
	public String price2;
	public String title;
	public String rule;
	public String id;
	public String image;

	@Override
	public String toString() {
		return "AllServicelist [begintime=" + begintime + ", content="
				+ content + ",image="+image+ ", createtime=" + createtime + ", endtime="
				+ endtime + ", price=" + price + ", price2=" + price2
				+ ", title=" + title + ",rule=" + rule
				+ ", id=" + id + "]";
	}
	
}
