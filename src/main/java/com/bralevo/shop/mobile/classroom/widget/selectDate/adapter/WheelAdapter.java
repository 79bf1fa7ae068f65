/*
 * Contract for a wheel's item source: count, positional lookup, reverse index.
 */
package com.bralevo.shop.mobile.classroom.widget.selectDate.adapter;

public interface WheelAdapter<T> {

	public int getItemsCount();
	
	public T getItem(int position);
	
	public int indexOf(T o);
}
