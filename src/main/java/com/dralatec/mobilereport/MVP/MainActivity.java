/*
 * The home screen activity: SingleFragmentActivity asks createFragment for its only fragment,
 * which is a new MainFragment here, and newIntent builds the explicit intent that starts this
 * screen.
 */
package com.dralatec.mobilereport.MVP;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.MainFragment;

public class MainActivity extends SingleFragmentActivity {

    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, MainActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        return MainFragment.newInstance();
    }
}
