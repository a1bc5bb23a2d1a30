package com.evdanix.duiba.duiabang_core.baseui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The forum module's fragments: the view is inflated from setLayoutRes(), then handleView() and
 * business() run; a fragment with @Subscribe methods is registered on EventBus while its view lives.
 */
public abstract class BaseFragment extends Fragment implements OnViewClickListener {
    public Context mContext;
    private Substitute substitute;

    public abstract int setLayoutRes();

    public abstract void handleView();

    public abstract void business();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // a fragment that subscribes to nothing is not registered
        }
        handleView();
        business();
    }

    public void showEmpty(BaseSubstituteEnum state) {
        showEmpty(state, null);
    }

    /** Covers the fragment's view with a placeholder for the state; a tap runs retry, if given. */
    public void showEmpty(BaseSubstituteEnum state, Runnable retry) {
        if (substitute == null && getView() instanceof ViewGroup) {
            substitute = new Substitute((ViewGroup) getView());
        }
        if (substitute != null) {
            substitute.show(state, retry);
        }
    }

    public void dismissEmpty() {
        if (substitute != null) {
            substitute.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        substitute = null;
        super.onDestroyView();
    }
}
