/*
 * Hosts the fragment from BoughtDetailFragment.createFragment in the shared single-fragment
 * container; newIntent builds a plain launch intent that carries no extras.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.BoughtDetailFragment;

public class BoughtDetailActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContenxt) {
        return new Intent(packageContenxt, BoughtDetailActivity.class);
    }
    @Override
    protected Fragment createFragment() {
        return BoughtDetailFragment.createFragment();
    }
}
