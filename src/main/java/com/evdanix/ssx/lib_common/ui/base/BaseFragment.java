/*
 * Inflates the subclass's layout without attaching it, then calls initViewModel before initView,
 * so views can bind to models that already exist. Both hooks do nothing unless overridden.
 */
package com.evdanix.ssx.lib_common.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

/** A page of the module: its layout, then its view models, then its views. */
public abstract class BaseFragment extends RxFragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViewModel();
        initView(rootView);
        return rootView;
    }

    protected void initView(View rootView) {
    }

    public void initViewModel() {
    }
}
