/*
 * Drives a six-character verification-code screen. A send button asks VerifyCodePresenter for a
 * code, a 60-second countdown blocks resending, and the edit text mirrors its characters into six
 * boxes. When six characters are entered, the presenter checks the code; checkCode then calls
 * updateInfo, which posts AudioVerifyNotify and a SelectPic with showVerify 3. A SelectPic with
 * showVerify 2 from EventBus starts a user-info fetch, and its getUserInfo callback either posts
 * AudioVerifyNotify or restarts the send flow and posts showVerify 1. isEndTimer and codeTimer are
 * shared between the countdown and these callbacks.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseFragment
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.presenter.VerifyCodePresenter
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.ui.VerifyView
import com.evdanix.library.utils.KeyboardUtils
import duia.com.shejijun.utils.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.lt_activity_sendtopic_audioverify.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 验证码fragment
 */

class VerifyFragment : BaseFragment(), VerifyView {


    override fun setLayoutRes(): Int = R.layout.lt_activity_sendtopic_audioverify

    /**
     * Created in business(), so every ?. call on it does nothing until business() has run.
     */
    var preccenter: VerifyCodePresenter? = null
    override fun handleView() {
    }

    override fun business() {
        preccenter = VerifyCodePresenter(this, this)
        // throttleFirst drops clicks within 1000 ms of an accepted one, so a double tap sends one
        // request; the views swap to the timer before any reply, and returnVerifyCodeFail swaps
        // them back.
        RxView.clicks(sendCode__button).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(o: Any) {
                preccenter?.sendVerifyCode()
                sendCode__button.visibility = View.GONE
                sendCode__error.visibility = View.GONE
                timer__verifybutton.visibility = View.VISIBLE
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
        // Closing posts the same showVerify 3 event that updateInfo posts after a passed check.
        RxView.clicks(lt_verify_close).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(VerifyCloseObserver())
        //输入框变化监听
        verifyCode__edit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // All six boxes are cleared and then refilled from the trimmed text, so a deletion
            // also empties the trailing boxes; for example, "12" fills box 1 with "1" and box 2
            // with "2", and a seventh character has no box.
            override fun onTextChanged(p0: CharSequence?, i: Int, i2: Int, i3: Int) {
                tverifycode1.text = ""
                tverifycode2.text = ""
                tverifycode3.text = ""
                tverifycode4.text = ""
                tverifycode5.text = ""
                tverifycode6.text = ""
                for (it in 0..verifyCode__edit.text.trim().length - 1) {
                    if (verifyCode__edit.text.trim().length > it) {
                        when (it) {
                            0 ->
                                tverifycode1.text = verifyCode__edit.text.trim().subSequence(it, it + 1).toString()
                            1 ->
                                tverifycode2.text = verifyCode__edit.text.trim().subSequence(it, it + 1).toString()
                            2 ->
                                tverifycode3.text = verifyCode__edit.text.trim().subSequence(it, it + 1).toString()
                            3 ->
                                tverifycode4.text = verifyCode__edit.text.trim().subSequence(it, it + 1).toString()
                            4 ->
                                tverifycode5.text = verifyCode__edit.text.trim().subSequence(it, it + 1).toString()
                            5 ->
                                tverifycode6.text = verifyCode__edit.text.trim().subSequence(it, it + 1).toString()
                        }
                    }
                }
                // Only exactly six trimmed characters trigger a check; any other length, including
                // seven, hides the error and shows the cursor again.
                if (verifyCode__edit.text.trim().length == 6) {
                    preccenter?.checkVerifyCode(verifyCode__edit.text.trim().toString())
                    verifyCode__edit.setCursorVisible(false)
                } else {
                    sendCode__error.visibility = View.GONE
                    verifyCode__edit.setCursorVisible(true)
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }


    override fun showNoDataPlaceholder(throwable: Throwable) {

    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

    }

    override fun click(view: View) {
    }


    /**
     * 是否获取到个人信息
     */
    override fun getUserInfo(isNeed: Boolean) {
        // With isNeed false, only AudioVerifyNotify(true) is posted. Otherwise a new code is
        // requested only when no countdown is running, but showVerify 1 is posted either way.
        if (!isNeed) {

            var audioBean = AudioVerifyNotify(true)
            EventBus.getDefault().post(audioBean)

        } else {
            if (isEndTimer) {
                sendCode__button?.visibility = View.GONE
                sendCode__error?.visibility = View.GONE
                verifyCode_picsend?.visibility = View.GONE
                timer__verifybutton?.visibility = View.VISIBLE
                verifyCode__edit?.setText(null)
                preccenter?.sendVerifyCode()
                verifyCode_picsend?.visibility = View.VISIBLE
                verifyCode__phone?.let {
                    val userInfoEntity = LoginUserInfoHelper.getInstance().getUserInfo()
                    // A null user or mobile leaves the phone field empty.
                    verifyCode__phone.text = userInfoEntity?.mobile ?: ""
                }

            }


            var selectBean = SelectPic(ArrayList())
            selectBean.showVerify = 1
            EventBus.getDefault().post(selectBean)
        }
    }

    override fun getUserInfoFail() {
    }

    override fun mContext(): Context {
        // Hands the presenter the application context, not the fragment's Activity.
        return ApplicationHelper.mAppContext
    }

    override fun dismissLodding() {
        dismissEmpty()

    }

    override fun showLodding() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    override fun returnVerifyCode() {
        ToastUtils.show(context, "验证码发送成功")
        // The countdown starts only after the send succeeds.
        recodingTimer()
    }

    override fun returnVerifyCodeFail() {
        // No countdown runs here, so isEndTimer keeps its earlier value.
        timer__verifybutton?.visibility = View.GONE
        sendCode__button?.visibility = View.VISIBLE

    }

    /**
     * 是否验证了验证码
     */
    override fun checkCode() {
        // A passed check goes straight on to updateInfo, whose result arrives in updateInfo or
        // updateInfoFail.
        preccenter?.updateInfo()
        sendCode__error?.visibility = View.GONE
    }


    /**
     * 是否验证了验证码
     */
    override fun checkCodeFail() {
        sendCode__error?.visibility = View.VISIBLE
    }

    override fun updateInfo() {
        ToastUtils.show(context, "验证通过")
        var audioBean = AudioVerifyNotify(true)
        EventBus.getDefault().post(audioBean)
        verifyCode_picsend?.visibility = View.GONE
        var selectBean = SelectPic(ArrayList())
        selectBean.showVerify = 3
        EventBus.getDefault().post(selectBean)
    }

    override fun updateInfoFail() {
        ToastUtils.show(context, "验证失败，请重新发送")

    }
    /**
     * codeTimer is kept so onDestroy can dispose it. isEndTimer is true while no countdown runs,
     * and getUserInfo reads it before requesting another code.
     */
    var codeTimer: Disposable? = null
    var isEndTimer = true
    fun recodingTimer() {
        isEndTimer = false
        timer__verifybutton?.visibility = View.VISIBLE
        sendCode__button?.visibility = View.GONE
        // interval emits 0, 1, 2 and so on, the first at once, and take(62) stops after tick 61,
        // about 61 seconds in. Ticks 0 to 59 show "60s" down to "1s"; ticks 60 and 61 fail the
        // check and leave "1s" in place. On completion, the last Action restores the send button
        // and sets isEndTimer. Errors are ignored.
        codeTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take((60 + 2).toLong())
                .doOnSubscribe { }
                .subscribe(object : Consumer<Long> {
                    override fun accept(t: Long?) {
                        t?.apply {
                            if (60 - this > 0) {
                                timer__verifybutton?.text = "${60 - this}s"
                            }
                        }
                    }
                }, Consumer<Throwable> { }, Action {  timer__verifybutton?.visibility = View.GONE
                    timer__verifybutton?.text = ""
                    sendCode__button?.visibility = View.VISIBLE
                    isEndTimer = true })

    }

    override fun onDestroy() {
        // Disposing stops ticks from touching destroyed views, but it also skips the completion
        // Action, so isEndTimer stays false.
        codeTimer?.dispose()
        super.onDestroy()
    }

    /**
     * Priority 100 delivers this event before lower-priority subscribers on the same thread;
     * showVerify 1 and 3, which this fragment posts itself, are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        if (eventBean.showVerify == 2) {
            preccenter?.getUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: VerifyNotify) {
        // Code 1 focuses the edit text and opens the keyboard, so typing fills the six boxes
        // through the watcher.
        if (eventBean.code == 1) {
            verifyCode__edit?.requestFocus()
            KeyboardUtils.showKeyboard(verifyCode__edit)
        }
    }
}
