/*
 * Checks ShowNormalFileActivity, which takes a FileMessageBody from the msgbody extra, downloads
 * the body's remote address to its local path and then finishes. On success the local file holds
 * exactly the remote bytes, and an ACTION_VIEW intent for that file is started. On failure a toast
 * starting with the download-failure text appears and no local file is left behind.
 */
package com.bralevo.shop.mobile.classroom.communication_module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.activity.ShowNormalFileActivity;
import com.easemob.chat.FileMessageBody;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A chat file message's file: downloaded to its local place and opened, or the failure told. */
public class ShowFileTest extends AppTest {

    private static ShowNormalFileActivity show(File local, String remote) {
        // The body carries the local path, the remote address as a file: URI, and a third string
        // argument; setup() runs the activity through create, start and resume.
        Intent intent = new Intent().putExtra("msgbody", new FileMessageBody(local.getPath(), remote, "s3cret"));
        return Robolectric.buildActivity(ShowNormalFileActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsTheFileAndOpensIt() throws Exception {
        // A temp file plays the remote file, and its file: URI is given as the download address.
        File remote = File.createTempFile("lesson", ".pdf");
        byte[] bytes = "课程表".getBytes(StandardCharsets.UTF_8);
        Files.write(remote.toPath(), bytes);
        // The local copy goes into a chat subfolder that may not exist yet; the byte check shows
        // that the activity writes the file there.
        File local = new File(remote.getParentFile(), "chat/lesson-copy.pdf");

        ShowNormalFileActivity activity = show(local, remote.toURI().toString());
        // Finishing marks the end of the download, so the checks below run only after it.
        waitFor(activity::isFinishing);
        assertArrayEquals(bytes, Files.readAllBytes(local.toPath()));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(local), open.getData());
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
        File local = new File(System.getProperty("java.io.tmpdir"), "chat/missing.doc");
        // The remote is a file: URI to a file that does not exist, so the download fails.
        ShowNormalFileActivity activity = show(local, new File(local.getParentFile(), "no-such-file.doc").toURI().toString());
        waitFor(activity::isFinishing);
        assertTrue(lastToast().startsWith("文件下载失败"));
        assertFalse(local.exists());
    }
}
