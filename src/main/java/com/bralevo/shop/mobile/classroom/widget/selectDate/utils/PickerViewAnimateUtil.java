package com.bralevo.shop.mobile.classroom.widget.selectDate.utils;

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
		// Only Gravity.BOTTOM has defaults here, using the slide in and slide out pair.
		switch (gravity) {
			case Gravity.BOTTOM:
				return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
		}
		// Returns -1 for any other gravity, and -1 is never a valid resource id.
		return INVALID;
	}

}
