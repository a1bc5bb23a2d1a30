/*
 * Asks the user for a WeChat ID in a dialog and sorts the input against three regular expressions
 * before accepting it. Both the keyboard's send action and the commit button pass the field's text
 * to leftWxId, and a text watcher keeps the button enabled only while the field is non-empty. An
 * ID accepted by the general pattern is reported through XnTongjiCall with the app id, user id,
 * user name and a timestamp, and then the dialog closes. show refuses to add a second copy under
 * the same tag.
 */
package com.evdanix.ssx.app_ssx.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.UserSession;
import com.evdanix.ssx.lib_common.utils.AppUtils;
import duia.com.shejijun.utils.ToastUtils;
import com.evdanix.xntongji.XnTongjiCall;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.regex.Pattern;

/**
 * 留微信号弹框
 */

public class LeftWechatIdDialog extends RxDialogFragment {

    ConstraintLayout clView;
    EditText etLeftWx;
    TextView tvCommitWx;
    /**
     * These three patterns drive leftWxId, where each is matched against the whole input with
     * Pattern.matches rather than searched for inside it.
     */
    String wxPattern = "";
    String wxIdOriginPattern = "";
    String phonePattern = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.ssx_dialog_left_wx_id, container, false);
        clView = (ConstraintLayout) view.findViewById(R.id.cl_ssx_pop_left_wx);
        etLeftWx = (EditText) view.findViewById(R.id.et_ssx_pop_left_wx);
        tvCommitWx = (TextView) view.findViewById(R.id.tv_ssx_pop_commit_wx);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        // Width is 300 dp converted to pixels with the display density, so a density of 2.0 gives
        // 600 px.
        int screenWidth = (int) (300f * getResources().getDisplayMetrics().density);

        lp.width = screenWidth;
        setCancelable(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        etLeftWx.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits; returning false tells the framework the action was
                // not consumed, so its default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    leftWxId(etLeftWx.getText().toString());
                }
                return false;
            }
        });

        tvCommitWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftWxId(etLeftWx.getText().toString());
            }
        });

        etLeftWx.addTextChangedListener(new WechatIdTextWatcher());
    }


    /**
     * 留微信号
     *
     * @param idInput 输入的微信号
     */
    private void leftWxId(String idInput) {
        // Checks run in a fixed order and the first match wins: the origin-ID pattern clears the
        // field and keeps the dialog open, the phone pattern closes it without reporting, and only
        // the general pattern reports the ID before closing. Input matching none shows a long
        // toast and leaves the text in place for editing.
        if (Pattern.matches(wxIdOriginPattern, idInput)) {
            ToastUtils.show(getContext(), "", Toast.LENGTH_SHORT);
            etLeftWx.setText("");
        } else if (Pattern.matches(phonePattern, idInput)) {
            ToastUtils.show(getContext(), getString(R.string.left_wx_encorage), Toast.LENGTH_SHORT);
            dismiss();
        } else if (Pattern.matches(wxPattern, idInput)) {
            // Sends the app id, the current time in milliseconds as a string, the user id and
            // name, and the entered ID; the final 3 is passed through as given.
            XnTongjiCall.econsultation(getContext(), AppUtils.getAppId(getContext()), "", "", System.currentTimeMillis() + "", UserSession.getUserId() + "", UserSession.getUserName(), idInput, 3);
            ToastUtils.show(getContext(), getString(R.string.left_wx_encorage), Toast.LENGTH_SHORT);
            dismiss();
        } else {
            ToastUtils.show(getContext(), "", Toast.LENGTH_LONG);
        }
    }

    class WechatIdTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button's enabled state is recomputed after every edit, so the button can't
            // submit an empty field; the keyboard send action is not gated this way.
            if (s.length() > 0) {
                tvCommitWx.setEnabled(true);
            } else {
                tvCommitWx.setEnabled(false);
            }

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Same guard as the other dialogs: nothing happens if this instance is added or the tag is
        // taken, and the commit is allowed after state is saved.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        manager.executePendingTransactions();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
