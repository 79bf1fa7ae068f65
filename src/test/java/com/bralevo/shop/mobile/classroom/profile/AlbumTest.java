/*
 * Drives the album picker against a fake media store, then follows the picked picture to one of
 * two places: the school's album upload, or a lesson's scene-photo screen. Each route is checked
 * by one more row in the server store. DeviceMedia answers every query with two rows whose paths
 * point to freshly written 8x8 JPEGs in the cache directory. pickSecond registers DeviceMedia
 * under the MediaStore authority, grants read-storage permission, opens AlbumActivity and toggles
 * its second cell. Bimp.tempSelectBitmap is a static selection shared across screens, so it is
 * cleared first. The intent's extras choose the route: none for the school album, "classname" and
 * "keCiId" for the lesson.
 */
package com.bralevo.shop.mobile.classroom.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.GalleryActivity;
import com.bralevo.shop.mobile.classroom.activity.my.AlbumActivity;
import com.bralevo.shop.mobile.classroom.activity.my.MyInfoMyAlbumActivity;
import com.bralevo.shop.mobile.classroom.utils.Bimp;
import com.dalvenor.activity.AddKeTangShijingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 所有照片: pictures of the device's album picked and put into the school's album. */
public class AlbumTest extends LoggedInTest {

    /** The device's media store: two pictures in the camera folder. */
    public static class DeviceMedia extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order: every query gets the same two
         * rows, ids "1" and "2", both in the "Camera" bucket, which is why pickSecond expects
         * exactly 2 grid cells.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (int i = 1; i <= 2; i++) {
                // The files are written again on each query, so the paths exist whenever the album
                // decodes them.
                cursor.addRow(new Object[] {String.valueOf(i), picture("photo" + i), "Camera"});
            }
            return cursor;
        }

        /**
         * Writes an 8x8 ARGB bitmap as JPEG at quality 90 to <cacheDir>/<name>.jpg, replacing any
         * earlier file, and returns its absolute path. An IOException fails the test as an
         * AssertionError instead of returning a path to a file that was never written.
         */
        private static String picture(String name) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return file.getAbsolutePath();
        }

        /**
         * Only queries are answered; type, insert, delete and update do nothing and report no rows
         * changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the album and picks its second picture. */
    private static AlbumActivity pickSecond(Intent intent) {
        // Clears the shared selection so a picture picked in an earlier test is not counted in
        // this one's "1".
        Bimp.tempSelectBitmap.clear();
        // Granted before the activity is built, so any permission check during its setup already
        // sees it.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Media-store queries made through the content resolver now reach DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // getView(1, ...) builds the view of the second of the two cells, and clicking its toggle
        // selects that picture.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.toggle_button).performClick();
        // The counter on the confirm button proves exactly one picture is selected.
        assertEquals("1", ((TextView) album.findViewById(R.id.ok_num_txt)).getText().toString());
        return album;
    }

    @Test
    public void aPickedPictureGoesIntoTheSchoolsAlbum() {
        // Counted before the upload, so the later check is relative to whatever rows the store was
        // seeded with.
        int before = server.store().list("schoolStyles", "orgId", "30001").size();
        AlbumActivity album = pickSecond(new Intent());

        // With no extras in the intent, confirming starts MyInfoMyAlbumActivity.
        album.findViewById(R.id.ok_ly).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(MyInfoMyAlbumActivity.class.getName(), next.getComponent().getClassName());
        MyInfoMyAlbumActivity upload = Robolectric.buildActivity(MyInfoMyAlbumActivity.class, next).setup().get();
        // The upload screen empties the shared selection; the state label and store are read only
        // after that.
        waitFor(() -> Bimp.tempSelectBitmap.isEmpty());
        // One of one picture uploaded.
        assertEquals("已上传 1/1", ((TextView) upload.findViewById(R.id.album_upload_state)).getText().toString());
        assertEquals(before + 1, server.store().list("schoolStyles", "orgId", "30001").size());
    }

    @Test
    public void pickedScenePhotosArePreviewedAndGoToTheLesson() {
        // These two extras switch the confirm button's target to the lesson's scene-photo screen
        // for lesson "K1".
        AlbumActivity album = pickSecond(new Intent().putExtra("classname", "ketangshijing").putExtra("keCiId", "K1"));
        album.findViewById(R.id.preview).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview).setup().get();
        // "1/1": the gallery shows the only picked picture as the first of one.
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.title_textView)).getText().toString());

        album.findViewById(R.id.ok_ly).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        AddKeTangShijingActivity add = Robolectric.buildActivity(AddKeTangShijingActivity.class, next).setup().get();
        // Counted after the add screen opens, so only the upload click can account for the extra
        // row.
        int before = server.store().list("keTangPhotos", "keCiId", "K1").size();
        add.findViewById(R.id.shijing_upload).performClick();
        // The add screen finishes after its upload answers; the count is checked only then.
        waitFor(add::isFinishing);
        assertEquals(before + 1, server.store().list("keTangPhotos", "keCiId", "K1").size());
    }
}
