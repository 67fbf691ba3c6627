/*
 * Opens a search panel chosen by index: newIntent stores the position as an int extra, and
 * createFragment passes it to FragmentList to get the fragment to show.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.util.FragmentList;

public class SearchPanelActivity extends SingleFragmentActivity {
    /**
     * The fully qualified class name serves as the extra key, so it cannot clash with other
     * extras.
     */
    private static final String SEARCHPANEL = "com.dralatec.mobilereport.MVP.SearchPanelActivity";
    public static Intent newIntent(Context packageContext,int position) {
        Intent intent = new Intent(packageContext,SearchPanelActivity.class);
        intent.putExtra(SEARCHPANEL,position);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // The default of -1 reaches FragmentList whenever the activity is started without this
        // extra.
        int position = getIntent().getIntExtra(SEARCHPANEL,-1);
        return FragmentList.getInstance().getFragment(position);
    }
}
