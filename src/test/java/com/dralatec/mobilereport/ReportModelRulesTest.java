/*
 * Checks the table models' row rules directly, without screens or server: which rows are kept, how
 * numbers are shown, and what the totals row holds. Each model is filled through load, which calls
 * setContents then setLastRow, so the totals are computed from the rows setContents kept. The
 * hide-zero switches are static fields on the fragments and are set before each model is built.
 */
package com.dralatec.mobilereport;

import com.dralatec.mobilereport.MVP.Base.BaseTableModel;
import com.dralatec.mobilereport.MVP.fragment.GatherFragment;
import com.dralatec.mobilereport.MVP.fragment.PayFragment;
import com.dralatec.mobilereport.MVP.fragment.WarehouseInventoryFragment;
import com.dralatec.mobilereport.MVP.model.DailyPurchaseTableModel;
import com.dralatec.mobilereport.MVP.model.GatherTableModel;
import com.dralatec.mobilereport.MVP.model.PayTableModel;
import com.dralatec.mobilereport.MVP.model.SerialNumberTableModel;
import com.dralatec.mobilereport.MVP.model.StoreReportTableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReportModelRulesTest {
    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new HashMap<>();
        // Reads keys and values in pairs; an odd number of arguments throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** Fills the model in TableFragment's order. */
    @SafeVarargs
    private static List<Map<String, String>> load(BaseTableModel model, Map<String, String>... rows) {
        model.setContents(Arrays.asList(rows));
        model.setLastRow();
        // Returns the model's own list after setContents, which may hold fewer rows than were
        // passed.
        return model.getContents();
    }

    @Test
    public void storeColumnsComeFromTheRowsWithATotalPerRow() {
        // The same rows are loaded once with zero rows shown and once with them hidden.
        for (boolean hideZero : new boolean[]{false, true}) {
            WarehouseInventoryFragment.isZero = hideZero;
            StoreReportTableModel model = new StoreReportTableModel(RuntimeEnvironment.getApplication());
            List<Map<String, String>> rows = load(model, row("序号", "1", "商品", "A", "总店", "3.7"),
                    row("序号", "2", "商品", "B", "东门店", "5", "总店", ""), row("序号", "3", "商品", "C", "总店", "0"));
            // Store columns come after the fixed ones in the order they first appear in the rows,
            // with the stock total last.
            assertEquals(Arrays.asList("序号", "商品", "总店", "东门店", "库存合计"), model.getTitles());
            // The third row's stock is 0, so hiding zeros drops it.
            assertEquals(hideZero ? 2 : 3, rows.size());
            // 3.7 shows as 3, so stock is cut to a whole number, not rounded; a store missing from
            // the row reads 0, and the row total is 3.
            assertEquals(Arrays.asList("3", "0", "3"), Arrays.asList(rows.get(0).get("总店"), rows.get(0).get("东门店"), rows.get(0).get("库存合计")));
            // Per store the kept rows give 3 + 0 (the empty value counts as 0) and 0 + 5, so the
            // grand total is 8 whether or not the zero row is hidden.
            assertEquals(Arrays.asList("合计", " ", "3", "5", "8"), model.getLastRow());
        }
    }

    @Test
    public void hiddenZeroBalancesAndTotals() {
        // With gather zeros hidden, C1's remain of 0.00005 counts as zero and the row is dropped,
        // while C2's 0.001 is kept.
        GatherFragment.isGatherZero = true;
        GatherTableModel gather = new GatherTableModel(RuntimeEnvironment.getApplication());
        List<Map<String, String>> rows = load(gather,
                row("client_no", "C1", "begin_remain", "1", "increase", "2", "remain", "0.00005"),
                row("client_no", "C2", "begin_remain", "2", "increase", "1.5", "received", "", "remain", "0.001"));
        assertEquals(1, rows.size());
        // Gather amounts are reformatted with two decimals in the rows themselves.
        assertEquals("1.50", rows.get(0).get("increase"));
        // Totals cover only C2: its 2 and 1.5 become 2.00 and 1.50, and the empty received and
        // other amount columns total 0.00.
        assertEquals(Arrays.asList("合计", " ", "2.00", "1.50", "0.00", "0.00", "0.00", " "), gather.getLastRow());
        for (boolean hideZero : new boolean[]{false, true}) {
            PayFragment.isPayZero = hideZero;
            PayTableModel pay = new PayTableModel(RuntimeEnvironment.getApplication());
            rows = load(pay, row("supplier_no", "V1", "purchase", "1.2", "should_pay", "1.2"),
                    row("supplier_no", "V2", "purchase", "3", "paid", "3", "should_pay", "0"));
            // V2 should pay 0, so hiding zeros drops it.
            assertEquals(hideZero ? 1 : 2, rows.size());
            // Pay rows keep 1.2 as given, unlike the gather rows above.
            assertEquals("1.2", rows.get(0).get("purchase"));
            // Column 3 of the totals sums purchase: 1.2 + 3 gives 4.20 with both rows, and 1.2
            // gives 1.20 with V2 hidden.
            assertEquals(hideZero ? "1.20" : "4.20", pay.getLastRow().get(3));
        }
    }

    @Test
    public void dateTimesAreSplitAndPurchasesTotalled() {
        SerialNumberTableModel serial = new SerialNumberTableModel(RuntimeEnvironment.getApplication());
        // A date-time value is split at the space, with the date going to c_date and the time to
        // c_time; a date alone leaves c_time empty.
        List<Map<String, String>> rows = load(serial, row("c_date", "2026-12-15 09:40:00", "c_time", "2026-12-15 09:40:00"),
                row("c_date", "2026-12-14", "c_time", "2026-12-14"));
        assertEquals(Arrays.asList("2026-12-15", "09:40:00", "2026-12-14", ""),
                Arrays.asList(rows.get(0).get("c_date"), rows.get(0).get("c_time"), rows.get(1).get("c_date"), rows.get(1).get("c_time")));
        DailyPurchaseTableModel daily = new DailyPurchaseTableModel(RuntimeEnvironment.getApplication());
        rows = load(daily, row("in_date", "2026-12-15 08:50:00", "quantity", "2", "amount", "1.5"),
                row("in_date", "2026-12-15 09:20:00", "quantity", "5.9", "amount", ""));
        // in_date keeps only the date part.
        assertEquals("2026-12-15", rows.get(1).get("in_date"));
        // Quantities 2 and 5.9 make 7.9, shown as 7. The empty amount counts as 0, so the amounts
        // total 1.50.
        assertEquals(Arrays.asList("7", " ", "1.50"), daily.getLastRow().subList(5, 8));
    }
}
