/**
 * Stand-in for the app's modified android-crop CropUtil: only generateUri(), a new file Uri for a
 * crop's output. It takes no Context, so it uses java.io.tmpdir, which Android points at the app's
 * cache dir.
 */
package com.soundcloud.android.crop;

import android.net.Uri;

import java.io.File;

public class CropUtil {

    public static Uri generateUri() {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        return Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
    }
}
