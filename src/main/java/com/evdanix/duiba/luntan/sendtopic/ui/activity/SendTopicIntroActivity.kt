/*
 * Shows a dimmed chooser screen, stamped with today's month and day, that sends the user to one of
 * several posting flows: a topic, a help request, a daily check-in list or a note. handleView
 * wires each entry row to an RxBinding click stream throttled to one event per second. Each
 * handler first checks the network, closing the screen with a toast if it is down. Signed-in
 * users, detected by a positive user id, are sent to the target screen and the chooser finishes.
 * Signed-out users get the login screen instead, and the chooser stays open. The last step hides
 * or shows the help and check-in rows from runtime flags.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.duiabang_core.CoreAccess
import com.evdanix.duiba.luntan.LoginRouter
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.forumhome.helper.ForumHomeAccess
import duia.com.shejijun.utils.ToastUtils
import duia.com.shejijun.utils.NetworkUtils
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.concurrent.TimeUnit

class SendTopicIntroActivity : BaseActivity() {
    /**
     * Supplies the layout that the base class inflates before handleView looks up the views below
     * by id.
     */
    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_sendtopic_intro
    }

    override fun click(view: View) {
        TODO("not implemented")
    }

    override fun business() {

    }

    /**
     * Does all of the screen setup in one pass: date labels, backdrop alpha, the shared topic
     * intent, the click streams and the row visibility flags.
     */
    override fun handleView() {
        findViewById<ImageView>(R.id.tv_backgroud)?.setBackgroundColor(Color.parseColor("#000000"))
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so March returns 2 and the label reads "3月".
        findViewById<TextView>(R.id.lt_intro_month).text = (calendar.get(Calendar.MONTH) + 1).toString() + "月"
        findViewById<TextView>(R.id.lt_intro_day).text = calendar.get(Calendar.DAY_OF_MONTH).toString()
        // mutate() gives this view its own drawable state, so the alpha change below does not
        // reach other views that share the same background resource.
        var bgMutate = findViewById<RelativeLayout>(R.id.sendtopic_intro_bj).background.mutate()
        // Drawable alpha runs from 0 to 255, so 238 leaves the backdrop about 93% opaque.
        bgMutate.alpha = 238
        // This one intent is shared by the topic and help handlers. Each handler sets the "type"
        // extra right before starting it, and putExtra replaces the earlier value, so the row
        // tapped last decides the type.
        var intent = Intent(applicationContext, SendTopicActivity::class.java)
        // The note row is revealed only for this app type; otherwise it keeps the visibility set
        // in the layout.
        if(AppTypeHelper.APP_TYPE == 4){
            findViewById<LinearLayout>(R.id.lt_intro_note).visibility = View.VISIBLE
        }

        //话题板块
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_topic)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object :Observer<Any>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {
                    }

                    // With no network the chooser closes after the toast instead of staying open,
                    // so the user has to reopen it to try again.
                    override fun onNext(o: Any) {
                        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                            ToastUtils.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            this@SendTopicIntroActivity.finish()
                        } else {
                            // A user id above zero counts as signed in. Type 1 asks
                            // SendTopicActivity for the topic flow.
                            if (UserHelper.getUSERID() > 0) {
                                intent.putExtra("type", 1)
                                startActivity(intent)
                                finish()
                            } else {
                                // The chooser is not finished here, so the user comes back to it
                                // after logging in.
                                LoginRouter().openLogin(applicationContext, "r_fbtzzc_bbsregister")
                            }
                        }
                    }

                    override fun onComplete() {

                    }

                })

        //互助板块
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_help)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object :Observer<Any>{
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(o: Any) {
                        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                            ToastUtils.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            this@SendTopicIntroActivity.finish()
                        } else {
                            // The analytics event is sent before the login check, so taps from
                            // signed-out users are counted too. Its id joins the group id with a
                            // fixed suffix.
                            MobclickAgent.onEvent(this@SendTopicIntroActivity, SkuHelper.getGROUP_ID().toString() + "qiuzhu")
                            if (UserHelper.getUSERID() > 0) {
                                // Type 2 selects the help flow in the same SendTopicActivity.
                                intent.putExtra("type", 2)
                                startActivity(intent)
                                finish()
                            } else {
                                LoginRouter().openLogin(applicationContext, "r_fbtzzc_bbsregister")
                            }
                        }

                    }

                    override fun onComplete() {

                    }

                })



        //每日打卡
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_everyprace)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object :Observer<Any>{
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(o: Any) {
                        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                            ToastUtils.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            this@SendTopicIntroActivity.finish()
                        } else {
                            if (UserHelper.getUSERID() > 0) {
                                // An implicit intent matched by action string; setPackage limits
                                // the match to activities inside this app's own package.
                                val intentPrice = Intent()
                                intentPrice.action = "duiabang.intent.action.EverydayPriseListActivity"
                                intentPrice.setPackage(packageName)
                                startActivity(intentPrice)
                                finish()
                            } else {
                                // This login call passes no source tag, unlike the topic and help
                                // rows.
                                LoginRouter().openLogin(applicationContext)
                            }
                        }

                    }

                    override fun onComplete() {
                    }

                })

        //笔记
        RxView.clicks(findViewById<LinearLayout>(R.id.lt_intro_note)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object :Observer<Any>{
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    // Same flow as the other rows, but it opens the note editor through an
                    // implicit action, again limited to this package.
                    override fun onNext(o: Any) {
                        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                            ToastUtils.show(this@SendTopicIntroActivity, R.string.lt_note_net_error)
                            this@SendTopicIntroActivity.finish()
                        }else {
                            if(!NetworkUtils.isNetworkAvailable(applicationContext)){
                                ToastUtils.show(applicationContext, R.string.lt_note_net_error);
                            }else{
                                if(UserHelper.getUSERID()>0){//已登录
                                    // This local intent shadows the shared topic intent, so the
                                    // note flow never carries a "type" extra.
                                    var intent = Intent()
                                    intent.action = "com.evdanix.note.mvp.ui.CustomNoteActivity"
                                    intent.setPackage(this@SendTopicIntroActivity.packageName)
                                    startActivity(intent)
                                    finish()
                                }else{//未登录
                                    LoginRouter().openLogin(applicationContext)
                                }
                            }
                        }

                    }

                    override fun onComplete() {
                    }

                })

        //x号点击 finish
        RxView.clicks(findViewById<IconFontTextView>(R.id.send_close)).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object :Observer<Any>{
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    // The close icon only finishes the chooser; it starts no other screen.
                    override fun onNext(o: Any) {
                        finish()
                    }

                    override fun onComplete() {

                    }

                })

       // `!` applies before `==`, so this reads as "help is not enabled", and in that case the
       // help row is removed from the layout.
       if (!ForumHomeAccess.isHelpEnabled(applicationContext)==true){
           findViewById<LinearLayout>(R.id.lt_intro_help).visibility = View.GONE
       }
        // Visibility is set in both branches, so the check-in row follows the flag whatever the
        // layout's default is.
        if (CoreAccess.isEverydayPriseEnabled()==true){
            findViewById<LinearLayout>(R.id.lt_intro_everyprace).visibility = View.VISIBLE
        } else
            findViewById<LinearLayout>(R.id.lt_intro_everyprace).visibility = View.GONE

    }

}
