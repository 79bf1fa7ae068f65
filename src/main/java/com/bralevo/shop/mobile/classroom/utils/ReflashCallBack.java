/*
 * A one-method interface; the implementer decides how reFlash reloads its list.
 */
package com.bralevo.shop.mobile.classroom.utils;

/**
 * 列表刷新回调：适配器在数据变化后（如删除、回复）调用，让列表从第一页重新加载
 */
public interface ReflashCallBack {
	void reFlash();
}
