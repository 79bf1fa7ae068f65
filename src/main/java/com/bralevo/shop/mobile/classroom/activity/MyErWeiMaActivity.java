/*
 * Builds the address of the organization's detail page from the "id" extra and encodes it with
 * ZXing's QRCodeWriter into a square BitMatrix. Each module of the matrix is copied into a Bitmap
 * pixel by pixel, and the bitmap is shown in the image view. The back button closes the screen
 * through AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 机构二维码：把 "id" 机构的主页 organization/detailHTML5 编成二维码显示
 */
public class MyErWeiMaActivity extends UIFragmentActivity implements View.OnClickListener {

	/**
	 * Width and height in pixels of both the encoded matrix and the bitmap; the copy loop relies
	 * on the two being equal, so a 300 by 300 matrix maps one-to-one onto 90,000 pixels.
	 */
	private static final int QR_SIZE = 300;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_my_erweima);
		((TextView) findViewById(R.id.title_textView)).setText("我的二维码");
		findViewById(R.id.left_button).setOnClickListener(this);
		String url = "http://api.example/app/organization/detailHTML5?id=" + getIntent().getStringExtra("id");
		try {
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565);
			for (int y = 0; y < QR_SIZE; y++) {
				for (int x = 0; x < QR_SIZE; x++) {
					// matrix.get(x, y) is true for a dark module; x is the column and y the row,
					// the same order setPixel takes.
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			((ImageView) findViewById(R.id.erweima_image)).setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		AppManager.getAppManager().finishActivity();
	}
}
