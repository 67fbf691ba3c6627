/*
 * Checks the update flow that the login screen starts. With the server's version unchanged the
 * screen only toasts that it is current. With a raised version_code it shows dialog_update, starts
 * a DownloadManager download once confirmed and, when the download is reported complete, opens the
 * APK installer. raisedVersion prepares the phone and server for the last two tests, and shown
 * polls the fragment manager until a dialog with the given tag has been added.
 */
package com.dralatec.mobilereport;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dralatec.mobilereport.MVP.LoginActivity;
import com.dralatec.mobilereport.util.ApkUpdateUtils;
import com.dralatec.mobilereport.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static DialogFragment shown(final LoginActivity login, final String tag) throws Exception {
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.getSupportFragmentManager().findFragmentByTag(tag) != null;
            }
        });
        return (DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void sameVersionIsLatest() throws Exception {
        Phone.start(Phone.DEVICE);
        Robolectric.setupActivity(LoginActivity.class);
        // The toast is waited for rather than read once, since the version check answers after
        // setup returns.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** A phone with its download provider, which UpdateFragment checks is enabled, and a server with a newer version. */
    private static Application raisedVersion() throws Exception {
        Phone.start(Phone.DEVICE);
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        Shadows.shadowOf(app.getPackageManager()).installPackage(downloads);
        // Raises the first entry of the server's versions list to version_code 2, so it no longer
        // matches the version that sameVersionIsLatest finds current.
        Phone.server.data.getJSONArray("versions").getJSONObject(0).put("version_code", 2);
        return app;
    }

    @Test
    public void raisedVersionDownloadsAndInstalls() throws Exception {
        Application app = raisedVersion();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        AlertDialog update = (AlertDialog) shown(login, "dialog_update").getDialog();
        // The change notes in the dialog are two numbered lines joined by a newline.
        assertTrue(Phone.texts(update.getWindow().getDecorView()).contains("1. 新增买断解除\n2. 修复已知问题"));
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the update must show the dialog_bar progress dialog.
        assertTrue(shown(login, "dialog_bar").getDialog().isShowing());
        // Pausing and resuming while the download is pending checks that the completion below
        // still reaches the app after a lifecycle round trip.
        screen.pause().resume();

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download id is kept in SpUtils under KEY_DOWNLOAD_ID, with -1 as the no-id default;
        // the shadow then returns the request enqueued under that id.
        long id = SpUtils.getInstance(app).getLong(ApkUpdateUtils.KEY_DOWNLOAD_ID, -1L);
        DownloadManager.Request request = Shadows.shadowOf(manager).getRequest(id);
        assertEquals(app.getString(R.string.app_name), Shadows.shadowOf(request).getTitle());
        // The request's title is the app name, and its URI path names the APK file on the server.
        assertEquals("/apk/mobilereport.apk", Shadows.shadowOf(request).getUri().getPath());

        // Robolectric's DownloadManager fetches nothing and sends no broadcast; the phone's part is played here.
        Shadows.shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast to the app's receiver, which starts the
        // installer.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent views the download's content URI, which ends in the download id,
        // with the APK MIME type.
        assertEquals("content://downloads/all_downloads/" + id, String.valueOf(install.getData()));
        // Exactly one activity is started for the finished download.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        screen.pause().stop().destroy();
        // Destroys the screen, then runs the main-looper tasks due within one second, so work
        // posted at teardown runs inside this test.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void updateConfirmedOnARecreatedScreenDownloads() throws Exception {
        Application app = raisedVersion();
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        shown(screen.get(), "dialog_update");
        // Recreating destroys the screen that showed the dialog, so the positive button below
        // belongs to the restored dialog on the new screen.
        screen.recreate();
        // The dialog as the system restores it; the new screen's own update check may add another after it.
        AlertDialog update = (AlertDialog) ((DialogFragment) screen.get().getSupportFragmentManager().getFragments().get(1)).getDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // A stored download id other than -1 shows that confirming on the restored dialog still
        // started a download.
        assertNotEquals(-1L, SpUtils.getInstance(app).getLong(ApkUpdateUtils.KEY_DOWNLOAD_ID, -1L));
    }
}
