package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's WXWebpageObject: the web page a WXMediaMessage links to.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
