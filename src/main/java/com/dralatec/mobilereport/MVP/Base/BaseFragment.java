/*
 * Fixes the order of setup for subclass fragments: onCreateView returns whatever initView builds,
 * and once the host activity is created, initListener runs before initData.
 */
package com.dralatec.mobilereport.MVP.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListener();
        // Both hooks run after onCreateView, so they can rely on the view that initView returned
        // being in place.
        initData();
    }

    protected abstract void initListener();

    protected abstract void initData();
}
