/*
 * Prints info and debug lines to standard output with a level prefix.
 */
package com.bralevo.shop.mobile.classroom.utils;

/**
 * 控制台输出（System.out）
 */
public class SysooLin {

	public static void i(String msg) {
		System.out.println("I/SysooLin: " + msg);
	}

	public static void d(String msg) {
		System.out.println("D/SysooLin: " + msg);
	}
}
