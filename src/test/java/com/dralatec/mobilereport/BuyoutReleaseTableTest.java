/*
 * Covers the buyout release table that the detail search opens. It checks that its rows can be
 * deleted and new records added. The first test fills the date range, searches, and deletes a row
 * through its dialog. It then adds another serial through the add dialog with a comment, and
 * checks both the table and the fixture's "undo" array. The second test seeds the table data
 * directly and leaves the table while a delete or add request is still pending. It covers a
 * delete, an add made after a search with no result, and a delete from the new-record dialog. The
 * helpers find a cell by its text, open the add dialog with a search already run, and look up a
 * stored comment.
 */
package com.dralatec.mobilereport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralatec.mobilereport.MVP.BoughtDetailActivity;
import com.dralatec.mobilereport.MVP.BoughtLiftTableActivity;
import com.dralatec.mobilereport.MVP.fragment.BoughtDetailFragment;
import com.dralatec.mobilereport.util.TableData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BuyoutReleaseTableTest {
    /**
     * The "undo" array of database 1001 in the fixture server, rebound after each Phone.start. The
     * find method scans it.
     */
    private JSONArray undo;

    @Before
    public void setUp() throws Exception {
        Phone.start(Phone.DEVICE);
        undo = Phone.server.data.getJSONObject("databases").getJSONObject("1001").getJSONArray("undo");
    }

    @Test
    public void releaseTableAddsAndDeletes() throws Exception {
        Activity panel = Phone.openTile(9);
        panel.findViewById(R.id.btn_detail_search).performClick();
        final BoughtDetailActivity detail = Robolectric.buildActivity(BoughtDetailActivity.class, Phone.nextStarted(panel)).setup().get();
        final BoughtDetailFragment form = (BoughtDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Phone.pickDate(detail.findViewById(R.id.text_start_time), 2026, 12, 14);
        Phone.pickDate(detail.findViewById(R.id.text_end_time), 2026, 12, 14);
        assertEquals("2026-12-14", ((TextView) detail.findViewById(R.id.text_end_time)).getText().toString());
        // The search form loads four spinner adapters asynchronously. The search is clicked only
        // once all four are set, so that the form is complete.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.adapterType != null && form.adapterBrand != null && form.adapterStorehouse != null && form.adapterCustomer != null;
            }
        });
        detail.findViewById(R.id.btn_search).performClick();
        Phone.waitStarted(detail);
        final Activity table = Robolectric.buildActivity(BoughtLiftTableActivity.class, Phone.nextStarted(detail)).setup().get();
        final View head = table.findViewById(R.id.bought_table_head);
        // The table head holds the found row, its total, the status text and the header, all of
        // which are checked by text rather than by position.
        assertTrue(Phone.texts(head).containsAll(Arrays.asList("串号", "868333000000051", "2026-12-14", "李四数码", "1399.00", "客户已付清尾款", "合计")));

        // Clicking a row's serial cell opens a record dialog, and that dialog's delete button
        // releases the record.
        cell(head, "868333000000051").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "删除成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The row must leave both the shown table and the server's "undo" array. The find method
        // returns null when no entry has that serial.
        assertFalse(Phone.texts(head).contains("868333000000051"));
        assertNull(find("868333000000051"));

        // Searching "35444" in the add dialog must give exactly one candidate serial, which is
        // then chosen with a comment.
        final Dialog codes = codes(table, "35444");
        ListView list = codes.findViewById(R.id.code_lv);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        ((EditText) codes.findViewById(R.id.comment_et)).setText("补录");
        codes.findViewById(R.id.btn_confirm).performClick();
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The confirm click replaces the add dialog with a new-record dialog, so the wait
                // ends when the latest dialog is no longer the add dialog.
                return ShadowDialog.getLatestDialog() != codes;
            }
        });
        assertEquals("新增成功", ShadowToast.getTextOfLatestToast());
        Dialog added = ShadowDialog.getLatestDialog();
        assertEquals("王五手机店", ((TextView) added.findViewById(R.id.bought_client_name)).getText().toString());
        added.findViewById(R.id.btn_cancel).performClick();
        // Cancelling the new-record dialog refreshes the table. The wait ends once the added
        // serial shows, and then the stored comment and the earlier deletion are checked.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Phone.texts(head).contains("354444000000061");
            }
        });
        assertEquals("补录", find("354444000000061"));
        assertFalse(Phone.texts(head).contains("868333000000051"));
    }

    /**
     * Each block opens a fresh table, holds a request, and calls Phone.leave on the table with
     * true, which the test name says is a failure that must be dropped.
     */
    @Test
    public void failuresAfterLeavingTheTableAreDropped() throws Exception {
        Phone.signIn();
        Activity table = table();
        cell(table.findViewById(R.id.bought_table_head), "868333000000051").performClick();
        Phone.hold();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Phone.leave((BoughtLiftTableActivity) table, true);

        table = table();
        Dialog codes = codes(table, "35444");
        final ListView list = codes.findViewById(R.id.code_lv);
        ((EditText) codes.findViewById(R.id.code_et)).setText("000999");
        codes.findViewById(R.id.search_code_btn).performClick();
        // The second search finds nothing and gives a "no data" toast. The list still offers the
        // earlier candidate at position 0, which the selected-code view confirms.
        Phone.waitFor(() -> "无数据".equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(null, 0, 0);
        assertEquals("354444000000061", ((TextView) codes.findViewById(R.id.selected_code_tv)).getText().toString());
        Phone.hold();
        codes.findViewById(R.id.btn_confirm).performClick();
        Phone.leave((BoughtLiftTableActivity) table, true);

        table = table();
        codes = codes(table, "35444");
        ((ListView) codes.findViewById(R.id.code_lv)).performItemClick(null, 0, 0);
        codes.findViewById(R.id.btn_confirm).performClick();
        // A final copy of the dialog, so the lambda can compare against it while the variable
        // codes is reassigned later.
        final Dialog before = codes;
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != before);
        Phone.hold();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Phone.leave((BoughtLiftTableActivity) table, true);
    }

    /** The release table of one record, as the detail search hands it on. */
    private static Activity table() {
        // Seeds the TableData singleton with one row holding only a serial and a price. The
        // activity reads this when it starts, so the data must be set before setupActivity.
        Map<String, String> row = new HashMap<>();
        row.put("bought_code", "868333000000051");
        row.put("price", "1399");
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        TableData.getInstace().setData(rows);
        return Robolectric.setupActivity(BoughtLiftTableActivity.class);
    }

    /** The add dialog of the table, with the codes found for the search shown. */
    private static Dialog codes(Activity table, String search) throws Exception {
        table.findViewById(R.id.bought_add).performClick();
        Dialog codes = ShadowDialog.getLatestDialog();
        ((EditText) codes.findViewById(R.id.code_et)).setText(search);
        codes.findViewById(R.id.search_code_btn).performClick();
        final ListView list = codes.findViewById(R.id.code_lv);
        Phone.waitFor(() -> list.getAdapter() != null);
        return codes;
    }

    /**
     * Returns the "comments" of the first "undo" entry whose bought_code matches, or null when
     * none does.
     */
    private String find(String code) {
        for (Object o : undo) {
            if (code.equals(((JSONObject) o).getString("bought_code"))) {
                return ((JSONObject) o).getString("comments");
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly. It
     * returns null when no view in the tree matches.
     */
    private static View cell(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cell(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
