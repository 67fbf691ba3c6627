/*
 * Runs the payables report for one day and one chosen supplier, then compares every text of the
 * resulting table.
 */
package com.dralatec.mobilereport;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.fragment.PayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void payablesOfTheChosenSupplier() throws Exception {
        AppCompatActivity panel = Phone.openTile(8);
        PayFragment f = (PayFragment) panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Phone.waitFor(() -> f.adapterSupplier != null);
        Phone.pickDate(f.startTimeTv, 2026, 12, 15);
        Phone.pickDate(f.endTimeTv, 2026, 12, 15);
        f.spinnerSupplier.setSelection(2);
        // setSelection reports the choice through the spinner listener later, so the search waits
        // until posSupplier holds 2.
        Phone.waitFor(() -> f.posSupplier == 2);
        f.mButton.performClick();
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = Phone.nextStarted(panel)) != null);
        String table = String.join("|", Phone.texts(Robolectric.buildActivity(TableActivity.class, next[0]).setup().get()
                .findViewById(R.id.table_head)));
        // With no activity in the period, the closing payable equals the opening 7017. The totals
        // row repeats these values to two decimals.
        assertEquals("苹果授权经销商|7017.0|0.0|0.0|0.0|0.0|7017.0|现结| |7017.00|0.00|0.00|0.00|0.00|7017.00| "
                + "|供应商|期初应付|本期进货|本期退货|本期付款|本期优惠|期末应付|备注|V02|合计|编号", table);
    }
}
