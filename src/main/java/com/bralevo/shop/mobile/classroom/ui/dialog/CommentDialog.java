/*
 * Opens a comment input sheet through the static commentDialog, which builds a fresh plain Dialog
 * on every call rather than using a CommentDialog instance. When send is tapped, it hands the
 * typed text to an OnReplayResultListener.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

public class CommentDialog extends Dialog {

	public CommentDialog(Context context) {
		super(context);
	}

	 public static void commentDialog(final Context ctx,final OnReplayResultListener onReplayResultListener) {
	        final View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_comment, null);
			final Button btn_send = (Button) view.findViewById(R.id.btn_send);
			final EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
			final Dialog dialog = new Dialog(ctx,R.style.transparentFrameWindowStyle2);
			dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			Window window2 = dialog.getWindow();
			// Keeps the keyboard hidden on open and lets the window resize when the keyboard
			// appears, so the input and send button stay above it.
			window2.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			window2.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window2.getAttributes();
			wl.x = 0;
			// Casts ctx to Activity to read the display height, so callers must pass an Activity
			// context or this throws ClassCastException.
			wl.y = ((Activity) ctx).getWindowManager().getDefaultDisplay().getHeight();
			wl.width=WindowManager.LayoutParams.MATCH_PARENT;
			wl.height=WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(wl);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			btn_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is called on every tap, even with empty text, but the dialog
					// closes only when the text is non-empty. For example, an empty field gives
					// getText("") and the sheet stays open.
					onReplayResultListener.getText(et_comment.getText().toString());
					if(!TextUtils.isEmpty(et_comment.getText().toString())){
						if(dialog.isShowing()){
							dialog.dismiss();
						}
					}

				}
			});

			dialog.show();

	    }

	public interface OnReplayResultListener{
		void getText(String text);
	}


	

}
