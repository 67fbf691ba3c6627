/*
 * Covers the login screen's sign-in paths on a Robolectric phone whose device id each test picks
 * with Phone.start. A device with one database goes straight to MainActivity, and one with several
 * chooses in the dialog_data dialog. An unknown one gets a toast, and screens that are left
 * mid-request must not break. Results are read from the saved token and database_id settings, from
 * the server's token table and from the next started activity.
 */
package com.dralatec.mobilereport;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.dralatec.mobilereport.MVP.LoginActivity;
import com.dralatec.mobilereport.MVP.MainActivity;
import com.dralatec.mobilereport.util.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Reads a saved setting with an empty-string default, so a key never written reads as ""
     * rather than null; unregisteredDeviceIsToldWhy relies on that.
     */
    private static String setting(String key) {
        return SharedPreferences.getInstance().getString(key, "");
    }

    private static Button tapSure(final LoginActivity login) throws Exception {
        final Button sure = login.findViewById(R.id.btnSure);
        // Polls until the sure button is clickable before tapping it, and returns the button so a
        // caller can check afterwards whether it became clickable again.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sure.isClickable();
            }
        });
        sure.performClick();
        return sure;
    }

    @Test
    public void oneDatabaseSignsStraightIn() throws Exception {
        Phone.start(Phone.DEVICE);
        LoginActivity login = Phone.signIn();
        // The server's token table must map the token saved on the phone back to this device id,
        // which ties the stored token to the signed-in device.
        assertEquals(Phone.DEVICE, Phone.server.tokens.get(setting("token")));
        assertEquals("1001", setting("database_id"));
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void severalDatabasesAreChosenFrom() throws Exception {
        Phone.start("860000000000002");
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        tapSure(login);
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.getSupportFragmentManager().findFragmentByTag("dialog_data") != null;
            }
        });
        AlertDialog dialog = (AlertDialog) ((DialogFragment) login.getSupportFragmentManager()
                .findFragmentByTag("dialog_data")).getDialog();
        assertTrue(Phone.texts(dialog.getWindow().getDecorView())
                .containsAll(Arrays.asList("授权至:2027-06-30", "旗舰店账套", "城南分公司账套")));
        // The token is already saved while the database dialog is still open, before any database
        // is chosen.
        assertEquals("860000000000002", Phone.server.tokens.get(setting("token")));
        // Picking the list item already stores database_id 1002, before the positive button is
        // pressed.
        Shadows.shadowOf(dialog.getListView()).clickFirstItemContainingText("城南分公司账套");
        assertEquals("1002", setting("database_id"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the screen to finish before reading which activity it started.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals(MainActivity.class.getName(), Phone.nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void unregisteredDeviceIsToldWhy() throws Exception {
        Phone.start("860000000000099");
        final Button sure = tapSure(Robolectric.setupActivity(LoginActivity.class));
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "设备未授权，请联系管理员登记机器号".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the sure button is clickable again, and the token still reads as the
        // "" default because none was saved.
        assertTrue(sure.isClickable());
        assertEquals("", setting("token"));
    }

    @Test
    public void answersAfterQuittingAreDropped() throws Exception {
        Phone.start(Phone.DEVICE);
        Phone.hold();
        Phone.leave(Robolectric.setupActivity(LoginActivity.class), false);
        Phone.hold();
        Phone.leave(Robolectric.setupActivity(LoginActivity.class), true);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The third screen is settled before the hold, so its start-up work is finished and the
        // call that tapSure starts comes after the hold.
        Phone.settle();
        Phone.hold();
        tapSure(login);
        Phone.leave(login, false);
    }
}
