/**
 * Stand-in for the Baidu map SDK's OverlayOptions: the base of what can be added to a BaiduMap. Here
 * the only kind is MarkerOptions.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
