/*
 * Drives search panels into answers that cannot produce a table, and checks that the app shows a
 * message and stays on the panel instead of opening one. Each test begins from restored server
 * data through Phone.start. The second test holds the search's answer until the panel's fragment
 * is gone, then lets it fail.
 */
package com.dralatec.mobilereport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dralatec.mobilereport.MVP.fragment.WarehouseInventoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportErrorsTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void searchesThatCannotGiveATable() throws Exception {
        // A serial number the server has no row for must give the no-data toast.
        AppCompatActivity serial = Phone.openTile(10);
        ((EditText) serial.findViewById(R.id.edit_serial_number)).setText("000000000000000");
        serial.findViewById(R.id.serial_number_search_btn).performClick();
        Phone.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));

        AppCompatActivity panel = Phone.openTile(5);
        WarehouseInventoryFragment f = (WarehouseInventoryFragment) panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Settle first, so the panel's own start-up requests are done before the button is
        // pressed.
        Phone.settle();
        f.mButton.performClick();
        // With no warehouse ticked, the search is refused with a toast that is already shown when
        // performClick returns.
        assertEquals("请选择仓库", ShadowToast.getTextOfLatestToast());
        panel.findViewById(R.id.warehouse_inventory_mulSpinner_storehouse).performClick();
        AlertDialog stores = (AlertDialog) ShadowDialog.getLatestDialog();
        // The multi-choice list is the first child of the dialog's custom view; populateItems
        // makes its rows exist so the first one can be ticked.
        ListView list = (ListView) ((ViewGroup) stores.findViewById(android.R.id.custom)).getChildAt(0);
        Shadows.shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.checkBox).performClick();
        stores.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing the server's tokens makes the next request look signed out, which gives the
        // expired-login message.
        Phone.server.tokens.clear();
        f.mButton.performClick();
        Phone.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button is clickable again and no table screen was started.
        assertTrue(f.mButton.isClickable());
        assertNull(Phone.nextStarted(panel));
    }

    @Test
    public void searchFailingAfterLeavingIsDropped() throws Exception {
        AppCompatActivity panel = Phone.openTile(0);
        Phone.settle();
        // Hold comes after settle, so only the search request is held and not the panel's start-up
        // loading.
        Phone.hold();
        panel.findViewById(R.id.inventory_search_btn).performClick();
        // Passing true fails the held answer after the fragment is removed; the test passes only
        // if that failure crashes nothing.
        Phone.leave(panel, true);
    }
}
