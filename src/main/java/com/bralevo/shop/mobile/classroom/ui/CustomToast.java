/*
 * Shows a long, screen-centred toast whose view is R.layout.toast, inflated fresh on each call. It
 * takes no text, so whatever the layout holds is what appears.
 */
package com.bralevo.shop.mobile.classroom.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;

public class CustomToast {

	   public static void showToast(Context mContext) {
		   
		   	View toastRoot = LayoutInflater.from(mContext).inflate(R.layout.toast, null);  
	      	Toast toastStart = new Toast(mContext);
	      	toastStart.setGravity(Gravity.CENTER,0,0);
	      	toastStart.setDuration(Toast.LENGTH_LONG);
	      	toastStart.setView(toastRoot);
	      	toastStart.show();
	   }
 
}
