/*
 * Receives headset plug broadcasts, turns the "state" and "microphone" int extras into booleans
 * (non-zero means true), then logs the result and shows it in a short toast.
 */
package com.bralevo.shop.mobile.classroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.hyphenate.util.EMLog;

public class HeadsetReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A missing extra defaults to 0, so it is reported as unplugged or as having no
		// microphone.
		int plugged = intent.getIntExtra("state", 0);
		
		boolean isPluged = plugged == 0 ? false : true;
		
		String info = intent.getStringExtra("name");
		
		boolean addMicrophone = intent.getIntExtra("microphone", 0) == 0 ? false : true;
		
		String content = String.format("耳机插入: %b, 有麦克风: %b", isPluged, addMicrophone);
		
		EMLog.d("HeadsetReceiver", content);
		
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}

}
