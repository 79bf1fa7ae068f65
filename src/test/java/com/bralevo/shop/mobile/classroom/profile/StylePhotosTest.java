/*
 * Uploads a style photo on the older screen through the shared pickPicture helper, confirming with
 * the title bar's finish button. It then deletes the photo through its row's delete button and the
 * confirmation dialog, checking that store and grid counts rise by one and return.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.XiaoQuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** 校区风采: a style photo uploaded from the album, then deleted. */
public class StylePhotosTest extends LoggedInTest {

    /**
     * Rereads the store on every call, so each waitFor poll sees the current count.
     */
    private static int photos() {
        return server.store().list("schoolStyles", "orgId", "30001").size();
    }

    @Test
    public void aStylePhotoIsAddedAndDeleted() throws IOException {
        int before = photos();
        XiaoQuActivity activity = Robolectric.buildActivity(XiaoQuActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.noScrollgridview);
        waitFor(() -> grid.getAdapter().getCount() == before);

        pickPicture(activity, R.id.title_bar_btn_finish);
        waitFor(() -> photos() == before + 1 && grid.getAdapter().getCount() == before + 1);

        // The row at index before is the newly added photo; its delete button opens a confirmation
        // dialog rather than deleting at once.
        grid.getAdapter().getView(before, null, grid).findViewById(R.id.xiaoqu_linear_delete).performClick();
        // The most recently shown dialog is that confirmation; its sure button performs the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_linear_sure).performClick();
        waitFor(() -> photos() == before && grid.getAdapter().getCount() == before);
        assertEquals(before, grid.getAdapter().getCount());
    }
}
