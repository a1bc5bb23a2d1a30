/*
 * Shows an ad image in a dialog and, when the image is tapped, reports the ad click and opens a
 * mini program at a path built from the ad data. Callers pass the drawable, picture URL, path and
 * ad id through setImageContent, which only stores them. onActivityCreated reads the drawable and
 * URL to fill the image, and the click handler reads the path and ad id at tap time. The
 * repository is created in onCreateView and used only by that click handler.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.repository.SSXRepository;
import com.evdanix.ssx.lib_common.AppConfig;
import com.bumptech.glide.Glide;
import com.evdanix.ssx.lib_common.rx.ConsumerObserver;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.wxapi.WxApiUtils;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.functions.Consumer;

public class JumpWxLPDialog extends RxDialogFragment{
    ImageView imageContent;
    ImageView closeBtn;
    Drawable drawContent;
    String picUrl;
    String wxPath;
    private long adId;
    private SSXRepository repo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent background leaves only the layout's own shapes visible; requestFeature
            // has to run before the dialog's content view is attached, which is why it sits here.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.ssx_dialog_jumpwxlp, container, false);
        imageContent = (ImageView) view.findViewById(R.id.iv_pt_image_content_wxlp);
        closeBtn = (ImageView) view.findViewById(R.id.iv_pt_close_wxlp);
        repo = new SSXRepository();
        return view;
    }

    public void setImageContent(Drawable drawContent,String picUrl,String wxPath,long adId) {
        this.drawContent = drawContent;
        this.picUrl = picUrl;
        this.wxPath=wxPath;
        this.adId = adId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogBottomLeftScaleWithAlphaAnimation;
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A drawable passed in wins; only when it is null is picUrl expanded by UrlUtils and
        // loaded through Glide, and with no context the image stays empty.
        if (drawContent != null) {
            imageContent.setImageDrawable(drawContent);
        } else {
            if (getContext() != null) {
                Glide.with(getContext())
                        .load(UrlUtils.getFullUrl(picUrl))
                        .into(imageContent);
            }
        }

        imageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click report runs on its own and its String result is ignored, so the jump
                // below does not wait for it or depend on it succeeding.
                repo.reportAdClick(adId)
                        .subscribe(new ConsumerObserver<>(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // result is not used
                            }
                        }));
                // Parameters are appended with a leading '&' and the field itself is changed, so a
                // path "p?x=1" becomes "p?x=1&appId=…&appType=…&userId=…".
                wxPath += "&appId="+ AppUtils.getAppId(getContext());
                wxPath += "&appType="+AppConfig.getInstance().getAppType();
                wxPath += "&userId="+ UserSession.getUserId();
                WxApiUtils.openMiniProgram(getContext(), "", wxPath);//跳转微信小程序
                dismiss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early if this instance is already added or any fragment already holds the tag,
        // so repeated calls don't stack dialogs; commitAllowingStateLoss lets the add go through
        // even after the host has saved its state.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        manager.executePendingTransactions();
        transaction.add(this,tag);
        transaction.commitAllowingStateLoss();
    }

}
