/*
 * Hosts the fragment from BoughtDeleteFragment.newInstance in the shared single-fragment
 * container; newIntent builds a plain launch intent that carries no extras.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.BoughtDeleteFragment;

public class BoughtDeleteActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, BoughtDeleteActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        return BoughtDeleteFragment.newInstance();
    }
}
