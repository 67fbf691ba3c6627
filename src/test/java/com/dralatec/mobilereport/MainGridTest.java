/*
 * Checks the home grid after sign-in. Tile names follow the home_icon_names array, the icons fit
 * their tiles, and tile 12 carries an unread badge. Tile 11 opens its panel, and the quit button
 * finishes the activity. A second test feeds the presenter an empty reply and checks that the
 * badge text disappears.
 */
package com.dralatec.mobilereport;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatec.mobilereport.MVP.MainActivity;
import com.dralatec.mobilereport.MVP.SearchPanelActivity;
import com.dralatec.mobilereport.MVP.fragment.MainFragment;
import com.dralatec.mobilereport.MVP.presenter.MainPresenter;
import com.dralatec.mobilereport.common.MyJsonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainGridTest {
    /**
     * Returns the resource id the tile's icon drawable was created from, so icons can be compared
     * against R.drawable ids.
     */
    private static int icon(View tile) {
        return Shadows.shadowOf(((ImageView) tile.findViewById(R.id.grid_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridShowsTilesBadgeAndOpensScreens() throws Exception {
        Phone.start(Phone.DEVICE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Phone.nextStarted(Phone.signIn())).setup().get();
        final GridView grid = main.findViewById(R.id.grid);
        // The grid's adapter is set only after an asynchronous load, so the test waits for it
        // before reading tiles.
        Phone.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        // Builds the item views so that getChildCount and getChildAt return every tile.
        Shadows.shadowOf(grid).populateItems();
        String[] names = new String[grid.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.grid_name)).getText().toString();
        }
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.home_icon_names)), Arrays.asList(names));
        assertEquals(R.drawable.note, icon(grid.getChildAt(0)));
        assertEquals(R.drawable.computer, icon(grid.getChildAt(11)));
        assertEquals(R.drawable.chat, icon(grid.getChildAt(12)));
        // Tile 12 shows its name plus a badge count of "2". Tile 11 has only its name, with no
        // badge text.
        assertEquals(Arrays.asList("公告", "2"), Phone.texts(grid.getChildAt(12)));
        assertEquals(Arrays.asList("机器号查询"), Phone.texts(grid.getChildAt(11)));

        // The same index, 11, is given as view, position and id, and the panel title shows that
        // the matching screen opened.
        grid.performItemClick(grid.getChildAt(11), 11, 11);
        SearchPanelActivity panel = Robolectric.buildActivity(SearchPanelActivity.class, Phone.nextStarted(main)).setup().get();
        assertEquals("机器号查询", ((TextView) panel.findViewById(R.id.my_list_tv1)).getText().toString());

        main.findViewById(R.id.main_quit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noUnreadEntryShowsTheGridWithoutBadge() throws Exception {
        Phone.start(Phone.DEVICE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Phone.nextStarted(Phone.signIn())).setup().get();
        Phone.settle();
        MyJsonResponse none = new MyJsonResponse();
        none.data = "[]";
        // A presenter fed data "[]" must leave tile 12 with only its name. An empty reply
        // therefore clears the badge rather than showing a zero.
        new MainPresenter(main, (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).httpClientSuccess(none);
        Phone.settle();
        GridView grid = main.findViewById(R.id.grid);
        Shadows.shadowOf(grid).populateItems();
        assertEquals(Arrays.asList("公告"), Phone.texts(grid.getChildAt(12)));
    }
}
