package com.bralevo.shop.mobile.classroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.Json;
import server.StandInServer;

/** Base of the app's tests: the backend stand-in runs in-process and the app's setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;
    private JsonObject session;
    private static final AtomicInteger requests = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("classroom.server", "127.0.0.1:" + server.port());
    }

    /** The seeded account's session, the latest: the stand-in acts for it as after its login. */
    @Before
    public void seededSession() {
        session = server.store().insert("sessions", Json.obj("accountId", "1"));
    }

    /** Counts the app's requests from when they are sent until their answer is on the main looper. */
    @Before
    public void countRequests() {
        MyApplication.getInstance().asyncHttpClient.setThreadPool(
                new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
                    @Override
                    public void execute(Runnable request) {
                        requests.incrementAndGet();
                        super.execute(() -> {
                            try {
                                request.run();
                            } finally {
                                requests.decrementAndGet();
                            }
                        });
                    }
                });
    }

    /** No answer of a test's requests is left to arrive in the next test. */
    @After
    public void endSession() {
        waitForAnswers();
        server.store().table("sessions").remove(session);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until every request of the app has been answered and the answer handled. */
    protected static void waitForAnswers() {
        waitFor(() -> requests.get() == 0 && idled() && requests.get() == 0);
    }

    private static boolean idled() {
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Scrolls the page, as a person would, until the view is in the window, and checks that all of it shows. */
    protected static void assertShown(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight()
                && shown.width() == view.getWidth());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
