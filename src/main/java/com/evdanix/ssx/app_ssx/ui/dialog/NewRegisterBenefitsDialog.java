/*
 * Shows a non-cancellable registration-benefits dialog with five tip lines and five lock images,
 * and plays an unlock animation on the locks once a login event reports success. The dialog
 * registers with EventBus when its view is created and unregisters in onDestroy, so loginSuccess
 * is delivered on the main thread while the dialog exists. Before login the action button opens
 * registration; after a status-1 login event it starts the unlock sequence, changes its text and
 * becomes a close button. The unlock sequence emits one index every 200 ms, and each index loads a
 * one-shot GIF into the matching lock.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.ssx.event.LoginEvent;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 新注册福利弹框
 */

public class NewRegisterBenefitsDialog extends DialogFragment {

    ImageView ivClose;
    TextView tvGoRegister;
    ImageView ivUnlock1;
    ImageView ivUnlock2;
    ImageView ivUnlock3;
    ImageView ivUnlock4;
    ImageView ivUnlock5;
    CompositeDisposable compositeDisposable;
    /**
     * Holds the five unlock images in order, so the indices 0 to 4 from the interval map to locks
     * 1 to 5.
     */
    ImageView[] locks;
    /**
     * Pairs with the tip views by index: tips[0] goes to tvTip1 through tips[4] to tvTip5.
     */
    String[] tips = new String[]{"", "", "", "", ""};
    TextView tvTip1;
    TextView tvTip2;
    TextView tvTip3;
    TextView tvTip4;
    TextView tvTip5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Registration starts here so that a LoginEvent posted while the dialog is up reaches
        // loginSuccess.
        EventBus.getDefault().register(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.ssx_dialog_new_register_benefit, container, false);
        ivClose = (ImageView) view.findViewById(R.id.iv_ssx_benefit_close);

        ivUnlock1 = (ImageView) view.findViewById(R.id.iv_ssx_register_benefit_unlock01);
        ivUnlock2 = (ImageView) view.findViewById(R.id.iv_ssx_register_benefit_unlock02);
        ivUnlock3 = (ImageView) view.findViewById(R.id.iv_ssx_register_benefit_unlock03);
        ivUnlock4 = (ImageView) view.findViewById(R.id.iv_ssx_register_benefit_unlock04);
        ivUnlock5 = (ImageView) view.findViewById(R.id.iv_ssx_register_benefit_unlock05);
        locks = new ImageView[]{ivUnlock1, ivUnlock2, ivUnlock3, ivUnlock4, ivUnlock5};
        tvGoRegister = (TextView) view.findViewById(R.id.tv_ssx_benefit_go_register);

        tvTip1 = (TextView) view.findViewById(R.id.tv_ssx_benefit_fix1);
        tvTip2 = (TextView) view.findViewById(R.id.tv_ssx_benefit_fix2);
        tvTip3 = (TextView) view.findViewById(R.id.tv_ssx_benefit_fix3);
        tvTip4 = (TextView) view.findViewById(R.id.tv_ssx_benefit_fix4);
        tvTip5 = (TextView) view.findViewById(R.id.tv_ssx_benefit_fix5);

        // Collects the unlock interval subscription started by startUnlockAnimation.
        compositeDisposable = new CompositeDisposable();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back presses and outside taps don't close the dialog, so the close icon and the
        // post-login button are the only ways out shown here.
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//背景透明
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SpannableString tip1 = new SpannableString(tips[0]);
        // Each tip gets its own 0.8 scale span. The ranges passed below are character indices with
        // start inclusive and end exclusive, so (1, 2) shrinks only the second character and (1,
        // 3) shrinks the second and third.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan3 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan4 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan5 = new RelativeSizeSpan(0.8f);

        setSmaller(tip1, sizeSpan, 1, 2);
        tvTip1.setText(tip1);

        SpannableString tip2 = new SpannableString(tips[1]);

        setSmaller(tip2, sizeSpan2, 1, 3);
        tvTip2.setText(tip2);

        SpannableString tip3 = new SpannableString(tips[2]);

        setSmaller(tip3, sizeSpan3, 3, 4);
        tvTip3.setText(tip3);

        SpannableString tip4 = new SpannableString(tips[3]);

        setSmaller(tip4, sizeSpan4, 3, 4);
        tvTip4.setText(tip4);

        SpannableString tip5 = new SpannableString(tips[4]);

        setSmaller(tip5, sizeSpan5, 4, 5);
        tvTip5.setText(tip5);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "");
                dismiss();
            }
        });

        tvGoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "");
                UserSession.goRegister(getContext(), AppUtils.getAppId(getContext()), "", "");
            }
        });
    }

    /** Shows the tip's part from start to end smaller, where the tip reaches that far. */
    private static void setSmaller(SpannableString tip, RelativeSizeSpan span, int start, int end) {
        // setSpan throws when end is past the text length, so tips too short for their range are
        // shown at full size with no span.
        if (tip.length() >= end) {
            // The inclusive flags only matter if text is later inserted at either edge of the
            // range; the span then grows to cover it.
            tip.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    private void startUnlockAnimation() {
        // intervalRange(0, 5, 0, 200 ms) emits 0, 1, 2, 3 and 4, the first at once and then one
        // every 200 ms, so the fifth lock starts at 800 ms. observeOn delivers each index on the
        // main thread, where Glide's into() has to be called.
        compositeDisposable.add(Observable.intervalRange(0, 5, 0, 200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long position) throws Exception {
                        displayUnlockGif(position.intValue());
                    }
                }));
    }

    private void displayUnlockGif(int position) {
        // Uses the app-wide context from AppConfig, so the request is not bound to this fragment's
        // lifecycle. Memory and disk caches are both skipped, so each of the five loads decodes
        // the GIF anew instead of reusing a cached drawable.
        Glide.with(AppConfig.getInstance().getContext())
                .asGif()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<GifDrawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its usual way.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // play the unlock gif only once
                        resource.setLoopCount(1);
                        // Returning false lets Glide still set the drawable on the target, with
                        // the loop count of 1 already applied.
                        return false;
                    }
                })
                .load(R.drawable.ssx_pop_unlock)
                .into(locks[position]);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early if this instance is added or the tag is already taken, and allows the
        // commit after the host has saved its state.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        manager.executePendingTransactions();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so no login events reach this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // Only status 1 starts the unlock; any other status leaves the register button unchanged.
        if (event.getStatus() == 1) {
            startUnlockAnimation();
            tvGoRegister.setText("");
            // Replacing the listener means later taps log an event and close the dialog instead of
            // opening registration again.
            tvGoRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getContext(), "");
                    dismiss();
                }
            });
        }
    }
}
