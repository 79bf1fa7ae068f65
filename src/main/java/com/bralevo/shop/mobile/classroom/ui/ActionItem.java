/*
 * Holds a menu entry's title, either given as text or looked up from a string resource id through
 * the context's resources. The constructor that takes a context and text ignores the context.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;

/**
 * Action item, displayed as menu with text.
 * 
 */
public class ActionItem
{

	/**
	 * 标题.
	 */
	public CharSequence mTitle;

	public ActionItem(CharSequence title)
	{
		mTitle = title;
	}

	public ActionItem(Context context, CharSequence title)
	{
		mTitle = title;
	}

	public ActionItem(Context context, int titleId)
	{
		mTitle = context.getResources().getText(titleId);
	}
}
