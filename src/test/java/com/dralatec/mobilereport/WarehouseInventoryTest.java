/*
 * Runs the warehouse inventory query tile on a phone that setUp starts fresh for each test. The
 * test sets the start date, picks the second type and ticks two stores in the multi-select dialog.
 * It then turns on the zero-row filter and searches. Finally it rebuilds the TableActivity the
 * panel started and compares its cell texts.
 */
package com.dralatec.mobilereport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.fragment.WarehouseInventoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WarehouseInventoryTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void phonesInTwoStoresWithoutZeroRows() throws Exception {
        AppCompatActivity panel = Phone.openTile(5);
        // The fragment is taken from the container so that its fields startTimeTv, spinnerType and
        // posType can be driven and checked directly.
        WarehouseInventoryFragment f = (WarehouseInventoryFragment) panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Phone.settle();
        Phone.pickDate(f.startTimeTv, 2026, 12, 15);
        // setSelection reaches the selection listener later, through the main looper, so posType
        // is polled until it becomes 1.
        f.spinnerType.setSelection(1);
        Phone.waitFor(() -> f.posType == 1);
        panel.findViewById(R.id.warehouse_inventory_mulSpinner_storehouse).performClick();
        AlertDialog stores = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = (ListView) ((ViewGroup) stores.findViewById(android.R.id.custom)).getChildAt(0);
        // Robolectric does not lay out the dialog's ListView, so populateItems creates its item
        // views before getChildAt can return them; items 1 and 2 are then ticked.
        Shadows.shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.checkBox).performClick();
        list.getChildAt(2).findViewById(R.id.checkBox).performClick();
        stores.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the store choice is applied before the filter and search are
        // clicked.
        ShadowLooper.idleMainLooper();
        panel.findViewById(R.id.checkbox_is_filter_zero).performClick();
        panel.findViewById(R.id.warehouse_inventory_search_btn).performClick();
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = Phone.nextStarted(panel)) != null);
        String table = String.join("|", Phone.texts(Robolectric.buildActivity(TableActivity.class, next[0]).setup().get()
                .findViewById(R.id.table_head)));
        // Each store column of the fourth row sums the three products, for example 0 + 1 + 0 = 1,
        // and 库存合计 adds one product's stores, 0 + 1 = 1; body cells come before the header row,
        // first column and corner, as the TableFixHeaders shown here adds them.
        assertEquals("苹果 iPhone 15 128G 黑色|0|1|1|小米 Redmi Note 13 8+256G 白色|1|0|1|三星 Galaxy Z Flip5 8+256G 薄荷绿|0|1|1"
                + "| |1|2|3|商品|西湖店|东门店|库存合计|3|4|5|合计|序号", table);
    }
}
