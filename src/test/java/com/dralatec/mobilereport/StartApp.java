/*
 * Launches the real app and records what it shows after about three seconds, without asserting
 * anything, so it fails only if a step throws; a device system property can replace the default
 * device id.
 */
package com.dralatec.mobilereport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The phone's part of starting the app (kept out of the test run): grants the manifest's permissions, gives
 * the phone a device id, launches the launcher activity, turns the main looper for a while, then saves the
 * window as target/screen.png and prints the texts on screen and the last toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 4096 is PackageManager.GET_PERMISSIONS; without that flag requestedPermissions is not
        // filled in, so this flag lets every permission the manifest asks for be granted.
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), 4096).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(permissions);
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId(System.getProperty("device", Phone.DEVICE));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher activity is found from the manifest's launch intent instead of being named,
        // and that intent is passed on so the activity starts as the launcher would start it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 150 rounds of idling with 20 ms sleeps, about 3 seconds, give work on other threads time
        // to post back and the main looper time to run it before the screen is captured.
        for (int i = 0; i < 150; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View window = activity.getWindow().getDecorView();
        // The bitmap gets real pixels because the class runs in NATIVE graphics mode; createBitmap
        // throws if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + Phone.texts(window));
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
