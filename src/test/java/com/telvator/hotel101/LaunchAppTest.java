package com.telvator.hotel101;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * "Starts the app": with the replacement back end from stubs/server started on a free loopback
 * port and the app pointed at it (AppTest), launches the manifest's MAIN/LAUNCHER activity under
 * Robolectric, lets the start-up data arrive and writes target/screenshots/launch.png.
 * Run alone with: mvn -B test -Dtest=LaunchAppTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ru-rRU-w360dp-h640dp-xhdpi")
public class LaunchAppTest extends AppTest {

    @Test
    public void launchLauncherActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        waitForStartupData();
        File png = Screenshots.save(Screenshots.render(activity.getWindow().getDecorView()), "launch.png");
        System.out.println("Launched " + cls.getName() + " against " + sServer.url() + ", screenshot " + png.getAbsolutePath());
    }
}
