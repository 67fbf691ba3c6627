/*
 * Runs the receivables report for one day with the option behind checkbox_gather_is_zero set, then
 * compares every text of the result table.
 */
package com.dralatec.mobilereport;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.fragment.GatherFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GatherTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void todaysReceivablesWithoutSettledClients() throws Exception {
        AppCompatActivity panel = Phone.openTile(7);
        GatherFragment f = (GatherFragment) panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Phone.waitFor(() -> f.adapterCustomer != null);
        Phone.pickDate(f.startTimeTv, 2026, 12, 15);
        Phone.pickDate(f.endTimeTv, 2026, 12, 15);
        // Ticks the checkbox behind checkbox_gather_is_zero before searching. The expected table
        // below reflects that setting.
        panel.findViewById(R.id.checkbox_gather_is_zero).performClick();
        f.mButton.performClick();
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = Phone.nextStarted(panel)) != null);
        String table = String.join("|", Phone.texts(Robolectric.buildActivity(TableActivity.class, next[0]).setup().get()
                .findViewById(R.id.table_head)));
        // Closing = opening + receivable − received − discount, so 1000 + 477 − 0 − 0 = 1477.00
        // and 1399 + 1399 − 1399 − 0 = 1399.00. The totals row sums each column: 1000 + 1399 + 0 =
        // 2399.00 and 1477 + 1399 + 6099 = 8975.00.
        assertEquals("张三通讯|1000.00|477.00|0.00|0.00|1477.00|批发|李四数码|1399.00|1399.00|1399.00|0.00|1399.00|买断"
                + "|王五手机店|0.00|6099.00|0.00|0.00|6099.00|买断| |2399.00|7975.00|1399.00|0.00|8975.00| "
                + "|客户|期初应收|本期应收|本期收款|本期优惠|期末应收|备注|C02|C03|C04|合计|编号", table);
    }
}
