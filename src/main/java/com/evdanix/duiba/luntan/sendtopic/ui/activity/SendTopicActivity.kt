/*
 * Runs the screen for writing a new forum post or a reply: an optional title field, a content
 * field, and a bottom panel that switches between the soft keyboard, an emoji fragment and an
 * audio-recording fragment. handleView reads the launch extras written by start and sets limits
 * and listeners. business then creates SendTopicPresenter and wires throttled click streams. The
 * push button checks the input before pushTopic either hands a general post to
 * TopicTypeChooseActivity or calls the presenter, which answers through the SendTopicView
 * callbacks. Picture selection, recording state, overlay visibility and permission requests travel
 * as SelectPic events on EventBus keyed by showVerify, while bottomStatus, mCurrenFragment and
 * recodeState are shared by the panel handlers and change together.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.view.SoftKeyboardListennerRelativeLayout
import com.evdanix.duiba.duiabang_core.utils.FileCacheUtils
import com.evdanix.duiba.luntan.LoginRouter
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.config.LuntanConfigHelper
import com.evdanix.duiba.luntan.utils.ActivityUtils
import com.evdanix.duiba.luntan.forumhome.helper.ForumHomeAccess
import com.evdanix.duiba.luntan.sendtopic.presenter.SendTopicPresenter
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.evdanix.duiba.luntan.sendtopic.ui.SendTopicView
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import com.evdanix.duiba.luntan.topiclist.ui.fragment.AudioFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.BaseFaceFragment
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment
import com.evdanix.library.utils.KeyboardUtils
import duia.com.shejijun.utils.NetworkUtils
import duia.com.shejijun.utils.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observer
import io.reactivex.annotations.NonNull
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.lt_activity_sendtopic.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements SendTopicView so the presenter can report results back, and
 * FaceFragment.FaceFragmentListener so emoji taps arrive in onFaceClick.
 */
class SendTopicActivity : SendPicAccFaceBaseActivity(), SendTopicView, FaceFragment.FaceFragmentListener {

    /**
     * Latest text of the content field, refreshed by its TextWatcher on every change; stays null
     * until the field first changes, which lets the null checks in pushTopic skip sending.
     */
    var contentText: String? = null
    /**
     * String length of contentText, compared against 2 for replies and 10 for new posts before
     * pushTopic runs.
     */
    var contentNum: Int = 0
    /**
     * Latest title text; in reply mode the title layout is gone, so it normally stays null and the
     * title checks are skipped.
     */
    var titleText: String? = null
    var titleNum: Int = 0
    /**
     * Holds requestPermissionsAudio or requestPermissionsCamera after receiveEvent asks for a
     * permission, so onRequestPermissionsResult knows whether to post showVerify 9 or 10.
     */
    var requestPermissionsState: Int = 0
    /**
     * Length reported by AudioFragment in onRecordFinished and sent with the post; stays 0 when
     * nothing was recorded.
     */
    var audioLenght: Long = 0
    /**
     * Path of the finished recording; when non-null the audio tab shows the red dot and the file
     * is attached to the post.
     */
    var audioPath: String? = null
    /**
     * Mirrored from showVerify 6 events; the panel click handlers end a running recording with
     * backFinish and drop the click while it is in the starting state.
     */
    var recodeState: Int = AudioFragment.stateDefault()//默认状态
    /**
     * Selected picture paths, replaced wholesale by a showVerify 0 event and turned into File
     * objects by getpicListFile.
     */
    var picData = SelectPic(ArrayList<String>())//得到选中的图片集合文件
    //底部面板状态
    var faceShow = 1//表情键盘
    /**
     * faceShow, keyboardShow and audioShow are the three values bottomStatus takes; each toggle
     * compares against them to decide which way to switch.
     */
    var keyboardShow = 2//软键盘
    var audioShow = 3//语音键盘
    // 默认软键盘
    var bottomStatus = keyboardShow

    //发帖类型
    var mType = 1

    //是否为专题贴回复:
    var mIsSpecialTopic = false
    //图片按照多少像素压缩:
    var mPicSize = 800

    //将要被回复的主贴的id
    var mWillBeReplyTopicId: Long = -1
    //将要被回复的回复的id
    var mWillBeReplyReplyId: Long = -1
    //专题贴打卡那一天
    var mEveryDayPTiNo: Int = 0
    //专题贴打卡那一天的每日一贴的id
    var mEveryDayPTiId: Long = -1

    /**
     * Lazy, so supportFragmentManager is first read when a panel is switched, after the activity
     * exists.
     */
    private val mFragmentManager: FragmentManager by lazy { supportFragmentManager }
    //当前显示的fragment
    private var mCurrenFragment: Fragment? = null
    //表情fragment
    private val mFaceFragment: BaseFaceFragment by lazy { BaseFaceFragment() }
    //私有语音fragment
    private val mAudioFragment: AudioFragment by lazy { AudioFragment() }

    //是否在发贴中:
    var isSending = false
    //是否为回贴:
    var mIsReplyTopic = false
    //是否正在提交
    var pushing = false

    //正则表达式
    val regex = "lt_emoji_[0-9]{1,3}"
    /**
     * regex finds emoji markers in the content, and regexHead matches the lt_ prefix that
     * addFaceTagToStr deletes afterwards.
     */
    val regexHead = "lt_"
    /**
     * Created in business; pushTopic calls it through safe calls, so a push before business runs
     * sends nothing.
     */
    var preccenter: SendTopicPresenter? = null

    /**
     * Hands this activity to the base class as the receiver of emoji taps.
     */
    override fun getFaceFragmentListener(): FaceFragment.FaceFragmentListener = this

    /**
     * Inserts the emoji span at the caret of the content field; the content watcher then refreshes
     * contentText and the counter.
     */
    override fun onFaceClick(faceSpannableString: SpannableString) {
        val selectionStart = lt_sendtioic_content.selectionStart
        lt_sendtioic_content.text.insert(selectionStart, faceSpannableString)
    }

    override fun setLayoutRes(): Int = R.layout.lt_activity_sendtopic

    /**
     * Ignores the requested status bar color and passes -1 to the base setup, then enables the
     * bar's keyboard mode before init.
     */
    override fun initImmersionBar(statusBarColor: Int) {
        super.initImmersionBar(-1)
        mImmersionBar?.keyboardEnable(true)?.init()
    }

    /**
     * One-time view setup: logs an analytics event, clears cached pictures and audio, reads the
     * launch extras, picks labels and length limits by post type, and installs text, focus and
     * keyboard listeners. The title gets focus at the end, so a new post opens with typing in the
     * title.
     */
    override fun handleView() {
        MobclickAgent.onEvent(this, "${SkuHelper.GROUP_ID}fatie")

        //删除图片语音缓存
        deleteCache()

        this.send_faceaudio_icon_yy.background.alpha = 88
        // 拿到数据
        mType = intent.getIntExtra(SEND_TOPIC_ACTIVITY_TYPE, 1)
        mIsSpecialTopic = intent.getBooleanExtra(REPLY_TOPIC_IS_SPECIAL, false)
        // This compression size is sent back to the picture screen when a showVerify 11 event
        // arrives.
        mPicSize = ForumHomeAccess.getPicSize(applicationContext)

        mWillBeReplyTopicId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID, SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT)
        mWillBeReplyReplyId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID, SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT)

        mEveryDayPTiNo = intent.getIntExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO, SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT)
        mEveryDayPTiId = intent.getLongExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID, SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT)

        // Types 3 and 4 are both replies; they share the reply limits here and the reply branch in
        // pushTopic.
        mIsReplyTopic = mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY || mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY
        if (mIsReplyTopic) {
            lt_sendtioic_title_layout.visibility = View.GONE
            lt_sendtopic_title.text = getString(R.string.lt_reply_topic)
            lt_sendtopic_push.text = getString(R.string.lt_topic_reply)
            // 设置输入限制
            lt_sendtioic_content.filters = Array(1) { InputFilter.LengthFilter(840) }
            // The counter text must match the limit chosen here; the content watcher picks 840 or
            // 5000 by the same mIsReplyTopic flag.
            lt_sendtopiccontentnum.text = "0/840"
        } else {
            lt_sendtopic_title.text = getString(R.string.lt_sendtopic)
            lt_sendtopic_push.text = getString(R.string.lt_topic_send)
            lt_sendtioic_title_layout.visibility = View.VISIBLE
            // 设置输入限制
            lt_sendtioic_title.filters = Array(1) { InputFilter.LengthFilter(90) }
            lt_sendtioic_content.filters = Array(1 + lt_sendtioic_content.filters.size) { InputFilter.LengthFilter(5000) }
            lt_sendtopiccontentnum.text = "0/5000"
        }


        // Keeps titleText and titleNum current on every change; 12 typed characters display 12/90.
        if (lt_sendtioic_title != null) {
            lt_sendtioic_title.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    titleText = lt_sendtioic_title.text.toString()
                    titleNum = titleText!!.length
                    //最多90个字
                    lt_sendtopictitlenum.text = "$titleNum/90"
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }

        if (lt_sendtioic_content != null) {
            lt_sendtioic_content.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Recomputes from the whole field each time, so text inserted by onFaceClick is
                // counted too; 30 characters in a reply show 30/840.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    contentText = lt_sendtioic_content.text.toString()
                    contentNum = contentText!!.length
                    if (mIsReplyTopic) {
                        lt_sendtopiccontentnum.text = "$contentNum/840"
                    } else {
                        lt_sendtopiccontentnum.text = "$contentNum/5000"
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

        }

        //点击文字输入区域之后，隐藏表情fragment
        lt_sendtioic_content.setOnClickListener(object : View.OnClickListener {//点击文字 内容的时候显示出键盘
            // Tapping the content field returns to keyboard mode: the bottom bar shows, the emoji
            // or audio panel hides, and the face tab gets its default label and color.
            override fun onClick(view: View?) {
                send_topic_foot_layout.visibility = View.VISIBLE
                hideCurrentFragment()
                bottomStatus = keyboardShow
                send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
                send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
            }
        })

        /**
         * 标题和内容的焦点监听
         */
        if (lt_sendtioic_title != null) {
            lt_sendtioic_title.onFocusChangeListener = object : View.OnFocusChangeListener {
                // Title focus hides the bottom bar entirely; emoji input from onFaceClick only
                // goes into the content field.
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    //标题获得焦点时隐藏底部栏
                    Log.d(TAG_, "lt_sendtioic_title onFocusChange hasFocus = $hasFocus")
                    if (hasFocus) {
                        bottomStatus = keyboardShow
                        send_topic_foot_layout.visibility = View.GONE
                    }
                }
            }
        }
        //同上
        if (lt_sendtioic_content != null) {
            lt_sendtioic_content.onFocusChangeListener = object : View.OnFocusChangeListener {
                // Content focus returns to keyboard mode; the bar is shown only when ActivityUtils
                // reports the keyboard open, otherwise its visibility is left as it was.
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    Log.d(TAG_, "lt_sendtioic_content onFocusChange hasFocus = $hasFocus")
                    if (hasFocus) {
                        bottomStatus = keyboardShow
                        if (ActivityUtils.isKeyboardShowing(this@SendTopicActivity)) {
                            send_topic_foot_layout.visibility = View.VISIBLE
                        }
                        hideCurrentFragment()
                        send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
                        send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                    }
                }
            }
        }


        lt_send_topic_root_layout.setOnKeyBoardSwitchListener(object : SoftKeyboardListennerRelativeLayout.OnKeyBoardSwitchListener {
            // In keyboard mode the bar closes with the keyboard; in face or audio mode the panel
            // stays, because bottomStatus is then not keyboardShow.
            override fun onHide() {
                Log.d(TAG_, "keyboard onHide bottomStatus = $bottomStatus")
                //立即关闭
                if (bottomStatus == keyboardShow) {
                    send_topic_foot_layout.visibility = View.GONE
                }
            }

            override fun onShow(keyboardHeight: Int) {
                Log.d(TAG_, "keyboard onShow  keyboardHeight = $keyboardHeight , bottomStatus = $bottomStatus ")
            }
        })


        //得到焦点
        lt_sendtioic_title.isFocusable = true
        lt_sendtioic_title.isFocusableInTouchMode = true
        // Focus starts on the title, and SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard on
        // launch.
        lt_sendtioic_title.requestFocus()
        //启动时显示软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * Clicks are handled by the RxView streams set up in business, so this override does nothing.
     */
    override fun click(view: View) {}

    /**
     * 切换fragment   from to 都是Fragment类型
     */
    private fun switchFragment(from: Fragment?, to: Fragment?) {
        // Shows the panel container, then makes `to` the visible fragment. With no current
        // fragment, `to` becomes current and is added with its class name as tag. With a different
        // current one, `from` is hidden and `to` is added on first use or shown afterwards;
        // passing the current fragment again changes only the container visibility.
        // commitAllowingStateLoss does not throw when state was already saved.
        this.send_news_pic_acc_face_fm_layout.visibility = View.VISIBLE
        if (from == null) {//如果当前没有fragment 直接顶替
            mCurrenFragment = if (to != null) to else return
            if (!mCurrenFragment!!.isAdded) {
                mFragmentManager.beginTransaction().add(R.id.send_news_pic_acc_face_fm_layout, mCurrenFragment!!, mCurrenFragment!!.javaClass.name).commitAllowingStateLoss()

            }
            return
        }
        if (mCurrenFragment !== to) {
            mCurrenFragment = to
            val transaction = mFragmentManager.beginTransaction()
            if (to == null) return

            if (!mCurrenFragment!!.isAdded) {   //如果没添加,则隐藏原先的
                transaction.hide(from)
                        .add(R.id.send_news_pic_acc_face_fm_layout, mCurrenFragment!!, mCurrenFragment!!.javaClass.name)
                        .commitAllowingStateLoss()
                return
            }

            transaction.hide(from).show(to).commitAllowingStateLoss()

        }
    }

    /**
     * 隐藏当前fragment
     */
    private fun hideCurrentFragment() {
        // Hides the container and the current fragment but keeps it as mCurrenFragment, so
        // showCurrentFragment can bring the same panel back.
        this.send_news_pic_acc_face_fm_layout.visibility = View.GONE
        if (mCurrenFragment != null && mFragmentManager != null) {
            val transaction = mFragmentManager.beginTransaction()
            transaction.hide(mCurrenFragment)
            transaction.commit()
        }
    }

    private fun showCurrentFragment() {
        // Reshows whichever panel was selected last; the face and audio toggles call it after they
        // switch mode.
        this.send_news_pic_acc_face_fm_layout.visibility = View.VISIBLE
        if (mCurrenFragment != null && mFragmentManager != null) {
            val transaction = mFragmentManager.beginTransaction()
            transaction.show(mCurrenFragment)
            transaction.commit()
        }
    }

    /**
     * 发帖成功的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SendTopicNotify) {
        // Subscriber with priority 100: whenever a SendTopicNotify is posted it shows the success
        // toast, hides the keyboard and closes this screen.
        ToastUtils.show(getCurrentContext(), getString(R.string.lt_send_topic_succeed))
        //隐藏输入法窗口
        NetworkUtils.hideKeyboard(this)
        finish()
    }


    //把选中的图片路径转成 List<File> 准备上传
    private fun getpicListFile(): ArrayList<File> {
        // Builds a new File list from picData paths in order; an empty selection gives an empty
        // list, which is still passed to the presenter.
        val picListFile = ArrayList<File>()
        picListFile.clear()
        for (i in picData.list.indices) {
            picListFile.add(File(picData.list.get(i)))
        }
        return picListFile
    }

    /**
     * 根据发帖类型发布帖子或回帖
     */
    fun pushTopic() {
        // Repeats the login check and refuses a second send while isSending is true; isSending is
        // set just before each presenter call and cleared by SuccessSendTopic, FailSendTopic,
        // SuccessCate or FailGetCate.
        if (UserHelper.USERID <= 0) {
            ToastUtils.show(getCurrentContext(), R.string.lt_substitute_nologin)
        } else {
            if (isSending) {
                ToastUtils.show(getCurrentContext(), R.string.lt_topicsending)
            } else {
                // General posts are not sent here: the rewritten content, title, audio and the
                // SelectPic object go to TopicTypeChooseActivity as extras, and isSending is not
                // set.
                if (mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL) {
                    contentText?.let { contentText = addFaceTagToStr(it) }
                    val intent = Intent(getCurrentContext(), TopicTypeChooseActivity::class.java)
                    intent.putExtra("content", contentText)
                    intent.putExtra("title", titleText)
                    intent.putExtra("audioLenght", audioLenght)
                    intent.putExtra("audio", audioPath)
                    val bundle = Bundle()
                    bundle.putSerializable("picList", picData)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else if (mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU) {
                    // Sent directly through publishTopic; a null contentText skips the send
                    // without a message, and the audio File is attached only when a recording path
                    // exists.
                    val picListFile = getpicListFile()
                    if (contentText != null) {
                        contentText = addFaceTagToStr(contentText!!)
                        if (audioPath != null) {
                            isSending = true
                            preccenter?.publishTopic(0, titleText!!, contentText!!, audioLenght
                                    , picListFile, File(audioPath), 1)
                        } else {
                            isSending = true
                            preccenter?.publishTopic(0, titleText!!, contentText!!, audioLenght
                                    , picListFile, null, 1)
                        }
                    }
                } else if (mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY || mType == SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY) {
                    //回复帖子
                    if (contentText != null) {
                        // Reply path: emoji markers are rewritten, pictures converted, and
                        // sendTopic gets both ids from the launch extras, which stay -1 when start
                        // was called without them.
                        contentText = addFaceTagToStr(contentText!!)
                        val picListFile = getpicListFile()

                        isSending = true
                        //发布回帖
                        preccenter?.sendTopic(mIsSpecialTopic, UserHelper.USERID, mWillBeReplyTopicId
                                , AppTypeHelper.APP_TYPE, mWillBeReplyReplyId, contentText!!,
                                LuntanConfigHelper.getReplyConfig(), mEveryDayPTiNo
                                , mEveryDayPTiId, audioLenght, picListFile, audioPath, this)
                    }
                } else if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
                    // Unknown types throw in any build whose APK_LEVEL is not the release level,
                    // and are only logged in release.
                    throw IllegalArgumentException("非法type = $mType")
                } else {
                    Log.e("SendTopicActivity", "非法type = $mType")
                }
            }
        }
    }

    /**
     * 添加表情到帖子
     *
     * @param needReplaceStr String
     * @return String
     */
    fun addFaceTagToStr(needReplaceStr: String): String {
        // Two passes over a StringBuffer. First each regex match is wrapped in [# and #]; the
        // matcher runs on the unchanged input, so each offset is shifted by len, which grows by
        // the 4 added characters per wrap. Then every lt_ is deleted, with len dropping by 3 per
        // removal. Example: a lt_emoji_12 b becomes a [#lt_emoji_12#] b, then a [#emoji_12#] b. An
        // lt_ typed outside a marker is removed as well.
        var needReplaceStr = needReplaceStr
        val sb = StringBuffer(needReplaceStr)
        var len = 0
        if (!TextUtils.isEmpty(needReplaceStr)) {
            //把表情标记包成 [#...#]
            val p = Pattern.compile(regex)
            val m = p.matcher(needReplaceStr)
            len = 0
            // The {1,3} quantifier takes at most three digits, so lt_emoji_1234 becomes
            // [#emoji_123#]4 after both passes.
            while (m.find()) {
                var str = sb.substring(m.start() + len, m.end() + len)
                str = "[#$str#]"
                sb.replace(m.start() + len, m.end() + len, str)
                len += 4
            }
            //去除lt_
        }
        // Matches against a snapshot string of sb taken after the first pass, so offsets are
        // corrected by len as above.
        if (!TextUtils.isEmpty(sb)) {
            val pCompile = Pattern.compile(regexHead)
            val pHead = pCompile.matcher(sb.toString())
            len = 0
            while (pHead.find()) {
                var str = sb.substring(pHead.start() + len, pHead.end() + len)
                // substring(3) of the three-character match is empty, so the replace deletes the
                // prefix.
                str = str.substring(3)
                str = str.toString()
                sb.replace(pHead.start() + len, pHead.end() + len, str)
                len -= 3
            }
        }
        needReplaceStr = sb.toString()
        return needReplaceStr
    }

    /**
     * Category results only end the sending state; nothing on screen changes.
     */
    override fun SuccessCate(cate: List<TopicCates>) {
        isSending = false
    }

    /**
     * Replies set TopicDetailActivity.REPLY_SUCCESS_RESULT_CODE, which reaches the caller only
     * when start launched this screen for a result; new posts clear the picture and audio cache
     * instead. Both paths close the screen.
     */
    override fun SuccessSendTopic() {
        if (mIsReplyTopic) {
            ToastUtils.show(getCurrentContext(), getString(R.string.lt_reply_topic_succeed))
            setResult(TopicDetailActivity.REPLY_SUCCESS_RESULT_CODE)
        } else {
            ToastUtils.show(getCurrentContext(), getString(R.string.lt_send_topic_succeed))
            deleteCache()
        }
        isSending = false
        NetworkUtils.hideKeyboard(this)
        finish()
    }

    /**
     * 删除缓存
     */
    fun deleteCache() {
        // Deletes the sendtopic_pic and sendicAudio cache entries; called on launch, on back and
        // after a successful new post, not after a reply.
        FileCacheUtils.deleteFile(FileCacheUtils.getCacheFile(getCurrentContext(), "sendtopic_pic"))
        FileCacheUtils.deleteFile(FileCacheUtils.getCacheFile(getCurrentContext(), "sendicAudio"))//录音文件
    }

    override fun FailGetCate() {
        isSending = false
    }

    /**
     * A failure only re-enables sending; the typed text and attachments stay for another try.
     */
    override fun FailSendTopic() {
        isSending = false
    }

    override fun mContext(): Context {
        // The !! throws NullPointerException if getCurrentContext returns null.
        return getCurrentContext()!!
    }

    override fun showLodding() {
        // Loading requests from the presenter map to showProgressDialog and dismissProgressDialog.
        showProgressDialog()
    }

    override fun dismissLodding() {
        dismissProgressDialog()
    }

    /**
     * 展示异常状态
     */
    override fun showNoNetPlaceholder(throwable: Throwable) {
    }

    /**
     * Like showNoNetPlaceholder, these contract callbacks show nothing on this screen.
     */
    override fun showNoDataPlaceholder(throwable: Throwable) {
    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {
    }

    /**
     * Creates the presenter, then turns clicks on five views into throttled streams: throttleFirst
     * passes the first click and drops the rest inside 500 ms for the audio and face toggles and
     * 1000 ms for back, push and the yy icon.
     */
    override fun business() {
        //presenter构造
        preccenter = SendTopicPresenter(this, this)
        RxView.clicks(send_audio).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            // A running recording is ended first and a click during starting is dropped.
            // audioButton makes the audio fragment current, then keyboard or face mode moves to
            // audioShow and shows the panel, while audio mode goes back to keyboardShow and hides
            // it.
            override fun onNext(o: Any) {

                //如果之前开始录音的
                if (recodeState == AudioFragment.stateRecording()) {
                    mAudioFragment.backFinish()
                } else if (recodeState == AudioFragment.stateStarting()) {
                    return
                }
                audioButton()
                Log.d(TAG_, "click send_audio bottomStatus = $bottomStatus")
                if (bottomStatus == keyboardShow) {
                    send_audio_text_hongdian.visibility = View.GONE
                    send_audio_text.visibility = View.VISIBLE
                    send_audio_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
                    send_audio_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color1))
                    send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
                    send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                    bottomStatus = audioShow

                    send_faceaudio_icon_yy.visibility = View.VISIBLE
                    KeyboardUtils.showKeyboard(lt_sendtioic_content)
                    showCurrentFragment()
                } else if (bottomStatus == audioShow) {
                    bottomStatus = keyboardShow
                    hideCurrentFragment()
                    KeyboardUtils.hideSoftInput(lt_sendtioic_content)
                    send_faceaudio_icon_yy.visibility = View.GONE
                } else if (bottomStatus == faceShow) {
                    send_faceaudio_icon_yy.visibility = View.VISIBLE
                    send_audio_text_hongdian.visibility = View.GONE
                    send_audio_text.visibility = View.VISIBLE
                    send_audio_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
                    send_audio_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color1))
                    send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
                    send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                    bottomStatus = audioShow
                    KeyboardUtils.showKeyboard(lt_sendtioic_content)
                    showCurrentFragment()
                }
            }

            override fun onError(@NonNull e: Throwable) {}

            override fun onComplete() {}
        })
        RxView.clicks(send_face).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            // Switches to the emoji fragment before reading bottomStatus. From keyboard it shows
            // the panel and labels the face tab as keyboard; from face it hides the panel; from
            // audio it only relabels, since switchFragment already displayed the emoji panel. The
            // audio tab shows the red dot whenever a recording exists.
            override fun onNext(o: Any) {

                //如果之前开始录音的
                if (recodeState == AudioFragment.stateRecording()) {
                    mAudioFragment.backFinish()
                } else if (recodeState == AudioFragment.stateStarting()) {
                    return
                }

                send_faceaudio_icon_yy.visibility = View.GONE
                if (audioPath != null) {
                    send_audio_text_hongdian.visibility = View.VISIBLE
                    send_audio_text.visibility = View.GONE
                } else {
                    send_audio_text_hongdian.visibility = View.GONE
                    send_audio_text.visibility = View.VISIBLE
                    send_audio_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
                    send_audio_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                }
                send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_face)
                send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                switchFragment(mCurrenFragment, mFaceFragment)
                Log.d(TAG_, "click send_face bottomStatus = $bottomStatus")
                if (bottomStatus == keyboardShow) {
                    send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
                    send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color1))

                    if (audioPath != null) {
                        send_audio_text_hongdian.visibility = View.VISIBLE
                        send_audio_text.visibility = View.GONE
                    } else {
                        send_audio_text_hongdian.visibility = View.GONE
                        send_audio_text.visibility = View.VISIBLE
                        send_audio_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
                        send_audio_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                    }

                    bottomStatus = faceShow
                    KeyboardUtils.showKeyboard(lt_sendtioic_content)
                    showCurrentFragment()
                } else if (bottomStatus == faceShow) {
                    bottomStatus = keyboardShow
                    hideCurrentFragment()
                    KeyboardUtils.hideSoftInput(lt_sendtioic_content)
                } else if (bottomStatus == audioShow) {
                    if (audioPath != null) {
                        send_audio_text_hongdian.visibility = View.VISIBLE
                        send_audio_text.visibility = View.GONE
                    } else {
                        send_audio_text_hongdian.visibility = View.GONE
                        send_audio_text.visibility = View.VISIBLE
                        send_audio_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
                        send_audio_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
                    }

                    send_face_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_keyboard)
                    send_face_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color1))
                    bottomStatus = faceShow
                }
            }

            override fun onError(@NonNull e: Throwable) {}

            override fun onComplete() {}
        })
        //返回按钮
        RxView.clicks(lt_sendtopic_back_view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            // Ends any recording through backFinish whatever recodeState is, deletes cached
            // pictures and audio, hides the keyboard and closes without sending.
            override fun onNext(o: Any) {
                //录音的时候也需要及时结束
                mAudioFragment.backFinish()
                deleteCache()
                //隐藏输入法窗口
                NetworkUtils.hideKeyboard(this@SendTopicActivity)
                finish()

            }

            override fun onError(@NonNull e: Throwable) {}

            override fun onComplete() {}
        })
        //发帖按钮
        RxView.clicks(lt_sendtopic_push_view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            // Checks in order: login (opens the login screen), network, the pushing flag, empty
            // trimmed content or title, minimum lengths, then forbidden title characters. A null
            // text passes the trim checks because null == 0 is false, but the length checks still
            // stop it, as contentNum or titleNum is then 0.
            override fun onNext(o: Any) {
                if (UserHelper.USERID <= 0) {
                    LoginRouter().openLogin(applicationContext, "r_fbtzzc_bbsregister")
                } else if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                    ToastUtils.show(getCurrentContext(), R.string.net_error)
                } else if (pushing) {//是否正在提交
                    ToastUtils.show(getCurrentContext(), R.string.lt_topip_submiting)
                } else {
                    if (contentText?.trim()?.length == 0) {
                        ToastUtils.show(getCurrentContext(), R.string.lt_topic_content_num_null)
                        return
                    }
                    if (titleText?.trim()?.length == 0) {
                        ToastUtils.show(getCurrentContext(), R.string.lt_topic_title_num_null)
                        return
                    }
                    // New posts need at least 10 title characters; a 3-character title shows
                    // lt_topic_send_title_num.
                    if (!mIsReplyTopic && titleNum < 10) {
                        ToastUtils.show(getCurrentContext(), R.string.lt_topic_send_title_num)
                        return
                    }
                    // Replies need 2 content characters and new posts 10, so a 1-character reply
                    // is rejected.
                    if (mIsReplyTopic) {
                        if (contentNum < 2) {
                            ToastUtils.show(getCurrentContext(), R.string.lt_topic_reply_content_num)
                            return
                        }
                    } else {
                        if (contentNum < 10) {
                            ToastUtils.show(getCurrentContext(), R.string.lt_topic_send_content_num)
                            return
                        }
                    }
                    //标题限制，回贴时不检查
                    if (!mIsReplyTopic) {
                        // Titles containing >, <, & or a double quote are rejected with a message
                        // listing those four characters; the content is not checked for them.
                        if (titleText!!.contains(">") || titleText!!.contains("<")//是否包含不可输入字符
                                || titleText!!.contains("&") || titleText!!.contains("\"")) {
                            var s: StringBuilder? = StringBuilder()
                            s = s!!.append(getCurrentContext()?.resources?.getText(R.string.lt_topic_send_not_contain))
                            s = s.append(">" + "、" + "<" + "、" + "&" + "、" + "\"")
                            ToastUtils.show(getCurrentContext(), s.toString())
                            return
                        }
                    }
                    pushTopic()
                }
            }

            override fun onError(@NonNull e: Throwable) {}

            override fun onComplete() {}
        })

        RxView.clicks(send_faceaudio_icon_yy).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onSubscribe(d: Disposable) {

            }

            // Returns from audio mode to the keyboard. audioButton runs first, so the audio
            // fragment becomes current in any mode, but only audioShow changes bottomStatus and
            // hides the panel.
            override fun onNext(o: Any) {
                //如果之前开始录音的
                if (recodeState == AudioFragment.stateRecording()) {
                    mAudioFragment.backFinish()
                } else if (recodeState == AudioFragment.stateStarting()) {
                    return
                }
                audioButton()

                //现在是音频键盘显示状态
                if (bottomStatus == audioShow) {
                    bottomStatus = keyboardShow
                    hideCurrentFragment()
                    KeyboardUtils.hideSoftInput(lt_sendtioic_content)
                    send_faceaudio_icon_yy.visibility = View.GONE
                }
            }

            override fun onError(@NonNull e: Throwable) {}

            override fun onComplete() {}
        })


    }

    /**
     * 设置音频键盘的功能
     */
    fun audioButton() {
        // Makes the audio fragment current and registers a new listener on each call; onTimeText
        // shows the elapsed text above the panel, and onRecordFinished stores the path and length
        // that pushTopic uploads.
        switchFragment(mCurrenFragment, mAudioFragment)
        mAudioFragment.setListener(object : AudioFragment.AudioRecordListener {
            override fun onTimeText(text: String) {
                text_audio_time_above_relative.visibility = View.VISIBLE
                text_audio_time_above.text = text
            }

            override fun onRecordFinished(audioFilePath: String?, audioLenght: Long) {
                text_audio_time_above_relative.visibility = View.GONE
                audioPath = audioFilePath
                this@SendTopicActivity.audioLenght = audioLenght
            }
        })
        // Same red-dot rule as the face toggle: a saved recording shows send_audio_text_hongdian
        // in place of the label.
        if (audioPath != null) {
            send_audio_text_hongdian.visibility = View.VISIBLE
            send_audio_text.visibility = View.GONE
        } else {
            send_audio_text_hongdian.visibility = View.GONE
            send_audio_text.visibility = View.VISIBLE
            send_audio_text.text = getCurrentContext()?.resources?.getString(R.string.kjb_lt_audio)
            send_audio_text.setTextColor(getCurrentContext()?.resources!!.getColor(R.color.bang_color8))
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun receiveEvent(eventBean: SelectPic) {
        // Dispatches on showVerify: 0 replaces picData, 1 shows the verify overlay and posts
        // VerifyNotify code 1, 3 hides the overlay, 6 copies recodeState, 7 and 8 request the
        // audio or camera permission with request code 2, and 11 answers with showVerify 12 and
        // mPicSize. Other values, including 5, 9, 10 and 12 posted by this class, are ignored
        // here.
        if (eventBean.showVerify == 0) {
            picData = eventBean
        } else if (eventBean.showVerify == 1) {
            lt_framelayout_verify.visibility = View.VISIBLE

            //通知FaceFragment  验证开启和关闭  显示不能点击
            val verifystate1 = VerifyNotify()
            verifystate1.code = 1
            EventBus.getDefault().post(verifystate1)
        } else if (eventBean.showVerify == 3) {
            lt_framelayout_verify.visibility = View.GONE
        } else if (eventBean.showVerify == 6) {
            //接收录音长按的状态
            recodeState = eventBean.recodeState
        } else if (eventBean.showVerify == 7) {
            //记录录音权限不足
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 2)
            // Remembered so the permission result can be mapped back to the audio request.
            requestPermissionsState = requestPermissionsAudio
        } else if (eventBean.showVerify == 8) {
            //相机权限不足
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 2)
            requestPermissionsState = requestPermissionsCamera
        } else if (eventBean.showVerify == 11) {
            //把压缩尺寸发回去
            val event = SelectPic(ArrayList())
            event.showVerify = 12//返回给拍照界面图片
            //将缩放大小返回  原图or普通图
            event.picSize = mPicSize
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Marker values kept in requestPermissionsState; they are only compared, never posted.
     */
    var requestPermissionsAudio = 7

    var requestPermissionsCamera = 8

    /**
     * 系统需要请求权限的回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 回调值
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 2 is handled, which both permission requests in receiveEvent use.
        if (requestCode == 2) {
            if (grantResults.isNotEmpty()) {
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {//有权限被拒绝
                    } else { //有申请的权限被允许
                    }
                }
            }
            // 9 for audio or 10 for camera is posted only when granted; a refusal would otherwise ask again without end.
            if (grantResults.isEmpty() || grantResults.any { it == PackageManager.PERMISSION_DENIED }) return
            val event = SelectPic(ArrayList<String>())

            // 9 answers an audio request and 10 a camera request; if neither marker is set, the
            // event keeps the default showVerify of SelectPic.
            if (requestPermissionsState == requestPermissionsAudio) {
                event.showVerify = 9
            } else if (requestPermissionsState == requestPermissionsCamera) {
                event.showVerify = 10
            }
            EventBus.getDefault().post(event)
        }
    }

    override fun onResume() {
        // Page analytics run on every resume, then a showVerify 5 SelectPic is posted and content
        // focus is restored if clearContentEditTextFoucus ran before.
        super.onResume()
        //数据统计： 基础指标相关
        MobclickAgent.onPageStart("" + localClassName)
        MobclickAgent.onResume(applicationContext)
        /*PagePathResume页面浏览量*/
        XlogApi.e("PagePathResume", localClassName)
        //通知相机相关数据初始化;
        val event = SelectPic(ArrayList<String>())
        event.showVerify = 5
        EventBus.getDefault().post(event)


        resumeContentFocus()
    }


    /**
     * Same recording guard as the click handlers: ends a running recording and does nothing while
     * recording is starting.
     */
    fun handleRecodeAudio() {
        if (recodeState == AudioFragment.stateRecording()) {
            mAudioFragment.backFinish()
        } else if (recodeState == AudioFragment.stateStarting()) {
            return
        }
    }


    override fun KeyBoardOutClose(): Boolean = false

    /**
     * Set by clearContentEditTextFoucus and consumed once by resumeContentFocus.
     */
    var clearedlt_sendtioic_contentFoucus = false

    open fun contentEditTextHasFoucus(): Boolean {
        return lt_sendtioic_content != null && lt_sendtioic_content.hasFocus()
    }

    /**
     * Clears focus and records that it did, so the next onResume gives focus back to the content
     * field.
     */
    open fun clearContentEditTextFoucus() {
        if (lt_sendtioic_content != null) {
            lt_sendtioic_content.clearFocus()
        }
        clearedlt_sendtioic_contentFoucus = true
    }

    open fun resumeContentFocus() {
        // performClick runs the content click listener, which shows the bottom bar and returns to
        // keyboard mode.
        if (clearedlt_sendtioic_contentFoucus) {
            clearedlt_sendtioic_contentFoucus = false
            if (lt_sendtioic_title != null) {
                lt_sendtioic_title.clearFocus()
            }
            if (lt_sendtioic_content != null) {
                lt_sendtioic_content.requestFocus()
            }
            if (lt_sendtioic_content != null) {
                lt_sendtioic_content.performClick()
            }
        }
    }

    companion object {
        /**发帖类型*/
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL = 1
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU = 2
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY = 3
        const val SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY = 4
        /**
         * 参数：发帖类型：
         * @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL
         * @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU
         * @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY
         * @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY
         */
        const val SEND_TOPIC_ACTIVITY_TYPE = "type"
        /**请求码：默认*/
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT = 0
        /**this参数为专题回复的 是否为专题贴回复 的 参数名*/
        const val REPLY_TOPIC_IS_SPECIAL = "isSpecialTopic"
        /**这个参数为 将要被回复的主贴的 id*/
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID = "willBeReplyTopicId"
        /**
         * These -1 and 0 defaults equal the fallbacks read in handleView, so an omitted argument
         * reads back unchanged.
         */
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT: Long = -1
        /**这个参数为 将要被回复的回复的 id*/
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID = "willBeReplyReplyId"
        const val SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT: Long = -1
        /**这个参数为 专题贴打卡那一天 的 参数名*/
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO = "everyDayPTiNo"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT = 0
        /**这个参数为 专题贴打卡那一天的每日一贴的id 的 参数名*/
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID = "everyDayPTiId"
        const val SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT: Long = -1

        /**
         * 启动器
         *
         * @param context 上下文
         * @param type 请求类型：
         *             @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_GENERAL
         *             @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_QIU_ZHU
         *             @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_REPLAY
         *             @see .SEND_TOPIC_ACTIVITY_JOIN_TYPE_TOPIC_LIAO_REPLAY
         * @param isSpecialTopic 以上type中需要传的参数
         *             @see .REPLY_TOPIC_IS_SPECIAL
         * @param willBeReplyTopicId 以上type中需要传的参数
         *             @see .SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID
         * @param willBeReplyReplyId 以上type中需要传的参数
         *             @see .SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID
         * @param requestCode requestCode 请求码
         * @param everyDayPTiNo 以上type中需要传的参数
         *             @see .SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO
         * @param everyDayPTiId 以上type中需要传的参数
         *             @see .SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID
         */
        fun start(context: Context, type: Int, isSpecialTopic: Boolean = false
                  , requestCode: Int = SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT
                  , willBeReplyTopicId: Long = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID_DEFAULT, willBeReplyReplyId: Long = SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT
                  , everyDayPTiNo: Int = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO_DEFAULT, everyDayPTiId: Long = SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID_DEFAULT) {
            // Every argument is written as an extra, whatever the type, so handleView reads all of
            // them.
            val intent = Intent(context, SendTopicActivity::class.java)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(SEND_TOPIC_ACTIVITY_TYPE, type)
            intent.putExtra(REPLY_TOPIC_IS_SPECIAL, isSpecialTopic)
            intent.putExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_TOPIC_ID, willBeReplyTopicId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID, willBeReplyReplyId)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_NO, everyDayPTiNo)
            intent.putExtra(SEND_TOPIC_ACTIVITY_EVERY_DAY_P_TI_ID, everyDayPTiId)

            // startActivityForResult is used only for a non-zero requestCode with an Activity
            // context; otherwise no result reaches the caller, including the reply code set in
            // SuccessSendTopic.
            if (requestCode != SEND_TOPIC_ACTIVITY_EVERY_DAY_REQUEST_CODE_DEFAULT) {
                if (context is Activity) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            } else {
                context.startActivity(intent)
            }
        }
    }
}
