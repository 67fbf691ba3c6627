/*
 * Checks that reading a notice marks it read and lowers the home badge. The test opens the notices
 * tile from the home grid and checks the list's rows. It taps an unread notice and waits until the
 * server's "notices" entry has is_read set to 1. It then returns to the home screen, which reloads
 * the grid and shows a badge of "1".
 */
package com.dralatec.mobilereport;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dralatec.mobilereport.MVP.MainActivity;
import com.dralatec.mobilereport.MVP.SearchPanelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * Waits until the view has an adapter that differs from old, meaning a fresh load has landed.
     * It then builds the item views so rows can be read. Pass null for a first load.
     */
    private static void loaded(final AdapterView<?> view, final ListAdapter old) throws Exception {
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getAdapter() != null && view.getAdapter() != old;
            }
        });
        Shadows.shadowOf(view).populateItems();
    }

    @Test
    public void readingANoticeLowersTheBadge() throws Exception {
        Phone.start(Phone.DEVICE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Phone.nextStarted(Phone.signIn())).setup();
        GridView grid = main.get().findViewById(R.id.grid);
        loaded(grid, null);
        grid.performItemClick(grid.getChildAt(12), 12, 12);
        // Moves the home screen to stopped, as it would be when the panel covers it, so that
        // restarting it later runs its reload.
        main.pause().stop();

        SearchPanelActivity panel = Robolectric.buildActivity(SearchPanelActivity.class, Phone.nextStarted(main.get())).setup().get();
        final ListView list = panel.findViewById(R.id.notice_lv);
        loaded(list, null);
        assertEquals(3, list.getChildCount());
        assertEquals(Arrays.asList("华为新品到货", "未读", "2026-12-15", "Mate 60 Pro 新批次已入总店，请及时上架。"),
                Phone.texts(list.getChildAt(1)));
        // Row 0 hides its notice_state badge while row 1 shows it. After row 1 is clicked and the
        // rows are rebuilt, its badge is hidden too.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.notice_state).getVisibility());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Shadows.shadowOf(list).populateItems();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.notice_state).getVisibility());
        // The read mark must reach the server's data. Entry 1 of "notices" gets is_read 1.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Phone.server.data.getJSONObject("databases").getJSONObject("1001").getJSONArray("notices")
                        .getJSONObject(1).getIntValue("is_read") == 1;
            }
        });

        panel.findViewById(R.id.my_list_btn1).performClick();
        ListAdapter before = grid.getAdapter();
        // Restarting and resuming the home screen reloads the grid. Passing the old adapter makes
        // the wait skip the stale one, so the badge reads 1 rather than 2.
        main.restart().resume();
        loaded(grid, before);
        assertEquals(Arrays.asList("公告", "1"), Phone.texts(grid.getChildAt(12)));
    }
}
