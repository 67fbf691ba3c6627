/*
 * Shows bought-code info: newIntent stores the code as a string extra, and createFragment reads it
 * back to build the BoughtInfoFragment.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.BoughtInfoFragment;

public class BoughtInfoActivity extends SingleFragmentActivity {
    private static final String BOUGHTCODE = "bought_code";
    public static Intent newIntent(Context packageContext,String boughtCode) {
        Intent intent = new Intent(packageContext,BoughtInfoActivity.class);
        intent.putExtra(BOUGHTCODE,boughtCode);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        // getStringExtra returns null when the activity was started without this extra, and that
        // null is passed on to the fragment as it is.
        String boughtCode = getIntent().getStringExtra(BOUGHTCODE);
        return BoughtInfoFragment.createFragment(boughtCode);
    }
}
