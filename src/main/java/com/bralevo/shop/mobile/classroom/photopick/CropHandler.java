/*
 * Callback contract for the pick-and-crop flow: it takes the result intent with its request code,
 * reports a cropped or compressed image Uri, a cancel or a failure message, and supplies the
 * CropParams to use.
 */
package com.bralevo.shop.mobile.classroom.photopick;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {

    public void handleIntent(Intent intent, int requestCode);

    public void onPhotoCropped(Uri uri);

    public void onCompressed(Uri uri);

    public void onCancel();

    public void onFailed(String message);

    public CropParams getCropParams();

}
