/*
 * Shows the login fragment in the shared single-fragment container.
 */
package com.dralatec.mobilereport.MVP;

import android.support.v4.app.Fragment;

import com.dralatec.mobilereport.MVP.fragment.LoginFragment;
import com.dralatec.mobilereport.common.AppContext;

public class LoginActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // The returned instance is not kept; the call only makes sure getInstance runs before the
        // login fragment is built.
        AppContext.getInstance();
        return LoginFragment.newInstance();
    }
}
