/*
 * Base class of the profile tests. It builds the login state that the school's pages read before
 * each test, and restores the school's store row after each test. logIn sets a LoginUser with user
 * id 10001, selected org 30001, and the phone and a single OrgBean name copied from the org row.
 * It also writes keTangId 20001 into the "USER" preferences. A deep copy of the org row is taken
 * there. logOut clears the object org() returns and refills it from that copy, rather than
 * swapping the copy in. pickPicture is a helper that subclasses share to feed a small JPEG through
 * the picture-choice dialog.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Tests of the school's own pages, logged in as the seeded account. */
public abstract class LoggedInTest extends AppTest {

    /**
     * A snapshot of the org row taken at login; deepCopy keeps later edits to the row from
     * reaching it.
     */
    private JsonObject school;

    /** What the login leaves behind: the login user with its school and the "USER" preferences. */
    @Before
    public void logIn() {
        LoginUser user = new LoginUser();
        user.setYongHuId("10001");
        user.setSelectOrgId("30001");
        user.setPhone(Store.str(org(), "phone"));
        LoginUser.OrgBean org = new LoginUser.OrgBean();
        org.setName(Store.str(org(), "name"));
        List<LoginUser.OrgBean> orgs = new ArrayList<>();
        orgs.add(org);
        user.setOrg(orgs);
        MyApplication.getInstance().setLoginUser(user);
        MyApplication.getInstance().getSharedPreferences("USER", Context.MODE_PRIVATE).edit()
                .putString("keTangId", "20001").commit();
        // Taken after the user is built, so any test edit of the row after this point is undone by
        // logOut.
        school = org().deepCopy();
    }

    @After
    public void logOut() {
        // the school's row as it was, for the tests of other screens
        JsonObject org = org();
        // Keys are copied into a list first; removing entries while iterating the live keySet
        // would throw ConcurrentModificationException.
        for (String key : new ArrayList<>(org.keySet())) {
            org.remove(key);
        }
        // Refills the emptied row with the snapshot's entries, restoring fields that were changed,
        // added or removed during the test.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : school.entrySet()) {
            org.add(e.getKey(), e.getValue());
        }
    }

    static JsonObject org() {
        return server.store().get("orgs", "30001");
    }


    /** Picks a picture from the album: the dialog's 相册 row, then the gallery answers with a file. */
    static void pickPicture(FragmentActivity activity, int button) throws IOException {
        // The button opens the picture-choice dialog, taken as the latest dialog shown.
        activity.findViewById(button).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.change_head_xiangce).performClick();
        // Runs the tasks posted by the click so the picker fragment is in place before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        File picture = File.createTempFile("idcard", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker fragment is found by its tag "tag" in the support fragment manager, and the
        // gallery's answer is delivered to it directly as RESULT_OK with the temp file's URI as
        // data.
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("tag");
        picker.onActivityResult(127, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Runs whatever the result posts, such as showing or uploading the picture, before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
