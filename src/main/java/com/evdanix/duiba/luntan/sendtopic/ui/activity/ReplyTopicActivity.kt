/*
 * Collects a reply to a forum topic, or to one comment under it, and hands it with optional
 * pictures and a voice clip to SendTopicPresenter. The starter methods put the target ids in
 * Intent extras, and onCreate copies them into fields before the base setup runs. The bottom
 * buttons swap three pre-added fragments inside one panel, while the icon_ll height is locked and
 * unlocked so the layout holds steady as the soft keyboard and the panel trade places. EventBus
 * events drive the shade overlay, the recording flag, the picture selection, the verify layout and
 * the permission requests. Unsent text is kept per topic id and comment id in ReplyDraftCache,
 * restored in business and saved again in finish unless the send succeeded.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.Manifest
import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.duiabang_core.constants.SelectPicConfig
import com.evdanix.duiba.luntan.LuntanEvent
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.ReplyDraftCache
import com.evdanix.duiba.luntan.ShadeLayout
import com.evdanix.duiba.luntan.config.LuntanConfigHelper
import com.evdanix.duiba.luntan.utils.ActivityUtils
import com.evdanix.duiba.luntan.utils.ViewUtils
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicView
import com.evdanix.duiba.luntan.sendtopic.view.FaceEdiText
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.SelPicFragment
import duia.com.shejijun.utils.DensityUtil
import com.evdanix.library.utils.KeyboardUtils
import duia.com.shejijun.utils.NetworkUtils
import duia.com.shejijun.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mars.xlog.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 回复帖子
 */
class ReplyTopicActivity : SendPicAccFaceBaseActivity(), View.OnClickListener, SendTopicView {
    /**
     * Null until the first send; onClick builds a new presenter for every send attempt.
     */
    var preccenter: SendTopicPresenter? = null
    private var btn: ImageView? = null
    /**
     * audioLenght and audioPath are filled only by the audio fragment's onRecordFinished callback
     * and go unchanged into sendTopic; an empty audioPath is what shows the plain microphone icon.
     */
    var audioLenght: Long = 0
    var audioPath: String? = null
    private var bottom: RelativeLayout? = null
    private var emojiconsLayout: FrameLayout? = null
    private var content_et: FaceEdiText? = null
    private val transitioner = LayoutTransition()
    private var icon_ll: RelativeLayout? = null
    private var emotionHeight: Int = 0
    internal var fm = supportFragmentManager
    internal var faceFragment = BaseFaceFragment()
    internal var audioFragment = AudioFragment()
    internal var selPicFragment = SelPicFragment()
    /**
     * mCurrent is the fragment now shown in emojicons_layout and mPre the one shown before it;
     * showEmotionView updates both on each button press.
     */
    private var mCurrent: Fragment? = null
    private var mPre: Fragment? = null
    /** 选择的附加图片*/
    internal var picData = SelectPic(ArrayList())
    /** 话题类型*/
    var mType = 1
    /** 是不是专家话题*/
    var mIsSpecialTopic = false
    /** 选择图片的最大尺寸*/
    var mPicSize = 800
    /** 被回复的话题ID*/
    var mWillBeReplyTopicId: Long = -1
    /** 被回复的评论ID*/
    var mWillBeReplyReplyId: Long = -1
    /**每日一题的期数编号*/
    var mEveryDayPTiNo: Int = 0
    /**每日一题的问题编号*/
    var mEveryDayPTiId: Long = -1
    /**被回复用户姓名*/
    var mReplyUserName: String = ""
    /**
     * True when mType is 3 or 4, the two reply join types from the companion.
     */
    var mIsReplyTopic: Boolean = false

    /**
     * Set to true when a send starts and reset to false, in this class, only by FailSendTopic, so
     * a second tap on send is ignored while a request is running.
     */
    var mReplying: Boolean = false
    /**是否录音中*/
    var mIsRecording: Boolean = false
    /**是否已经回复成功，避免重复保存草稿*/
    var mReplySuccess: Boolean = false

    /**
     * 把输入内容中的表情标记 lt_emoji_xxx 还原成 [#emoji_xxx#] 的形式
     */
    fun addFaceTagToStr(needReplaceStr: String): String {
        // Works in two passes on one buffer: the first wraps every lt_emoji_ plus 1 to 3 digits in
        // [# and #], the second deletes each "lt_" anywhere in the text, not only inside those
        // tags. Example: "hi lt_emoji_5" becomes "hi [#lt_emoji_5#]" and then "hi [#emoji_5#]".
        // Empty input is returned as is.
        val buffer = StringBuffer(needReplaceStr)
        //换算下标的时候,需要加上偏差值
        var pianchazhi = 0
        if (!TextUtils.isEmpty(needReplaceStr)) {
            //用正则来匹配图片的tag
            val pa = Pattern.compile("lt_emoji_[0-9]{1,3}")
            val ma = pa.matcher(needReplaceStr)
            pianchazhi = 0
            // Match positions come from the unchanged input while the buffer keeps growing, so
            // each wrap adds 4 characters ("[#" and "#]") to the offset. With "a lt_emoji_1
            // lt_emoji_2", the second match at 14..24 is replaced at 18..28.
            while (ma.find()) {
                val there = buffer.substring(ma.start() + pianchazhi, ma.end() + pianchazhi)
                val endStr = "[#$there#]"//还原成 [#字母#] 的形式
                buffer.replace(ma.start() + pianchazhi, ma.end() + pianchazhi, endStr)
                pianchazhi += 4
            }
        }
        if (!TextUtils.isEmpty(buffer)) {
            // This matcher runs on a snapshot of the wrapped text and each deletion shortens the
            // buffer by 3. In "[#lt_emoji_1#] [#lt_emoji_2#]" the hits at 2 and 17 are removed at
            // 2 and 14.
            val pan = Pattern.compile("lt_")
            val man = pan.matcher(buffer.toString())
            pianchazhi = 0
            while (man.find()) {
                val substring = buffer.substring(man.start() + pianchazhi,
                        man.end() + pianchazhi)
                val endStr = substring.substring(3).toString()
                //去掉 lt_ 前缀
                buffer.replace(man.start() + pianchazhi, man.end() + pianchazhi, endStr)
                pianchazhi -= 3
            }
        }
        return buffer.toString()
    }

    override fun getFaceFragmentListener(): FaceFragment.FaceFragmentListener {
        return object : FaceFragment.FaceFragmentListener {
            override fun onFaceClick(faceSpannableString: SpannableString) {
                // Places the face span at the cursor, so faces can go in mid-text.
                content_et!!.text.insert(content_et!!.selectionStart, faceSpannableString)
            }
        }
    }

    /**
     * Turns the selected picture path strings into File objects for the presenter, in a new list
     * on each call, in selection order.
     */
    private fun getpicListFile(): ArrayList<File> {
        val list = ArrayList<File>()
        list.clear()
        for (i in 0 until picData.list.size) {
            list.add(File(picData.list[i]))
        }
        return list
    }

    var contentContainer = StringBuilder()

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun onEvent(event: LuntanEvent) {
        val type = event.type
        if (type == 1) {
            val shadeFl = findViewById<View>(R.id.shade_fl) as FrameLayout
            shadeFl.visibility = View.GONE
            val ltLinearLayout = findViewById<View>(R.id.lt_linearlayout) as ShadeLayout?
            ltLinearLayout?.isShade = false//去掉遮罩
        } else if (type == 2) {
            val shadeFl = findViewById<View>(R.id.shade_fl) as FrameLayout
            val layoutParams = shadeFl.layoutParams
            val ltLinearLayout = findViewById<View>(R.id.lt_linearlayout) as ShadeLayout
            layoutParams.height = ltLinearLayout.height
            val shadeFl1 = findViewById<View>(R.id.shade_fl) as FrameLayout
            shadeFl1.visibility = View.VISIBLE
            val ltLinearLayout1 = findViewById<View>(R.id.lt_linearlayout) as ShadeLayout?
            ltLinearLayout1?.isShade = true
        } else if (type == 3) {
            // Read by dispatchTouchEvent and onKeyDown, so during a recording outside touches and
            // the back key do not close the screen.
            mIsRecording = true
        } else if (type == 4) {
            mIsRecording = false
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // Code 0 replaces the whole picture selection with the event and refreshes the picture
        // button's dot.
        if (eventBean.showVerify == 0) {
            picData = eventBean
            invalidateTwo()
        } else if (eventBean.showVerify == 1) {
            // While this layout is visible, dispatchTouchEvent passes every touch through instead
            // of closing the page on an outside tap.
            val layout = findViewById<LinearLayout>(R.id.lt_framelayout_verify)
            layout.visibility = View.VISIBLE
            val verifyNotify = VerifyNotify()
            verifyNotify.code = 1
            EventBus.getDefault().post(verifyNotify)
        } else if (eventBean.showVerify == 3) {
            // Code 3 hides the verify layout and also hides the keyboard if it is up.
            val layout = findViewById<LinearLayout>(R.id.lt_framelayout_verify)
            layout.visibility = View.GONE
            if (ActivityUtils.isKeyboardShowing(this)) {
                KeyboardUtils.hideSoftInput(content_et)
            }
        }
        //用户要求录音
        else if (eventBean.showVerify == 7) {
            // Code 7 asks for the microphone permission. A refusal only shows a toast; a grant
            // posts a new empty SelectPic with code 9 for other subscribers.
            RxPermissions(this@ReplyTopicActivity).request(Manifest.permission.RECORD_AUDIO)
                    .subscribe { aBoolean ->
                        if (!aBoolean) {
                            ToastUtils.show(applicationContext, "获取录音权限失败，您将无法录音，快去设置->权限管理去打开吧")
                        } else {
                            //权限ok
                            val selectPic = SelectPic(ArrayList())
                            selectPic.showVerify = 9
                            EventBus.getDefault().post(selectPic)
                        }
                    }
        } else if (eventBean.showVerify == 8) {
            // Code 8 does the same for the camera permission and posts code 10 when it is granted.
            RxPermissions(this@ReplyTopicActivity).request(Manifest.permission.CAMERA)
                    .subscribe { aBoolean ->
                        if (!aBoolean) {
                            ToastUtils.show(applicationContext,
                                    "获取相机权限失败，您将无法进行拍照，快去设置->权限管理去打开吧")
                        } else {
                            //权限ok
                            val selectPic = SelectPic(ArrayList())
                            selectPic.showVerify = 10
                            EventBus.getDefault().post(selectPic)
                        }
                    }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every extra is read before super.onCreate, so the fields are already set if the base
        // class calls the overridden setup hooks, which use the reply ids and user name, during
        // its own onCreate.
        mType = intent.getIntExtra(SEND_TOPIC_ACTIVITY_TYPE, 1)
        mIsSpecialTopic = intent.getBooleanExtra(REPLY_TOPIC_IS_SPECIAL, false)
        mPicSize = intent.getIntExtra(SelectPicConfig.getPicSizeKey(), 800)
        mWillBeReplyTopicId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID,
                SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT)
        mWillBeReplyReplyId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID,
                SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT)
        mEveryDayPTiNo = intent.getIntExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO,
                SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT)
        mEveryDayPTiId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID,
                SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT)
        mReplyUserName = intent.getStringExtra(SEND_TOPIC_ACTIVITY_EVERY_USERNAME)
        // Only join types 3 and 4 count as replies; types 1 and 2 leave this false.
        mIsReplyTopic = mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY
                || mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY
        // After the base setup the keyboard is requested 500 ms later, with the call moved back to
        // the main thread by observeOn.
        super.onCreate(savedInstanceState)
        //延迟弹出键盘
        Observable.just(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { KeyboardUtils.showKeyboard(content_et) }
    }

    override fun KeyBoardOutClose(): Boolean {
        return false
    }

    override fun business() {
        // Shown only when a user name was passed in, i.e. when replying to a named person.
        if (!TextUtils.isEmpty(mReplyUserName) && content_et != null) {
            content_et!!.setHint("回复@$mReplyUserName")
        }
        //最大字数
        val filterArray = arrayOfNulls<InputFilter>(1)
        // Limits the field to 840 characters. Assigning a new filters array drops any filters the
        // view had before.
        filterArray[0] = InputFilter.LengthFilter(840)
        if (content_et != null) {
            content_et!!.filters = filterArray
        }
        content_et?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The send label turns to color 1 at 2 or more non-blank characters, the same
                // minimum that onClick checks before sending.
                if (s.trim().length >= 2) {
                    findViewById<TextView>(R.id.lt_replytopic_push_view).setTextColor(resources
                            .getColor(R.color.bang_color1))
                } else {
                    findViewById<TextView>(R.id.lt_replytopic_push_view).setTextColor(resources
                            .getColor(R.color.bang_color2))
                }
            }
        })
        content_et?.setOnFocusChangeListener(ContentFocusChangeListener())
        //读取回复草稿
        ReplyDraftCache.instance.init()
        // Drafts are stored as topic id to (comment id to text). If no inner map exists for this
        // topic, nothing is restored.
        val map = ReplyDraftCache.instance.draftMap().get(mWillBeReplyTopicId)
        if (map != null) {
            //恢复输入框草稿
            val s = map.get(mWillBeReplyReplyId)
            // The saved text is turned back into face spans, and the cursor is placed at the saved
            // string's length.
            if (!TextUtils.isEmpty(s)) {
                content_et!!.setText(FaceEdiText.toFaceText(this, s!!.toString()))
                content_et!!.setSelection(s.length)
            }
        }
    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_reply
    }

    override fun handleView() {
        // Buttons one, two and three open the audio, picture and face panels through onClick.
        btn = findViewById(R.id.one)
        btn!!.setOnClickListener(this)
        //推送评论
        findViewById<TextView>(R.id.lt_replytopic_push_view).setOnClickListener(this)
        findViewById<View>(R.id.two).setOnClickListener(this)
        findViewById<View>(R.id.three).setOnClickListener(this)
        // The customer service button is hidden when the feature is off, and also for SKU VIP
        // users when VIP users are treated apart; in every other case it is shown and clickable.
        val customerServiceBt = findViewById<View>(R.id.reply_topic_open_customer_service_iv)
        //是否使用客服入口
        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {//不显示客服按钮
            customerServiceBt.visibility = View.INVISIBLE
        } else {
            if (!CustomerServiceHelper.IS_DIFF_VIP) {//非区分vip和普通用户的情况
                customerServiceBt.visibility = View.VISIBLE
                customerServiceBt.setOnClickListener(this)
            } else {//区分vip，普通用户的情况
                if (UserHelper.USER_IS_SKUVIP) {//vip用户不显示客服
                    customerServiceBt.visibility = View.INVISIBLE
                } else {
                    customerServiceBt.visibility = View.VISIBLE
                    customerServiceBt.setOnClickListener(this)
                }
            }
        }
        //表情相关
        emojiconsLayout = findViewById(R.id.emojicons_layout)
        bottom = findViewById(R.id.bottom)
        content_et = findViewById(R.id.content_et)
        content_et!!.setOnClickListener(this)
        icon_ll = findViewById(R.id.icon_ll)
        icon_ll!!.setOnClickListener(this)
        // All three panel fragments live in the same container and start hidden, so later
        // switching is only hide and show, never add or replace.
        fm.beginTransaction().add(R.id.emojicons_layout, audioFragment)
                .add(R.id.emojicons_layout, selPicFragment)
                .add(R.id.emojicons_layout, faceFragment)
                .hide(audioFragment)
                .hide(selPicFragment)
                .hide(faceFragment)
                .commit()
    }

    override fun click(view: View) {}

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.one || id == R.id.two || id == R.id.three) { //各种显示
            // Whether the keyboard is showing is passed in as the animation flag.
            showEmotionView(ActivityUtils.isKeyboardShowing(this), id)
        } else if (id == R.id.content_et) { //edittext
            //隐藏
            hideEmotionView(true)
            EventBus.getDefault().post(LuntanEvent(LuntanEvent.Type.get()))
        } else if (id == R.id.lt_replytopic_push_view) { //发消息
            // Send checks run in order: empty text, fewer than 2 characters after trim, then no
            // network. Each failure shows a toast and sends nothing.
            val text = content_et?.text?.toString()?.trim()
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(applicationContext, R.string.lt_topic_content_num_null)
            } else if (text!!.length < 2) {
                ToastUtils.show(applicationContext, R.string.lt_topic_reply_content_num)
            } else if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                ToastUtils.show(applicationContext, applicationContext.getString(R.string.duia_base_no_net))
            } else {
                // This guard stays in place until FailSendTopic resets it or SuccessSendTopic
                // closes the page.
                if (mReplying) {
                    return
                }
                mReplying = true

                // The trimmed text is sent with face markers rewritten to the [#emoji_n#] form.
                // Voice data goes as audioLenght and audioPath, which may still be 0 and null.
                val content = addFaceTagToStr(text)
                val list = getpicListFile()

                // The activity is both the view and the last callback argument.
                preccenter = SendTopicPresenter(this, this)
                preccenter?.sendTopic(mIsSpecialTopic, UserHelper.USERID
                        , mWillBeReplyTopicId
                        , AppTypeHelper.APP_TYPE
                        , mWillBeReplyReplyId
                        , content
                        , LuntanConfigHelper.getReplyConfig()
                        , mEveryDayPTiNo//每日一题的答题的期数
                        , mEveryDayPTiId//对哪一题进行回答
                        , audioLenght, list, audioPath, this)
            }
        } else if (id == R.id.reply_topic_open_customer_service_iv) {//客服
            //客服的点击事件
            if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                ToastUtils.show(applicationContext, R.string.net_error)
            } else {
                // The broadcast is limited to this app's own package, and its action is built from
                // the package name.
                val intent = Intent()
                intent.action = packageName + ".topicreply.open.xiaoneng"
                intent.setPackage(packageName)
                sendBroadcast(intent)
                // finish saves the typed text as a draft because mReplySuccess is still false.
                finish()
            }
        } else if (id == R.id.icon_ll) {
        }
    }

    private fun showEmotionView(showAnimation: Boolean, flag: Int) {
        // Hides the previous panel fragment and shows the one for the pressed button in a single
        // transaction. When the same button is pressed twice, mPre equals mCurrent, and hide
        // followed by show leaves it visible.
        val trist = fm.beginTransaction()
        mPre = mCurrent
        if (flag == R.id.one) {
            mCurrent = audioFragment
            // A new listener replaces the old one each time button one is pressed. It shows the
            // running time above the input and, when recording ends, stores the file and switches
            // to the dot icon.
            audioFragment.setListener(object : AudioFragment.AudioRecordListener {
                override fun onRecordFinished(filePath: String?, fileLength: Long) {
                    val layout = findViewById<RelativeLayout>(R.id.text_audio_time_above_relative)
                    layout.visibility = View.GONE //去掉录音时间
                    audioPath = filePath
                    audioLenght = fileLength
                    invalidateOne()
                }

                override fun onTimeText(text: String) {
                    val layout = findViewById<RelativeLayout>(R.id.text_audio_time_above_relative)
                    layout.visibility = View.VISIBLE
                    val textView = findViewById<TextView>(
                            R.id.text_audio_time_above)
                    textView.text = text
                }
            })
        } else if (flag == R.id.two) {
            mCurrent = selPicFragment
            EventBus.getDefault().post(LuntanEvent(LuntanEvent.Type.get()))
        } else if (flag == R.id.three) {
            mCurrent = faceFragment
            EventBus.getDefault().post(LuntanEvent(LuntanEvent.Type.get()))
        }
        if (mPre != null) {
            trist.hide(mPre)
        }
        trist.show(mCurrent)
        trist.commitAllowingStateLoss()
        transitioner.setDuration(0)
        emotionHeight = ActivityUtils.getKeyboardHeight(this)
        KeyboardUtils.hideSoftInput(content_et)
        // The panel is set to a fixed 205 dp tall and made visible, and the window is told to keep
        // the keyboard hidden.
        emojiconsLayout!!.layoutParams.height = DensityUtil.dip2px(applicationContext, 205f)
        emojiconsLayout!!.visibility = View.VISIBLE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Pins icon_ll to the current content height with weight 0, so the area above the panel
        // does not resize while the keyboard goes away.
        lockContainerHeight(ActivityUtils.getContentHeight(this))
    }

    fun invalidateOne() {
        // The voice button shows a dot once a recording path is set.
        if (TextUtils.isEmpty(audioPath)) {
            (findViewById<View>(R.id.one) as ImageView).setImageResource(R.drawable.lt_pl_yy)
        } else {
            (findViewById<View>(R.id.one) as ImageView).setImageResource(R.drawable.lt_pl_yy_dot)
        }
    }

    fun invalidateTwo() {
        // The picture button shows a dot while at least one picture is selected.
        if (null == picData || null == picData.list || 0 == picData.list.size) {
            (findViewById<View>(R.id.two) as ImageView).setImageResource(R.drawable.lt_pl_tp)
        } else {
            (findViewById<View>(R.id.two) as ImageView).setImageResource(R.drawable.lt_pl_tp_dot)
        }
    }

    fun invalidateThree() {
        (findViewById<View>(R.id.three) as ImageView).setImageResource(R.drawable.lt_pl_bq)
    }

    /**
     * @param showKeyBoard 是否弹出键盘
     */
    private fun hideEmotionView(showKeyBoard: Boolean) {
        // Does nothing unless the panel is on screen. With showKeyBoard true, the panel is hidden
        // and the keyboard comes back, while icon_ll keeps an explicit height for 2 s before it is
        // unlocked. With false, it is unlocked at once.
        if (emojiconsLayout!!.isShown) {
            if (showKeyBoard) {
                var params = icon_ll!!.layoutParams as LinearLayout.LayoutParams
                // Height is screen height minus content height. For example 1920 − 1200 = 720 px,
                // with weight 1 set as well.
                params.height = ActivityUtils.getScreenHeight(this) - ActivityUtils.getContentHeight(this)
                params.weight = 1f
                emojiconsLayout!!.visibility = View.GONE
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                KeyboardUtils.showKeyboard(content_et)
                // Unlocks 2000 ms later, after the keyboard has had time to open.
                content_et!!.postDelayed({ unlockContainerHeightDelayed() }, 2000)
            } else {
                emojiconsLayout!!.visibility = View.GONE
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                unlockContainerHeightDelayed()
            }
        }
    }

    private fun lockContainerHeight(paramInt: Int) {
        // Weight 0 is what makes the given pixel height take effect instead of the weighted share.
        val params = icon_ll!!.layoutParams as LinearLayout.LayoutParams
        params.height = paramInt
        params.weight = 0f
    }

    /**
     * Height 0 with weight 1 hands icon_ll back to weight-based sizing, so it fills whatever space
     * is left.
     */
    fun unlockContainerHeightDelayed() {
        (icon_ll!!.layoutParams as LinearLayout.LayoutParams).height = 0
        (icon_ll!!.layoutParams as LinearLayout.LayoutParams).weight = 1f
    }

    /**
     * Every event still reaches super. The only extra step is an ACTION_DOWN outside both the
     * input area and the panel, which hides the keyboard and closes the page, unless a recording
     * is running or the verify layout is visible.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //如果是录音界面，不拦截touch事件
        if (mIsRecording){
            return super.dispatchTouchEvent(ev)
        }
        //如果验证正在显示，不拦截touch事件
        val layout = findViewById<LinearLayout>(R.id.lt_framelayout_verify)
        if (layout.visibility == View.VISIBLE) {
            return super.dispatchTouchEvent(ev)
        }
        //按下点在输入区域和表情区域之外时关闭页面
        if (!ViewUtils.isTouchInside(findViewById<View>(R.id.lt_linearlayout) as ShadeLayout?,
                        ev.x.toInt(),
                        ev.y.toInt()) &&
                !ViewUtils.isTouchInside(findViewById<View>(R.id.emojicons_layout) as FrameLayout?,
                        ev.x.toInt(),
                        ev.y.toInt()) && ev.action == MotionEvent.ACTION_DOWN) {
            if (ActivityUtils.isKeyboardShowing(this)) {
                KeyboardUtils.hideSoftInput(content_et)
            }
            finish()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun finish() {
        // The base finish runs first, and the draft is written after it using the text still in
        // the field.
        super<SendPicAccFaceBaseActivity>.finish()
        //如果没有回复成功，保存当前的输入框草稿
        if (!mReplySuccess) {
            // A draft is saved only when the cache already holds a map for this topic id; this
            // method does not create one. Empty text is saved as "".
            ReplyDraftCache.instance.init()
            val map = ReplyDraftCache.instance.draftMap().get(mWillBeReplyTopicId)
            if (map != null) {
                val content = content_et?.text?.toString() ?: ""
                map.put(mWillBeReplyReplyId, content)
            }
        }
        // Leaves with a fade-out and no entering animation.
        overridePendingTransition(0, R.anim.abc_fade_out)
    }

    /**
     * While recording, back returns false without calling super, so the default back handling does
     * not close the page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //录音中屏蔽返回键
        return if (keyCode == KeyEvent.KEYCODE_BACK && mIsRecording) false else super.onKeyDown(keyCode, event)
    }

    //*****************************接口*****************************************
    override fun mContext(): Context {
        return this
    }

    override fun showLodding() {
        // Shown by the presenter while the reply uploads.
        showProgressDialog("正在提交...")
    }

    override fun dismissLodding() {
        dismissProgressDialog()
    }

    override fun SuccessCate(cate: List<TopicCates>) {
        TODO("not implemented")
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {
        TODO("not implemented")
    }

    override fun FailGetCate() {
        TODO("not implemented")
    }

    override fun showNoDataPlaceholder(throwable: Throwable) {
        TODO("not implemented")
    }

    override fun SuccessSendTopic() {
        // Set before finish so finish does not save the text that was just sent as a draft.
        mReplySuccess = true
        KeyboardUtils.hideSoftInput(content_et)
        ToastUtils.show(currentContext, getString(R.string.lt_reply_topic_succeed))
        //回复成功之后去掉本地缓存的草稿
        ReplyDraftCache.instance.init()
        //移除对应缓存
        val r = ReplyDraftCache.instance.draftMap()
        // Drops only the draft for this topic and comment pair. A missing topic map is skipped
        // through the safe call.
        val remove = r.get(mWillBeReplyTopicId)?.remove(mWillBeReplyReplyId)
        // Lets a caller that used startActivityForResult know that the reply went through.
        setResult(TopicDetailActivity.REPLY_SUCCESS_RESULT_CODE)
        finish()
    }

    override fun FailSendTopic() {
        // Allows the user to press send again after a failure. The typed text stays in the field.
        mReplying = false
        Log.e(getTAG_(), "FailSendTopic 回复失败")
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
        TODO("not implemented")
    }

    override fun initImmersionBar(statusBarColor: Int) {
        // The colour argument is ignored and -1 is always passed to the base.
        super.initImmersionBar(-1)
    }

    /** 输入框焦点变化监听 */
    private class ContentFocusChangeListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {}
    }

    companion object {

        /**
         * Extra keys shared by onCreate and startReplyFull. Each -1 default stands for no target
         * id.
         */
        const val SEND_TOPIC_ACTIVITY_TYPE = "type"
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID = "willBeReplyTopicId"
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT: Long = -1

        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID = "willBeReplyReplyId"
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT: Long = -1

        /**是否是专家发帖*/
        const val REPLY_TOPIC_IS_SPECIAL = "isSpecialTopic"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT = 0

        /**每日一题的问题id*/
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID = "everyDayPTiId"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT: Long = -1

        /**每日一题的期数*/
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO = "everyDayPTiNo"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT = 0

        /**
         * Join types that fill mType. Types 3 and 4 are the ones that make mIsReplyTopic true.
         */
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL = 1
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU = 2
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY = 3
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY = 4


        /**帖子回复的用户名*/
        const val SEND_TOPIC_ACTIVITY_EVERY_USERNAME = "replyUserName"


        /*****************************辅助方法来启动****************************************************/
        /**
         * 回复话题，每日一题回复序号默认为0，用户名默认为“”
         * @param context               上下文
         * @param replyType             回复的类型
         * @param isSpecialTopic        是否是专家帖子
         * @param requestCode           请求码，为0时不需要返回结果
         * @param topicId               话题id
         * @param topicItemId           话题条目的id，直接回复话题 -1
         * @param userName              被回复的用户名
         */
        fun startReply(context: Context, replyType: Int, isSpecialTopic: Boolean, requestCode:Int,
                       topicId: Long, topicItemId: Long, userName: String = "") {
            // Same as startReplyFull, with the daily question number set to 0 and its id to -1.
            startReplyFull(context, replyType, isSpecialTopic, requestCode, topicId, topicItemId,
                    SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT,
                    SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT, userName)
        }

        /**
         * 回复话题，全参
         */
        fun startReplyFull(context: Context, replyType: Int, isSpecialTopic: Boolean = false,
                           requestCode: Int = SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT,
                           topicId: Long = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT,
                           topicItemId: Long = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT,
                           everyDayNo: Int = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT,
                           everyDayId: Long = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT,
                           userName: String = "") {

            val intent = Intent(context, ReplyTopicActivity::class.java)
            // A non-Activity context has no task to start into, so NEW_TASK is added.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            //基本参数
            intent.putExtra(SEND_TOPIC_ACTIVITY_TYPE, replyType)
            intent.putExtra(REPLY_TOPIC_IS_SPECIAL, isSpecialTopic)
            //话题参数
            intent.putExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID, topicId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID, topicItemId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO, everyDayNo)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID, everyDayId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_USERNAME, userName)
            // A request code of 0 means no result is wanted. A non-zero code gives a result only
            // when the context is an Activity; otherwise the page starts normally and no result
            // comes back.
            if (requestCode == 0) {
                context.startActivity(intent)
            } else {
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }
}
