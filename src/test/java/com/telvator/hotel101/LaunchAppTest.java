package com.telvator.hotel101;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * "Starts the app": starts the replacement back end from stubs/server on a free loopback port,
 * points the app at it (setting hotel101.server), launches the manifest's MAIN/LAUNCHER activity
 * under Robolectric and writes target/screenshots/launch.png.
 * Run alone with: mvn -B test -Dtest=LaunchAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAppTest {
    private static BackendServer sServer;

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

    @Test
    public void launchLauncherActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File png = Screenshots.save(Screenshots.render(activity.getWindow().getDecorView()), "launch.png");
        System.out.println("Launched " + cls.getName() + " against " + sServer.url() + ", screenshot " + png.getAbsolutePath());
    }
}
