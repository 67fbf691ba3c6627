/*
 * Drives the serial-number lookup tile on a Robolectric phone that setUp starts fresh for each
 * test. Each test types a serial into the tile's panel and taps search. The first test then
 * rebuilds TableActivity from the intent the panel started and reads its texts, because
 * Robolectric records started activities instead of running them. The second test leaves the panel
 * before the answer is handled.
 */
package com.dralatec.mobilereport;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dralatec.mobilereport.MVP.TableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SerialNumberTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void purchaseAndSaleOfASerial() throws Exception {
        AppCompatActivity panel = Phone.openTile(10);
        ((EditText) panel.findViewById(R.id.edit_serial_number)).setText("860111000000011");
        panel.findViewById(R.id.serial_number_search_btn).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable; waitFor keeps polling until that slot is non-null.
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = Phone.nextStarted(panel)) != null);
        String table = String.join("|", Phone.texts(Robolectric.buildActivity(TableActivity.class, next[0]).setup().get()
                .findViewById(R.id.table_head)));
        // The expected order follows the TableFixHeaders shown here, which adds body cells row by
        // row before the header row, the first column and the corner, so the first-column values
        // and their label end the string.
        assertEquals("09:30:00|PI20261008001|860111000000011|华为 Mate 60 Pro 12+512G 雅川青|总店|采购入库|1|5999|王明|手机|华为省级代理"
                + "|14:20:00|SO20261110001|860111000000011|华为 Mate 60 Pro 12+512G 雅川青|总店|批发|1|6899|李丽|手机|张三通讯"
                + "| | | | | | | | | | | | |时间|单号|串号|商品|仓库|业务类型|数量|单价|经手人|品种|往来单位|备注|2026-10-08|2026-11-10|日期", table);
    }

    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        // Runs the same leave-early case twice, with fail false and then true; there is no
        // assertion, so the test fails only if something throws.
        for (boolean fail : new boolean[] {false, true}) {
            AppCompatActivity panel = Phone.openTile(10);
            ((EditText) panel.findViewById(R.id.edit_serial_number)).setText("860111000000011");
            Phone.hold();
            panel.findViewById(R.id.serial_number_search_btn).performClick();
            Phone.leave(panel, fail);
        }
    }
}
