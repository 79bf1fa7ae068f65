package com.bralevo.shop.mobile.classroom.widget.pickerview.utils;

import android.view.Gravity;

import com.bralevo.shop.mobile.classroom.R;

public class PickerViewAnimateUtil {

	private static final int INVALID=-1;
	
	/**
	 * Get default animation resource when not defined by user
	 * 
	 * @param gravity
	 *            Value as Gravity.BOTTOM, Gravity.CENTER, Gravity.Top.
	 * @param isInAnim
	 *            Indicate it is in animation or out animation.
	 * @return Animation resource will be used by dialog or popup window.
	 */
	public static int getAnimationResource(int gravity, boolean isInAnim) {
		switch (gravity) {
			case Gravity.BOTTOM:
				return isInAnim ? R.anim.push_bottom_in : R.anim.push_bottom_out;
		}
		// Returns -1, which is never a valid resource id, so callers can test for it.
		return INVALID;
	}

}
