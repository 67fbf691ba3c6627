/*
 * Feeds hand-written row lists through the report table models and the inventory table adapter,
 * then compares the cells they produce. load builds maps from "key=value,..." strings and hands
 * them to setContents. It then calls setLastRow and returns the model's contents, so each test
 * sees the rows as the model changed them. cells reads values by key, giving null where a row has
 * no such key.
 */
package com.dralatec.mobilereport;

import com.dralatec.mobilereport.MVP.Base.BaseTableModel;
import com.dralatec.mobilereport.MVP.fragment.GatherFragment;
import com.dralatec.mobilereport.MVP.model.BuyoutTableModel;
import com.dralatec.mobilereport.MVP.model.GatherTableModel;
import com.dralatec.mobilereport.MVP.model.ProfitTableModel;
import com.dralatec.mobilereport.MVP.model.RankTableModel;
import com.dralatec.mobilereport.MVP.model.SaleTableModel;
import com.dralatec.mobilereport.MVP.model.TimeExtendedTableModel;
import com.dralatec.mobilereport.adapter.InventoryTableAdapter;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Rows and the 合计 row that the table models make of small row lists. */
@RunWith(RobolectricTestRunner.class)
public class TableModelRulesTest {
    @Test
    public void rankRatesAndTotalsSkipEmptyCells() {
        RankTableModel model = new RankTableModel(RuntimeEnvironment.getApplication());
        List<Map<String, String>> rows = load(model,
                "group_name=甲,quantity=1,out_price=100,in_price=70,profit_price=30",
                "group_name=乙,quantity=3,out_price=200,in_price=,profit_price=10");
        // Rates are shares of the column totals: quantity 1 and 3 of 4 give 25.00% and 75.00%,
        // profit 30 and 10 of 40 give 75.00% and 25.00%; gross profit is profit over out_price,
        // 30/100 = 30.00% and 10/200 = 5.00%.
        assertEquals(Arrays.asList("25.00%", "75.00%", "30.00%"), cells(rows.get(0), "quantity_rate", "profit_rate", "gross_profit_rate"));
        assertEquals(Arrays.asList("75.00%", "25.00%", "5.00%"), cells(rows.get(1), "quantity_rate", "profit_rate", "gross_profit_rate"));
        // The empty in_price is left out of the sum, so in_price totals 70.00 while out_price
        // totals 300.00 and profit 40.00; the quantity total 4 has no decimals.
        assertEquals(Arrays.asList("合计", "4", " ", "300.00", "70.00", "40.00", " ", " ", "0.00", "0.00", "0.00", "0.00"), model.getLastRow());
        rows = load(new RankTableModel(RuntimeEnvironment.getApplication()), "group_name=丙,quantity=,out_price=100", "group_name=丁,quantity=2,profit_price=5");
        // A row with an empty quantity and no profit_price gets no rates at all; the other row
        // then holds the whole totals, 2 of 2 and 5 of 5 giving 100.00%, but without out_price it
        // gets no gross profit rate.
        assertEquals(Arrays.asList(null, null, null), cells(rows.get(0), "quantity_rate", "profit_rate", "gross_profit_rate"));
        assertEquals(Arrays.asList("100.00%", "100.00%", null), cells(rows.get(1), "quantity_rate", "profit_rate", "gross_profit_rate"));
    }

    @Test
    public void blankCellsInGatherBuyoutAndStockAgeRows() {
        // isGatherZero is a static flag, so finally resets it to keep it from leaking into other
        // tests in the same JVM; while it is set, the row with an empty remain is dropped and only
        // C02 is left.
        GatherFragment.isGatherZero = true;
        try {
            List<Map<String, String>> rows = load(new GatherTableModel(RuntimeEnvironment.getApplication()), "client_no=C01,remain=", "client_no=C02,remain=5");
            assertEquals(Arrays.asList("C02"), cells(rows.get(0), "client_no"));
            assertEquals(1, rows.size());
        } finally {
            GatherFragment.isGatherZero = false;
        }
        BuyoutTableModel buyout = new BuyoutTableModel(RuntimeEnvironment.getApplication());
        // 12.5 is shown with two decimals, and a key the row never had stays absent and reads as
        // null; the second row has no price at all.
        assertEquals(Arrays.asList("12.50", null), cells(load(buyout, "price=12.5", "bought_code=1").get(0), "price", "nothing"));
        TimeExtendedTableModel age = new TimeExtendedTableModel(RuntimeEnvironment.getApplication());
        load(age, "quantity=1,amount=10.5,over_quantity=1,over_amount=", "quantity=2,amount=20.25,over_quantity=0,over_amount=0");
        // Last-row cells 7 to 10 hold the totals: quantity 1 + 2 = 3, amount 10.5 + 20.25 = 30.75,
        // over_quantity 1 + 0 = 1, and over_amount 0.00 with its empty cell adding nothing.
        assertEquals(Arrays.asList("3", "30.75", "1", "0.00"), age.getLastRow().subList(7, 11));
    }

    @Test
    public void profitNumbersRowsAndKeepsTheDayOfTheDate() {
        ProfitTableModel model = new ProfitTableModel(RuntimeEnvironment.getApplication());
        List<Map<String, String>> rows = load(model,
                "order_no=9,out_date=2026-12-15 09:40:00,quantity=3.7,amount=10,profit=1.5",
                "out_date=2026-12-14,quantity=1,amount=2.5,profit=");
        // Rows are renumbered by position, so order_no 9 becomes 1 and the row without one gets 2;
        // the time after the date is cut off, and quantity 3.7 shows as 3, cut rather than
        // rounded.
        assertEquals(Arrays.asList("1", "2026-12-15", "3", "10.00"), cells(rows.get(0), "order_no", "out_date", "quantity", "amount"));
        assertEquals(Arrays.asList("2", "2026-12-14", "1", "2.50"), cells(rows.get(1), "order_no", "out_date", "quantity", "amount"));
        // The 合计 row keeps the decimals that the row cells dropped: quantity 3.7 + 1 = 4.70,
        // amount 10 + 2.5 = 12.50, and profit 1.50 with the empty profit skipped.
        assertEquals(Arrays.asList("合计", " ", " ", "4.70", " ", "12.50", " ", "1.50", " "), model.getLastRow());
    }

    @Test
    public void saleTotalsAmountAndWholeQuantity() {
        SaleTableModel model = new SaleTableModel(RuntimeEnvironment.getApplication());
        List<Map<String, String>> rows = load(model, "out_date=2026-12-15 11:15:00,quantity=1.5,amount=", "quantity=2,amount=10.5");
        assertEquals("2026-12-15", rows.get(0).get("out_date"));
        // In this model the quantity total is whole: 1.5 + 2 = 3.5 prints as 3, while amount
        // totals 10.50 with the empty cell skipped.
        assertEquals(Arrays.asList("合计", " ", " ", " ", " ", "3", " ", "10.50", " "), model.getLastRow().subList(0, 9));
    }

    @Test
    public void headerSortKeepsEqualRowsAndSortsLoneSignsAsText() throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String row : new String[] {"甲=5", "乙=5", "丙=-", "丁=1.2.3"}) {
            Map<String, String> map = new HashMap<>();
            map.put("name", row.split("=")[0]);
            map.put("quantity", row.split("=")[1]);
            rows.add(map);
        }
        FrameLayout table = new FrameLayout(RuntimeEnvironment.getApplication());
        InventoryTableAdapter adapter = new InventoryTableAdapter(table.getContext(), Arrays.asList("名称", "数量"), rows,
                Arrays.asList("name", "quantity"), Arrays.asList("合计", " "), new int[] {100, 100});
        // getView(-1, 0, ...) asks for a header-row cell; clicking its button1 reorders the very
        // rows list passed in, which the test reads afterwards.
        adapter.getView(-1, 0, null, table).findViewById(R.id.button1).performClick();
        // The sort is waited for rather than assumed done on click; the wait ends once 甲 is no
        // longer first.
        Phone.waitFor(() -> !"甲".equals(rows.get(0).get("name")));
        List<String> names = new ArrayList<>();
        for (Map<String, String> row : rows) {
            names.add(row.get("name"));
        }
        // 甲 and 乙 both hold 5 and keep their input order, and the non-numbers "-" and "1.2.3" are
        // expected ahead of them.
        assertEquals(Arrays.asList("丙", "丁", "甲", "乙"), names);
    }

    private static List<Map<String, String>> load(BaseTableModel model, String... rows) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String row : rows) {
            Map<String, String> map = new HashMap<>();
            for (String cell : row.split(",")) {
                // A split limit of 2 keeps an empty value, so "remain=" gives key remain with "",
                // and a value may itself contain "="; without the limit, index 1 would not exist
                // for an empty value.
                map.put(cell.split("=", 2)[0], cell.split("=", 2)[1]);
            }
            list.add(map);
        }
        // setLastRow is called after setContents so the 合计 row is made from these rows;
        // getContents then returns the rows as the model left them.
        model.setContents(list);
        model.setLastRow();
        return model.getContents();
    }

    private static List<String> cells(Map<String, String> row, String... keys) {
        List<String> cells = new ArrayList<>();
        for (String key : keys) {
            cells.add(row.get(key));
        }
        return cells;
    }
}
