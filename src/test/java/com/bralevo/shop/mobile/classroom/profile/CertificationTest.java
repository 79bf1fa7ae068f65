/*
 * Covers the four certification forms and the list page that shows their state, all against the
 * "identifies" table of the fake server store. identify picks the school's row of a given type.
 * submit first removes that row, then picks a picture through LoggedInTest.pickPicture and clicks
 * the form's submit button. It waits until a row of the type exists again and checks that its
 * stored image file is not empty. Removing the row first makes the wait see the new submission
 * rather than a seeded one. The list page reads each state as text: "未认证" before any submission,
 * "审核中" after one.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.CertificationBusinessLicenseActivity;
import com.bralevo.shop.mobile.classroom.activity.CertificationEducationActivity;
import com.bralevo.shop.mobile.classroom.activity.CertificationIdCardActivity;
import com.bralevo.shop.mobile.classroom.activity.CertificationTeacherActivity;
import com.bralevo.shop.mobile.classroom.activity.MyInfoCertificationActivity;
import com.bralevo.shop.mobile.classroom.activity.my.BigImageShowActivity;
import com.bralevo.shop.mobile.classroom.communication_module.anhourclass.ZhiZhaoImageActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import server.Store;

/** 申请认证: each certification with its picture, submitted and then under review. */
public class CertificationTest extends LoggedInTest {

    /** The school's certification of the type: 1 business licence, 2 id card, 3 education, 4 teacher's certificate. */
    private static JsonObject identify(String type) {
        // Filters the table by the school id "30001" and the type, returning the first match or
        // null, so callers can both wait for a row to appear and remove an existing one.
        return server.store().list("identifies", r -> "30001".equals(Store.str(r, "orgId"))
                && type.equals(Store.str(r, "type"))).stream().findFirst().orElse(null);
    }

    /**
     * Type "2", the id card.
     */
    private static JsonObject idCard() {
        return identify("2");
    }

    /**
     * Reads the id card's state label, which stays empty until the list page's request answers;
     * hence every caller waits for a non-empty value before comparing.
     */
    private static String state(Activity activity) {
        return ((TextView) activity.findViewById(R.id.certification_idcard_type)).getText().toString();
    }

    /** Picks a picture on the screen, submits it and waits for the certification of the type to be stored. */
    private static void submit(FragmentActivity screen, int image, int submit, String type) throws IOException {
        // Removes this type's existing row so the wait below can only succeed through this
        // submission.
        server.store().table("identifies").remove(identify(type));
        pickPicture(screen, image);
        screen.findViewById(submit).performClick();
        waitFor(() -> identify(type) != null);
        // The row's "image" field names a file kept by the store; a non-zero length proves the
        // picture's bytes arrived.
        assertTrue(server.store().file(Store.str(identify(type), "image")).length > 0);
    }

    @Test
    public void anIdCardWithItsPictureGoesUnderReview() throws IOException {
        // Without an id-card row, the list page must start at "未认证".
        server.store().table("identifies").remove(idCard());
        MyInfoCertificationActivity list = Robolectric.buildActivity(MyInfoCertificationActivity.class).setup().get();
        waitFor(() -> state(list).length() > 0);
        assertEquals("未认证", state(list));

        list.findViewById(R.id.certification_relative_idcard).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        CertificationIdCardActivity card = Robolectric.buildActivity(CertificationIdCardActivity.class, intent).setup().get();
        ((EditText) card.findViewById(R.id.idCard_edit_name)).setText("张明");
        ((EditText) card.findViewById(R.id.idCard_edit_number)).setText("110108199001011234");
        // Submitting with name and number but no picture is refused with this toast and stores
        // nothing.
        card.findViewById(R.id.idCard_linear_submit).performClick();
        assertEquals("请上传图片", lastToast());

        // With a picture picked, the same submit now stores the row.
        pickPicture(card, R.id.idcard_image);
        card.findViewById(R.id.idCard_linear_submit).performClick();
        waitFor(() -> idCard() != null);
        assertEquals("张明", Store.str(idCard(), "name"));
        assertTrue(server.store().file(Store.str(idCard(), "image")).length > 0);

        // A freshly built list page reads the state from the store again, so it must now show the
        // pending review.
        MyInfoCertificationActivity reopened = Robolectric.buildActivity(MyInfoCertificationActivity.class).setup().get();
        waitFor(() -> state(reopened).length() > 0);
        assertEquals("审核中", state(reopened));
    }

    @Test
    public void theLicenceEducationAndTeachersCertificatesAreSubmittedWithTheirPictures() throws IOException {
        CertificationBusinessLicenseActivity licence = Robolectric.buildActivity(CertificationBusinessLicenseActivity.class).setup().get();
        ((EditText) licence.findViewById(R.id.certifi_edit_name)).setText("晨光教育培训学校");
        ((EditText) licence.findViewById(R.id.certifi_edit_number)).setText("91110108MA01234567");
        submit(licence, R.id.license_image, R.id.certification_linear_submit, "1");
        // The licence number is kept in the row's "no" field.
        assertEquals("91110108MA01234567", Store.str(identify("1"), "no"));
        MyInfoCertificationActivity list = Robolectric.buildActivity(MyInfoCertificationActivity.class).setup().get();
        // The licence has its own state label, separate from the id card's.
        TextView licenceState = (TextView) list.findViewById(R.id.certification_license_type);
        waitFor(() -> licenceState.length() > 0);
        assertEquals("审核中", licenceState.getText().toString());

        // Education is type "3" and the teacher's certificate type "4". Each submit replaces that
        // type's row.
        submit(Robolectric.buildActivity(CertificationEducationActivity.class).setup().get(),
                R.id.education_image, R.id.education_linear_submit, "3");
        submit(Robolectric.buildActivity(CertificationTeacherActivity.class).setup().get(),
                R.id.teacher_image, R.id.teacher_linear_submit, "4");
        // A second activity class with the same view ids also submits type "4"; submit's removal
        // makes the wait prove that this screen stored its own row.
        submit(Robolectric.buildActivity(com.bralevo.shop.mobile.classroom.activity.my.CertificationTeacherActivity.class).setup().get(),
                R.id.teacher_image, R.id.teacher_linear_submit, "4");
    }

    @Test
    public void theSamplePicturesShowAndCloseOnATap() {
        BigImageShowActivity sample = Robolectric.buildActivity(BigImageShowActivity.class).setup().get();
        ImageView image = (ImageView) sample.findViewById(R.id.image);
        // The id-card sample is set as the ImageView's drawable; a tap on the image finishes the
        // screen.
        assertEquals(R.drawable.sample_identityverify, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertTrue(sample.isFinishing());

        ZhiZhaoImageActivity licence = Robolectric.buildActivity(ZhiZhaoImageActivity.class).setup().get();
        ImageView shown = (ImageView) licence.findViewById(R.id.iv_zhizhao_image);
        // This screen shows its sample as the view's background rather than its drawable, so the
        // background's resource is checked.
        assertEquals(R.drawable.xueli_show, shadowOf(shown.getBackground()).getCreatedFromResId());
        shown.performClick();
        assertTrue(licence.isFinishing());
    }
}
