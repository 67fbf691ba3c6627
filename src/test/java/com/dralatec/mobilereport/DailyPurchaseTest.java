/*
 * Runs the daily purchase report from its panel and checks the table it produces. The test picks a
 * date range, narrows the search by type and then brand, and searches. It then compares every text
 * of the resulting table in view order.
 */
package com.dralatec.mobilereport;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.dralatec.mobilereport.MVP.TableActivity;
import com.dralatec.mobilereport.MVP.fragment.DailyPurchaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DailyPurchaseTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void huaweiAccessoriesBoughtSinceNovember() throws Exception {
        AppCompatActivity panel = Phone.openTile(6);
        DailyPurchaseFragment f = (DailyPurchaseFragment) panel.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Phone.pickDate(f.startTimeTv, 2026, 11, 1);
        Phone.pickDate(f.endTimeTv, 2026, 12, 15);
        // Each spinner choice loads the next spinner's adapter asynchronously, so settle runs
        // between choices. Type 3 yields three brands, and brand 1 then yields two items.
        Phone.settle();
        f.spinnerType.setSelection(3);
        Phone.settle();
        assertEquals(3, f.adapterBrand.getCount());
        f.spinnerBrand.setSelection(1);
        Phone.settle();
        assertEquals(2, f.adapterItem.getCount());
        f.mButton.performClick();
        // A one-slot array, because the lambda cannot assign a local variable. The wait also
        // stores the started intent in it.
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = Phone.nextStarted(panel)) != null);
        String table = String.join("|", Phone.texts(Robolectric.buildActivity(TableActivity.class, next[0]).setup().get()
                .findViewById(R.id.table_head)));
        // Each row's amount is its quantity times its unit price: 20 × 99 = 1980.0 and 10 × 99 =
        // 990.0. The totals row shows 20 + 10 = 30 and 1980 + 990 = 2970.00.
        assertEquals("总店|华为 66W 超级快充充电器|PI20261102001|20|99|1980.0|小米渠道商|配件|华为|采购入库"
                + "|总店|华为 66W 超级快充充电器|PI20261215001|10|99|990.0|华为省级代理|配件|华为|采购入库|补货"
                + "| | | | |30| |2970.00| | | | | |仓库|商品|串号|单号|数量|进价|金额|供应商|品种|品牌|收货类型|备注"
                + "|2026-11-02|2026-12-15|合计|日期", table);
    }
}
