/*
 * Hosts the fragment from BoughtCodeListFragment.createFragment in the shared single-fragment
 * container; newIntent builds a plain launch intent that carries no extras.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.BoughtCodeListFragment;

public class BoughtCodeListActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, BoughtCodeListActivity.class);
    }
    @Override
    protected Fragment createFragment() {
        return BoughtCodeListFragment.createFragment();
    }
}
