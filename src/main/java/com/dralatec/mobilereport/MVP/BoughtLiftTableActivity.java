/*
 * Hosts the fragment from BoughtLiftTableFragment.createFragment in the shared single-fragment
 * container; newIntent builds a launch intent that carries no extras.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.BoughtLiftTableFragment;

public class BoughtLiftTableActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContext) {
        Intent intent = new Intent(packageContext,BoughtLiftTableActivity.class);
        return intent;
    }
    @Override
    protected Fragment createFragment() {
        return BoughtLiftTableFragment.createFragment();
    }
}
