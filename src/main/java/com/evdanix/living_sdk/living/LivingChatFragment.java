/*
 * A fragment shown inside LivingSDKActivity that hosts the live-session chat view and the viewer's
 * avatar. onCreateView copies the session fields (address, live id, start time, month, day) from
 * the host activity into the chat view. It also measures the chat input bar and reports its
 * height, applies the sensitive-word list from the activity cache, sets the starting mute state,
 * attaches the chat view to the host's player and reads the user's photo URL. onResume, which runs
 * after that, loads the avatar from the URL. Tapping the avatar starts a login when no photo URL
 * is held. Destroying the fragment clears the global isAllow flag.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.living.cache.LivingCache;
import com.evdanix.living_sdk.living.cache.UserCache;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.living_sdk.living.util.BitmapUtil;
import com.gensee.player.Player;
import com.gensee.view.ConstantsUtils;
import com.gensee.view.GSImplChatView;
import com.gensee.view.xlistview.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class LivingChatFragment extends Fragment {

    private GSImplChatView chatView;
    private LivingSDKActivity activity;
    private CircleImageView act_user_center_photo;
    private Player castPlayer;
    Context ctx;
    private LinearLayout ll_chat;
    /**
     * Only the most recently created instance is kept, and newInstance overwrites it.
     */
    private static LivingChatFragment instance;
    private int chatGroupHeight;
    /**
     * Filled from the user cache in onCreateView, then normalised and loaded in onResume.
     */
    String userPicUrl;

    @Override
    public void onResume() {
        super.onResume();
        // A null URL becomes the empty string before the file URL is built. Otherwise any "//r" in
        // it is collapsed to "/r".
        if(userPicUrl == null){
            userPicUrl = "";
        }else{
            userPicUrl = userPicUrl.replace("//r", "/r");
        }
        BitmapUtil.newBitmapUtilsInstance(ctx).display(act_user_center_photo, HttpAsyncUtil.getFileUrl(userPicUrl), new BitmapLoadCallBack<ImageView>() {

            @Override
            public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                container.setImageBitmap(bitmap);

            }

            @Override
            public void onLoadFailed(ImageView container, String arg1, Drawable arg2) {
                // If loading fails, a bundled image is shown in its place.
                container.setImageResource(R.drawable.duia_top2);

            }
        });

    }

    public static LivingChatFragment newInstance() {
        instance = new LivingChatFragment();
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.living_fragment_chat_chatview, container, false);
        ctx = inflater.getContext();
        // The host must be a LivingSDKActivity, or this cast throws.
        activity = (LivingSDKActivity) getActivity();
        ll_chat = (LinearLayout) view.findViewById(R.id.ll_chat);
        chatView = (GSImplChatView) view.findViewById(R.id.impchatview);


        ViewGroup chat_ll = (ViewGroup) chatView.findViewById(R.id.chat_ll);
        if (chat_ll != null) {
            // Measuring with UNSPECIFIED on both axes gives the bar's natural height before it is
            // laid out, so the host can use the height right away.
            chat_ll.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            chatGroupHeight = chat_ll.getMeasuredHeight();
            ((LivingSDKActivity) getActivity()).setChatGroupHeight(chatGroupHeight);
        }
        chatView.Urladdress = ((LivingSDKActivity) getActivity()).Urladdress;
        chatView.liveId = ((LivingSDKActivity) getActivity()).liveId + "";
        chatView.startTime = ((LivingSDKActivity) getActivity()).startTime;
        chatView.month = ((LivingSDKActivity) getActivity()).month;
        chatView.day = ((LivingSDKActivity) getActivity()).day;
        //设置敏感词
        if (((LivingSDKActivity) getActivity()).mCache != null) {
            chatView.setRegexString(((LivingSDKActivity) getActivity()).mCache.getAsString("sensitiveString"));//敏感词库
        }
        // Without all three session keys the mute state cannot be looked up, so the chat starts
        // unmuted.
        if (chatView.Urladdress == null || chatView.liveId == null || chatView.startTime == null) {
            chatView.onMute(false);
        } else {
            if (ConstantsUtils.isAllowMap != null) {
                // The key joins the session fields: address "u", live id 12, start time "s", month
                // 3 and day 5 give "u12s==35".
                chatView.onMute((Boolean) ConstantsUtils.isAllowMap.get(chatView.Urladdress + chatView.liveId + chatView.startTime + "==" + chatView.month + chatView.day));//初始化禁言的状态
            } else {
                chatView.onMute(false);//初始化禁言的状态
            }
        }


        act_user_center_photo = (CircleImageView) view.findViewById(R.id.act_user_center_photo);
        act_user_center_photo.setOnClickListener(onclickListener);
        // This local shadows the castPlayer field. The chat view is attached only if the host
        // already has a player.
        Player castPlayer = ((LivingSDKActivity) getActivity()).getCastPlayer();
        if (castPlayer != null) {
            castPlayer.setGSChatView(chatView);
        }

        UserCache userCache = LivingCache.getInstance().getUserCache();
        if (userCache != null) {
            userPicUrl = userCache.getPhotoUrl();
        }

        return view;
    }



    private MyOnclickListener onclickListener = new MyOnclickListener();

    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.act_user_center_photo) {
                // A missing photo URL is taken to mean the viewer is not logged in. The login is
                // only attempted when the host has package info to pass along.
                if(LivingUtils.isNull(userPicUrl)){
                    if(((LivingSDKActivity) getActivity()).getPacageMsg() != null){
                        LivingUtils.login(ctx,((LivingSDKActivity) getActivity()).getPacageMsg());
                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConstantsUtils.isAllow = false;
    }
}
