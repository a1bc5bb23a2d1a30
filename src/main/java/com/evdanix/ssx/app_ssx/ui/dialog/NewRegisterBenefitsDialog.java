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

import com.bumptech.glide.b.a_2;
import com.bumptech.glide.b.b.p;
import com.bumptech.glide.e.a.i;
import com.bumptech.glide.e.f;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.AppConfig;
import com.evdanix.ssx.lib_common.ImageLoader;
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
import org.greenrobot.eventbus.c;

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
    ImageView[] locks;
    String[] tips = new String[]{"", "", "", "", ""};
    TextView tvTip1;
    TextView tvTip2;
    TextView tvTip3;
    TextView tvTip4;
    TextView tvTip5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        c.a().a(this);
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

        compositeDisposable = new CompositeDisposable();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));//背景透明
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SpannableString tip1 = new SpannableString(tips[0]);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan3 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan4 = new RelativeSizeSpan(0.8f);
        RelativeSizeSpan sizeSpan5 = new RelativeSizeSpan(0.8f);

        tip1.setSpan(sizeSpan, 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTip1.setText(tip1);

        SpannableString tip2 = new SpannableString(tips[1]);

        tip2.setSpan(sizeSpan2, 1, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTip2.setText(tip2);

        SpannableString tip3 = new SpannableString(tips[2]);

        tip3.setSpan(sizeSpan3, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTip3.setText(tip3);

        SpannableString tip4 = new SpannableString(tips[3]);

        tip4.setSpan(sizeSpan4, 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvTip4.setText(tip4);

        SpannableString tip5 = new SpannableString(tips[4]);

        tip5.setSpan(sizeSpan5, 4, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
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

    private void startUnlockAnimation() {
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
        ImageLoader.with(AppConfig.getInstance().getContext())
                .l()
                .a(true)
                .a(com.bumptech.glide.b.b.i.b)
                .c(new f<com.bumptech.glide.b.d.e.c>() {

                    @Override
                    public boolean a(@Nullable p e, Object model, i<com.bumptech.glide.b.d.e.c> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean a(com.bumptech.glide.b.d.e.c resource, Object model, i<com.bumptech.glide.b.d.e.c> target, a_2 dataSource, boolean isFirstResource) {
                        // play the unlock gif only once
                        resource.a(1);
                        return false;
                    }
                })
                .b(R.drawable.ssx_pop_unlock)
                .a(locks[position]);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        manager.executePendingTransactions();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c.a().c(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        if (event.getStatus() == 1) {
            startUnlockAnimation();
            tvGoRegister.setText("");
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
