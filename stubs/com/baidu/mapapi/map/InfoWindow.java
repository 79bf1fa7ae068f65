/**
 * Stand-in for the Baidu map SDK's InfoWindow (a pop-up shown over a map). The app only declares a
 * field of this type and never builds or shows one, so the stand-in is empty.
 */
package com.baidu.mapapi.map;

public class InfoWindow {
}
