/*
 * Runs the newer style-photo screen through add, preview and delete. At each step the org's
 * schoolStyles rows in the store and the grid's adapter must agree. Adding starts an image
 * selector that the test never runs: it answers the selector's request itself with a real JPEG
 * path under outputList.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.ImagePreviewActivity2;
import com.bralevo.shop.mobile.classroom.activity.tea.my.TeachingStyleActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/** 校区风采 (newer screen): a photo picked with the image selector is added, then selected in edit mode and deleted. */
public class StylePhotos2Test extends LoggedInTest {

    /**
     * Reads the store again on every call, so it gives a fresh count inside each waitFor
     * condition.
     */
    private static int photos() {
        return server.store().list("schoolStyles", "orgId", "30001").size();
    }

    @Test
    public void aStylePhotoIsAddedAndDeleted() throws IOException {
        int before = photos();
        TeachingStyleActivity2 activity = Robolectric.buildActivity(TeachingStyleActivity2.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.xiaoqu_gv);
        // The grid must first show the stored count, so the later counts measure only this test's
        // change.
        waitFor(() -> grid.getAdapter().getCount() == before);

        activity.findViewById(R.id.addxiaoqufengcai_ll).performClick();
        // The selector intent is kept so receiveResult answers that very request.
        Intent selector = shadowOf(activity).getNextStartedActivity();
        // A real 8 by 8 JPEG is written to a temp file so the screen has a readable picture to
        // upload.
        File picture = File.createTempFile("style", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putStringArrayListExtra("outputList", chosen));
        waitFor(() -> photos() == before + 1 && grid.getAdapter().getCount() == before + 1);

        // getView with a null convert view builds the new photo's row at index before, the last
        // position. Outside edit mode, clicking its frame opens the large preview.
        grid.getAdapter().getView(before, null, grid).findViewById(R.id.xiaoqu_item_fl).performClick();
        ImagePreviewActivity2 large = Robolectric.buildActivity(ImagePreviewActivity2.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The title shows position and total. With 2 photos before, the new one reads "3/3".
        assertEquals((before + 1) + "/" + (before + 1), ((TextView) large.findViewById(R.id.title_textView)).getText().toString());

        // After the finish button, the same click on the frame selects the photo for deletion
        // instead of previewing it.
        activity.findViewById(R.id.title_bar_btn_finish).performClick();
        grid.getAdapter().getView(before, null, grid).findViewById(R.id.xiaoqu_item_fl).performClick();
        activity.findViewById(R.id.del_iv).performClick();
        waitFor(() -> photos() == before && grid.getAdapter().getCount() == before);
        assertEquals(before, grid.getAdapter().getCount());
    }
}
