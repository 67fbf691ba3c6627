/*
 * Shows the table for a position: newIntent stores the index as an int extra, and createFragment
 * reads it back to build the TableFragment.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.TableFragment;

public class TableActivity extends SingleFragmentActivity {
    private static final String POSITION = "position";
    /**
     * Unlike the other launch helpers, position comes before the context here.
     */
    public static Intent newIntent(int position,Context packageContext) {
        Intent intent = new Intent(packageContext,TableActivity.class);
        intent.putExtra(POSITION,position);
        return intent;
    }
    @Override
    protected Fragment createFragment() {
        // Falls back to -1 when the extra is missing, and that value is passed on to TableFragment
        // unchanged.
        int position = getIntent().getIntExtra(POSITION,-1);
        return TableFragment.createFragment(position);
    }
}
