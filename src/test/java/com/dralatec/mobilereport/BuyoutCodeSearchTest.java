/*
 * Drives the buyout serial screens end to end and checks that a found record can be released. The
 * first test goes from the panel search to a list of matches, then to one record's details, and
 * releases it. The second test starts from the release entry screen with a padded serial and goes
 * straight to that serial's record. Both tests check the fixture's "undo" array before and after
 * the release. The helper info waits for a record to load. The helper release runs the delete
 * dialog through to its toast.
 */
package com.dralatec.mobilereport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dralatec.mobilereport.MVP.BoughtCodeActivity;
import com.dralatec.mobilereport.MVP.BoughtCodeListActivity;
import com.dralatec.mobilereport.MVP.BoughtDeleteActivity;
import com.dralatec.mobilereport.MVP.BoughtInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyoutCodeSearchTest {
    /**
     * The "undo" array of database 1001 inside Phone.server.data. Each setUp rebinds it after
     * Phone.start, and the tests read it after a release to see the entry gone.
     */
    private JSONArray undo;

    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
        undo = Phone.server.data.getJSONObject("databases").getJSONObject("1001").getJSONArray("undo");
    }

    @Test
    public void soldSerialIsFoundShownAndReleased() throws Exception {
        Activity panel = Phone.openTile(9);
        panel.findViewById(R.id.btn_code_search).performClick();
        Activity search = Robolectric.buildActivity(BoughtCodeActivity.class, Phone.nextStarted(panel)).setup().get();
        ((EditText) search.findViewById(R.id.edit_serial_number)).setText("86833300000005");
        search.findViewById(R.id.serial_number_search_btn).performClick();
        Phone.waitStarted(search);
        // Once the search has started the next screen, the search button must be clickable again.
        assertTrue(search.findViewById(R.id.serial_number_search_btn).isClickable());
        Activity found = Robolectric.buildActivity(BoughtCodeListActivity.class, Phone.nextStarted(search)).setup().get();
        ListView list = found.findViewById(R.id.code_lv);
        // Robolectric does not lay out list rows by itself, so populateItems builds the item views
        // before they are counted or read.
        Shadows.shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        assertTrue(Phone.texts(list).containsAll(Arrays.asList("868333000000051", "868333000000052", "2026-12-15  10:30:00", "C03", "P005")));
        // Position 1 is the second match, so the details screen must show the serial ending in 2.
        list.performItemClick(null, 1, 1);

        AppCompatActivity info = info(Phone.nextStarted(found));
        assertEquals("868333000000052", text(info, R.id.bought_code));
        assertEquals("1399", text(info, R.id.bought_price));
        assertEquals("小米 Redmi Note 13 8+256G 白色", text(info, R.id.bought_item_full_name));
        assertEquals("李丽", text(info, R.id.bought_sale_man));
        // The serial is in "undo" before the release. After it, exactly one entry remains and the
        // serial is gone.
        assertTrue(undo.toJSONString().contains("868333000000052"));
        release(info);
        assertEquals(1, undo.size());
        assertFalse(undo.toJSONString().contains("868333000000052"));
    }

    @Test
    public void exactSerialOpensItsRecordAndReleasesIt() throws Exception {
        Phone.signIn();
        ActivityController<BoughtDeleteActivity> back = Robolectric.buildActivity(BoughtDeleteActivity.class,
                BoughtDeleteActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        Activity entry = back.get();
        assertEquals("输入要解除的串号", text(entry, R.id.my_list_tv1));
        ((EditText) entry.findViewById(R.id.edit_serial_number)).setText(" 868333000000051 ");
        entry.findViewById(R.id.serial_number_search_btn).performClick();
        AppCompatActivity info = info(Phone.nextStarted(entry));
        assertEquals("868333000000051", text(info, R.id.bought_code));
        assertEquals("2026-12-14", text(info, R.id.bought_undo_date));
        assertEquals("李四数码", text(info, R.id.bought_client_name));
        assertEquals("总店", text(info, R.id.bought_store_name));
        release(info);
        assertEquals(0, undo.size());
        // Pausing and resuming the entry screen mimics coming back to it, after which its search
        // button must accept clicks again.
        back.pause().resume();
        assertTrue(entry.findViewById(R.id.serial_number_search_btn).isClickable());
    }

    /**
     * Starts the details screen for the given intent and blocks until bought_code has text. The
     * record loads asynchronously, so reading fields before then would see empty views.
     */
    private static AppCompatActivity info(Intent intent) throws Exception {
        AppCompatActivity info = Robolectric.buildActivity(BoughtInfoActivity.class, intent).setup().get();
        final TextView code = info.findViewById(R.id.bought_code);
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return code.length() > 0;
            }
        });
        return info;
    }

    private static void release(AppCompatActivity info) throws Exception {
        info.findViewById(R.id.btn_delete).performClick();
        // The delete button shows a dialog fragment whose commit is posted to the main looper.
        // Idling the looper first makes findFragmentByTag return it rather than null.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("delete_dialog");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The release is done only when the success toast appears. Callers check "undo"
                // after this returns.
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
