/*
 * Shared payment settings: WeChat and Alipay credentials with callback URLs built on
 * HttpUtil.BASE_URL, the UnionPay tn address and mode, and integer codes.
 */
package com.talretix.wallet.classroom.bean;

import com.bralevo.shop.mobile.classroom.utils.HttpUtil;

public interface Constants {
	
	public String APP_ID="YOUR_WECHAT_APP_ID";//微信app支付申请的APP_ID
	
	public String APP_SCRETE="YOUR_WECHAT_APP_SECRET";//秘钥
	
	public String MCH_ID="YOUR_WECHAT_MCH_ID";//商户号
	
	public String API_KEY="YOUR_WECHAT_API_KEY";//API key
	
	public String WX_NOTIFY=HttpUtil.BASE_URL+"weiXinZhiFuNotify";//微信支付回调地址
	
	public String TIME_OUT="-22";
	
	//银联获取交易流水号(tn)的地址
	public String TN_URL_01 = "http://202.101.25.178:8080/sim/gettn";
	
	public String ALI_NOTIFY=HttpUtil.BASE_URL+"zhiFuBaoZhiFuNotify";//支付宝支付回调地址

	public final static String mMode = "01";//银联环境：00 正式环境，01 测试环境
	

	/**
	 * These interface ints are implicitly public static final compile-time constants, so callers
	 * inline their values.
	 */
	int BAND_CARD_TO_BACK=64;
	int BAND_CARD_TO_TIXIAN=65;
	int CHONGZHI_TO_PAY=88;
	int GET_TALRETIX_ZHIFU_MA=87;

	int GET_TALRETIX_SAO_YI_SAO=96;




}
