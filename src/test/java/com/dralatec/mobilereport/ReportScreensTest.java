/*
 * End-to-end checks of the first report tiles against the stub server. Each test signs in, opens a
 * tile, and picks filters through the real spinners, date pickers and store dialog. It then
 * presses search and builds the table screen from the intent that search started. Tables are read
 * back by cell position: line collects the cells that share a top or left edge with a labelled
 * cell, so the expected lists read as they appear on screen. choose settles before and after each
 * pick, because picking one filter can reload the options of the next.
 */
package com.dralatec.mobilereport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.TableActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/** Tiles 0–4: filters chosen on the screen, the search, and the table it opens. Expected values come from stubs/server/data.json. */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {
    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
    }

    @Test
    public void inventoryShowsStockOfTheChosenModelAndSortsAndCopies() throws Exception {
        Activity panel = Phone.openTile(0);
        choose(panel, R.id.spinner_type, "手机");
        choose(panel, R.id.spinner_brand, "苹果");
        choose(panel, R.id.spinner_model, "苹果 iPhone 15 128G 黑色");
        // After the brand is chosen, the model spinner holds two entries.
        assertEquals(2, ((Spinner) panel.findViewById(R.id.spinner_model)).getCount());
        ViewGroup table = search(panel, R.id.inventory_search_btn);
        assertEquals(Arrays.asList("仓库", "商品", "品种", "品牌", "颜色", "库存", "在途"), line(table, "仓库", true));
        assertEquals(Arrays.asList("东门店", "苹果 iPhone 15 128G 黑色", "手机", "苹果", "黑色", "1", "0"), line(table, "东门店", true));
        // In the totals row the text columns read 0 and only the numeric columns are summed.
        assertEquals(Arrays.asList("合计", "0", "0", "0", "0", "1", "2"), line(table, "合计", true));

        // Before sorting, the rows run 东门店 then 总店; tapping the 库存 header reverses them here, and
        // the wait allows for the redraw.
        assertEquals(Arrays.asList("仓库", "东门店", "总店", "合计"), line(table, "仓库", false));
        cell(table, "库存").performClick();
        Phone.waitFor(() -> line(table, "仓库", false).equals(Arrays.asList("仓库", "总店", "东门店", "合计")));

        // Tapping a body cell copies its text to the clipboard and confirms with a toast.
        cell(table, "东门店").performClick();
        ClipboardManager clipboard = (ClipboardManager) table.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("东门店", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankingGroupsTheChosenItemNameBySalesman() throws Exception {
        Activity panel = Phone.openTile(1);
        // Months are given from 1, as pickDate expects.
        Phone.pickDate(panel.findViewById(R.id.text_start_time), 2026, 11, 1);
        Phone.pickDate(panel.findViewById(R.id.text_end_time), 2026, 12, 15);
        choose(panel, R.id.rank_list_spinner_type, "手机");
        choose(panel, R.id.rank_list_spinner_brand, "华为");
        choose(panel, R.id.rank_list_spinner_item, "Mate 60 Pro");
        // Once the item name is chosen, the colour spinner offers three entries.
        assertEquals(3, ((Spinner) panel.findViewById(R.id.rank_list_spinner_color)).getCount());
        choose(panel, R.id.spinner_query_class, "按店员");
        ViewGroup table = search(panel, R.id.rank_search_btn);
        assertEquals(Arrays.asList("名称", "数量", "数量占比", "销售额", "成本", "毛利", "毛利占比", "毛利率", "平均售价", "平均成本", "平均毛利", "笔数"),
                line(table, "名称", true));
        // Shares are of the totals: 1 of 2 units is 50.00%, profit 900 of 1900 is 47.37%, and the
        // margin 900 / 6899 is 13.05%.
        assertEquals(Arrays.asList("李丽", "1", "50.00%", "6899.0", "5999.0", "900.0", "47.37%", "13.05%", "6899.0", "5999.0", "900.0", "1"),
                line(table, "李丽", true));
        // Likewise 1000 / 1900 is 52.63% and 1000 / 6999 is 14.29%.
        assertEquals(Arrays.asList("王明", "1", "50.00%", "6999.0", "5999.0", "1000.0", "52.63%", "14.29%", "6999.0", "5999.0", "1000.0", "1"),
                line(table, "王明", true));
        // Rows show the server's numbers as they come, while totals use two decimals; share and
        // margin columns get a blank, and even the count totals to 2.00.
        assertEquals(Arrays.asList("合计", "2", " ", "13898.00", "11998.00", "1900.00", " ", " ", "13898.00", "11998.00", "1900.00", "2.00"),
                line(table, "合计", true));
    }

    @Test
    public void profitListsTodaysPhoneSalesNumbered() throws Exception {
        Activity panel = Phone.openTile(2);
        Phone.pickDate(panel.findViewById(R.id.text_start_time), 2026, 12, 15);
        // The end date field is looked up under profit_time rather than across the whole panel.
        Phone.pickDate(panel.findViewById(R.id.profit_time).findViewById(R.id.text_end_time), 2026, 12, 15);
        panel.findViewById(R.id.checkbox_is_mobile).performClick();
        // Lets any request the tick sends finish before searching.
        Phone.settle();
        ViewGroup table = search(panel, R.id.profit_search_btn);
        // The first column numbers the rows from 1 and ends with the totals label.
        assertEquals(Arrays.asList("序号", "1", "2", "3", "合计"), line(table, "序号", false));
        assertEquals(Arrays.asList("序号", "商品", "日期", "数量", "单价", "金额", "成本", "毛利", "门店"), line(table, "序号", true));
        assertEquals(Arrays.asList("3", "苹果 iPhone 15 128G 黑色", "2026-12-15", "1", "6099", "6099.00", "5200.0", "899.0", "东门店"),
                line(table, "3", true));
        // Only quantity, amount and profit are totalled; the other columns are blank.
        assertEquals(Arrays.asList("合计", " ", " ", "3.00", " ", "14497.00", " ", "2099.00", " "), line(table, "合计", true));
    }

    @Test
    public void saleListsTheTickedStores() throws Exception {
        Activity panel = Phone.openTile(3);
        Phone.pickDate(panel.findViewById(R.id.text_start_time), 2026, 12, 15);
        Phone.pickDate(panel.findViewById(R.id.text_end_time), 2026, 12, 15);
        Phone.settle();
        TextView stores = panel.findViewById(R.id.sale_mulSpinner_storehouse);
        stores.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list is found by walking its window's view tree; populateItems then creates
        // its rows.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        Shadows.shadowOf(list).populateItems();
        // Rows are ticked by the name they show, so the test does not depend on the order of the
        // stores.
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString();
            if (name.equals("总店") || name.equals("西湖店")) {
                list.getChildAt(i).findViewById(R.id.checkBox).performClick();
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The field shows the ticked stores joined by a comma.
        assertEquals("总店,西湖店", stores.getText().toString());
        ViewGroup table = search(panel, R.id.sale_search_btn);
        // subList is used because the row has more columns than are checked.
        assertEquals(Arrays.asList("日期", "门店", "商品", "单号", "串号", "数量", "单价", "金额"), line(table, "日期", true).subList(0, 8));
        assertEquals(Arrays.asList("日期", "2026-12-15", "2026-12-15", "2026-12-15", "2026-12-15", "合计"), line(table, "日期", false));
        assertEquals(Arrays.asList("合计", " ", " ", " ", " ", "7", " ", "9173.00", " "), line(table, "合计", true).subList(0, 9));
        // Three rows come from 总店 and one from 西湖店, and the store column is blank on the totals
        // row.
        assertEquals(Arrays.asList("门店", "总店", "总店", "总店", "西湖店", " "), line(table, "门店", false));
    }

    @Test
    public void stockAgeListsOverdueFlagshipBarPhones() throws Exception {
        Activity panel = Phone.openTile(4);
        choose(panel, R.id.spinner_item_kind, "旗舰机");
        choose(panel, R.id.spinner_item_mobile_stand, "直板");
        ViewGroup table = search(panel, R.id.time_extended_search_btn);
        assertEquals(Arrays.asList("商品", "编号", "品种", "机型", "进价", "库龄(天)", "超期(天)", "库存数量", "库存金额", "超期数量", "超期金额"),
                line(table, "商品", true));
        // The first column lists two products and then the totals label.
        assertEquals(Arrays.asList("商品", "华为 Mate 60 Pro 12+512G 雅丹黑", "苹果 iPhone 15 128G 黑色", "合计"), line(table, "商品", false));
        List<String> p002 = line(table, "华为 Mate 60 Pro 12+512G 雅丹黑", true);
        // Columns 1 to 4 are code, kind, form and cost price.
        assertEquals(Arrays.asList("P002", "手机", "直板", "5999"), p002.subList(1, 5));
        // Columns 7 to 10 are stock count and value, then overdue count and value.
        assertEquals(Arrays.asList("1", "5999.0", "1", "5999.0"), p002.subList(7, 11));
        // Totals: 2 units worth 11199.00, all of them overdue.
        assertEquals(Arrays.asList("合计", " ", " ", " ", " ", " ", " ", "2", "11199.00", "2", "11199.00"), line(table, "合计", true));
    }

    @Test
    public void searchRefusalsAndEmptyResult() throws Exception {
        Activity panel = Phone.openTile(1);
        Phone.settle();
        panel.findViewById(R.id.rank_search_btn).performClick();
        // With no query class the search is refused with a toast that is already shown when the
        // click returns.
        assertEquals("请选择查询类别", ShadowToast.getTextOfLatestToast());
        choose(panel, R.id.rank_list_spinner_type, "平板");
        choose(panel, R.id.spinner_query_class, "按品牌");
        panel.findViewById(R.id.rank_search_btn).performClick();
        Phone.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the items of database 1001 from the server's data leaves a fresh inventory
        // panel whose search only gives the loading toast; Phone.start restores the data before
        // the next test.
        Phone.server.data.getJSONObject("databases").getJSONObject("1001").remove("items");
        Phone.openTile(0).findViewById(R.id.inventory_search_btn).performClick();
        assertEquals("加载中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brandBackToNoChoiceDropsTheChosenModelAndItemName() throws Exception {
        Activity panel = Phone.openTile(0);
        choose(panel, R.id.spinner_type, "手机");
        choose(panel, R.id.spinner_brand, "苹果");
        choose(panel, R.id.spinner_model, "苹果 iPhone 15 128G 黑色");
        // Setting the brand back to the no-choice entry empties the model list, so the search
        // covers every model and the total stock is 6 instead of 1.
        choose(panel, R.id.spinner_brand, "请选择");
        assertEquals(0, ((Spinner) panel.findViewById(R.id.spinner_model)).getCount());
        assertEquals(Arrays.asList("合计", "0", "0", "0", "0", "6", "2"), line(search(panel, R.id.inventory_search_btn), "合计", true));

        panel = Phone.openTile(1);
        Phone.pickDate(panel.findViewById(R.id.text_start_time), 2026, 12, 15);
        Phone.pickDate(panel.findViewById(R.id.text_end_time), 2026, 12, 15);
        choose(panel, R.id.rank_list_spinner_type, "手机");
        choose(panel, R.id.rank_list_spinner_brand, "华为");
        choose(panel, R.id.rank_list_spinner_item, "Mate 60 Pro");
        choose(panel, R.id.rank_list_spinner_brand, "请选择");
        // The same reset on the ranking panel empties the item-name list, so ranking by brand
        // lists every brand.
        assertEquals(0, ((Spinner) panel.findViewById(R.id.rank_list_spinner_item)).getCount());
        choose(panel, R.id.spinner_query_class, "按品牌");
        assertEquals(Arrays.asList("名称", "华为", "小米", "苹果", "合计"), line(search(panel, R.id.rank_search_btn), "名称", false));
    }

    private static void choose(Activity panel, int id, String label) throws Exception {
        // The label is matched against the text each adapter row shows, and the method fails
        // naming the label when none matches. Settling before lets earlier loads fill the spinner,
        // and settling after lets the choice's own requests finish.
        Phone.settle();
        Spinner spinner = panel.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(((TextView) spinner.getAdapter().getView(i, null, spinner)).getText().toString())) {
                spinner.setSelection(i);
                Phone.settle();
                return;
            }
        }
        throw new AssertionError(label);
    }

    private static ViewGroup search(Activity panel, int button) throws Exception {
        panel.findViewById(button).performClick();
        Phone.waitFor(() -> Shadows.shadowOf(panel).peekNextStartedActivity() != null);
        // The table screen is built from the started intent; table_head is the view whose children
        // are all the cells, headers and body alike.
        Activity table = Robolectric.buildActivity(TableActivity.class, Phone.nextStarted(panel)).setup().get();
        return table.findViewById(R.id.table_head);
    }

    private static View cell(ViewGroup table, String text) {
        for (int i = 0; i < table.getChildCount(); i++) {
            // Returns the first child whose text matches exactly.
            if (((TextView) table.getChildAt(i)).getText().toString().equals(text)) {
                return table.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** The row (left to right) or column (top to bottom) of the table through the first-column or header cell with the text. */
    private static List<String> line(ViewGroup table, String text, boolean row) {
        // The anchor is the last cell with the text at left 0 for a row or top 0 for a column; if
        // none matches, at stays null and the next loop throws a NullPointerException.
        View at = null;
        for (int i = 0; i < table.getChildCount(); i++) {
            View c = table.getChildAt(i);
            if (((TextView) c).getText().toString().equals(text) && (row ? c.getLeft() : c.getTop()) == 0) {
                at = c;
            }
        }
        // A TreeMap keyed by left or top orders the cells by position, and a later cell at the
        // same position replaces an earlier one.
        TreeMap<Integer, String> cells = new TreeMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View c = table.getChildAt(i);
            if (row ? c.getTop() == at.getTop() : c.getLeft() == at.getLeft()) {
                cells.put(row ? c.getLeft() : c.getTop(), ((TextView) c).getText().toString());
            }
        }
        return new ArrayList<>(cells.values());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> cls) {
        // Searches depth first, checking v itself first, and returns the first match, or null when
        // there is none.
        if (cls.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
