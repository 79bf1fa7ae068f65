/*
 * Application subclass exposing one shared static string-to-long map, initially null.
 */
package com.bralevo.shop.mobile.classroom.utils;

import android.app.Application;

import java.util.Map;

public class TimeUtils extends Application {
    public static Map<String,Long> map;
}
