package com.telvator.hotel101;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.telvator.hotel101.pojo.account.UserData;
import com.telvator.hotel101.util.SharedStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Base of the tests: each test class gets a fresh replacement back end from stubs/server on a free
 * loopback port, and the app is pointed at it by the setting hotel101.server before it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = BackendServer.start(0);
        System.setProperty("hotel101.server", sServer.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("hotel101.server");
        sServer.stop();
    }

    /** A device installs the manifest's providers (Picasso.get() needs its own) before the app starts; Robolectric only on demand. */
    @Before
    public void installPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.telvator.hotel101.com.squareup.picasso");
    }

    /** Runs what is queued on the main thread. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a user does, then lets the click's work run. */
    protected static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle();
    }

    /** Waits (up to 10 s) while network answers arrive on the main thread, until the condition holds. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Logs the seeded user in. */
    protected static void logIn() throws Exception {
        logIn("ivan.petrov@example.com", "secret1");
    }

    /** Logs in through the app's account client and stores the session as log-in does. */
    protected static UserData logIn(String email, String password) throws Exception {
        UserData data = AppMain.getAccountClient().login(email, password).execute().body();
        SharedStore.getInstance().setData("PREFERENCES_ACCOUNT_DATA", new Gson().toJson(data));
        SharedStore.getInstance().setData("PREFERENCES_AUTHORIZATION", data.getOauth_credentials().getAccess_token());
        SharedStore.getInstance().setData("PREFERENCES_REFRESH_TOKEN", data.getOauth_credentials().getRefresh_token());
        return data;
    }

    /** Waits for the currencies and config that the app loads at start. */
    protected static void waitForStartupData() throws Exception {
        waitFor("currencies and config", () -> SharedStore.getInstance().getData("PREFERENCES_CURRENCY") != null
                && SharedStore.getInstance().getData("PREFERENCES_HOTEL_CATEGORIES") != null);
    }
}
