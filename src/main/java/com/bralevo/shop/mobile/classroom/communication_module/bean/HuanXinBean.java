/*
 * Response shape holding a code, a message and a list of user entries, with every field stored as
 * a string.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

public class HuanXinBean {
	public String code;
	public String message;
	public List<HuanXinZ> list;
	
	public class HuanXinZ{
		public String yongHuId;
		public String niCheng;
		public String xingBie;
		public String changDiMing;
		public String touXiang;
		public String leiXing;
	}
	
}
