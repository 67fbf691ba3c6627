/*
 * Checks that the buyout screens turn away empty or unknown serials without crashing. With no
 * serial typed, neither search screen starts anything or shows a toast. An unknown serial on the
 * search screen gives a "no data" toast and leaves the button usable. On the details screen, an
 * unknown serial gives one toast on load and another when its release is confirmed. The test ends
 * by letting requests for a known serial finish after their screen is left, once with a good reply
 * and once with a failing one.
 */
package com.dralatec.mobilereport;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dralatec.mobilereport.MVP.BoughtCodeActivity;
import com.dralatec.mobilereport.MVP.BoughtDeleteActivity;
import com.dralatec.mobilereport.MVP.BoughtInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyoutErrorsTest {
    @Test
    public void emptyOrUnknownSerialsAreTurnedAway() throws Exception {
        Phone.start(Phone.DEVICE);
        Phone.nextStarted(Phone.signIn());
        // Clears toasts left over from sign-in, so the null check below proves that the empty
        // clicks showed none.
        ShadowToast.reset();
        Context app = RuntimeEnvironment.getApplication();
        Activity search = Robolectric.buildActivity(BoughtCodeActivity.class, BoughtCodeActivity.newIntent(app)).setup().get();
        Activity entry = Robolectric.buildActivity(BoughtDeleteActivity.class, BoughtDeleteActivity.newIntent(app)).setup().get();
        search.findViewById(R.id.serial_number_search_btn).performClick();
        entry.findViewById(R.id.serial_number_search_btn).performClick();
        // Runs any posted work before asserting, so a late activity start or toast from the empty
        // clicks would still be caught.
        ShadowLooper.idleMainLooper();
        assertNull(Phone.nextStarted(search));
        assertNull(Phone.nextStarted(entry));
        assertNull(ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.edit_serial_number)).setText("000999");
        search.findViewById(R.id.serial_number_search_btn).performClick();
        toast("无数据");
        assertNull(Phone.nextStarted(search));
        assertTrue(search.findViewById(R.id.serial_number_search_btn).isClickable());

        // The details screen is opened directly with the unknown serial, skipping the search, to
        // reach its own "no record" path.
        AppCompatActivity info = Robolectric.buildActivity(BoughtInfoActivity.class, BoughtInfoActivity.newIntent(app, "000999")).setup().get();
        toast("串号 000999 没有买断销售记录");
        info.findViewById(R.id.btn_delete).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming a release for the same unknown serial must give a separate message rather
        // than a success toast.
        toast("没有该串号的解除记录");

        // Each pass calls Phone.hold before opening a details screen, then hands that screen to
        // Phone.leave. The pass with false uses a good reply and the pass with true a failing one.
        for (boolean fail : new boolean[] {false, true}) {
            Phone.hold();
            Phone.leave(Robolectric.buildActivity(BoughtInfoActivity.class, BoughtInfoActivity.newIntent(app, "868333000000051")).setup().get(), fail);
        }
    }

    /**
     * Blocks until the latest toast has exactly this text. Waiting, rather than asserting at once,
     * allows for the asynchronous replies that raise these toasts.
     */
    private static void toast(final String text) throws Exception {
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
