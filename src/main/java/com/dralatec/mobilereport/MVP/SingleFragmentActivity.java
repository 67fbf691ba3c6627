/*
 * Base activity that shows a single fragment: it inflates a layout with one container and fills it
 * with the fragment that the subclass's createFragment returns.
 */
package com.dralatec.mobilereport.MVP;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.dralatec.mobilereport.R;

public abstract class SingleFragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        // After a configuration change the fragment manager puts the old fragment back into the
        // container, so createFragment runs only on first creation; without this check a second
        // copy would be added.
        if(fragment == null) {
            fragment = createFragment();
            fm.beginTransaction()
                    .add(R.id.fragment_container,fragment)
                    .commit();
        }
    }

    protected abstract Fragment createFragment();
}
