/*
 * Shows a full-screen voice/radio player that drives the shared VoicePlayManager.Instance.player
 * and mirrors its state in a play button, a seek bar, time labels and a rotating cover image.
 * Intent extras from launch give the title, image and audio URL; title, id, image URL and lesson
 * number are also written to preferences, so a launch with missing extras falls back to the last
 * saved values. business() decides whether playback may start: on Wi-Fi it starts, on mobile data
 * only if VoicePlayState.isAllowed() or the user confirms a dialog. Taps, play callbacks and
 * EventBus stop/resume/open/no-net events keep the button's selected flag and the animator in step
 * with the player. The flags isstartplay and isthroughstartplay decide whether a later tap calls
 * start(), resume() or a fresh play.
 */
package com.evdanix.duiba.luntan.voiceplay.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.SeekBar

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.getUrl
import com.evdanix.duiba.duiabang_core.util.ClickBinder
import com.evdanix.duiba.duiabang_core.dialog.DialogHelper
import com.evdanix.duiba.duiabang_core.utils.TimeUtils
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.LoginRouter
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.helper.TopicUrlBuilder
import com.evdanix.library.utils.SystemUtils
import com.evdanix.duiba.luntan.utils.LessonNumFormatter
import com.evdanix.duiba.luntan.utils.MediaPlayEvent
import com.evdanix.duiba.luntan.giftgiving.GiftGivingChecker
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingDialog
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.duiba.luntan.voiceplay.VoicePlayManager
import com.evdanix.duiba.luntan.voiceplay.VoicePlayOpenEvent
import com.evdanix.duiba.luntan.voiceplay.VoicePlayResumeEvent
import com.evdanix.duiba.luntan.voiceplay.VoicePlayState
import com.evdanix.duiba.luntan.voiceplay.VoicePlayStopEvent
import com.evdanix.duiba.luntan.voiceplay.model.NoNetCompleteEvent
import com.evdanix.duiba.luntan.voiceplay.model.ShareInfo
import com.evdanix.duiba.luntan.voiceplay.helper.VoicePlayVisibilityChecker
import com.evdanix.duiba.luntan.voiceplay.presenter.VoicePlayPresenterImpl
import duia.com.shejijun.utils.NetworkUtils
import duia.com.shejijun.utils.ToastUtils
import com.evdanix.library.share.ShareUtils
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.lt_activity_voiceplay.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is its own seek bar listener and the VoicePlayView that VoicePlayPresenterImpl
 * reports back to with blurred bitmaps and share info.
 */
class VoicePlayActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, VoicePlayView {
    override fun mContext(): Context = this

    override fun showLodding() {

    }

    override fun dismissLodding() {

    }

    companion object {
        /**
         * Share type sent with loadShareInfo at the end of business() to ask for this screen's
         * share texts.
         */
        private val SHARE_KEY_VOICESHARETYPE = 9

        /**
         * Preference keys for the last voice id, name and cover image URL, so later launches
         * without these extras can fall back to them.
         */
        private val SHARE_KEY_VOICE_ID = "voiceid"  //点播标识
        private val SHARE_KEY_VOICE_NAME = "voicename"  //播放名字
        private val SHARE_KEY_VOICE_URL = "voiceUrl"  //播放图片

        private val TASK_ID_DEFAILT = -1
        /**
         * Lives in the companion object, so it is shared by every instance; business() overwrites
         * it with the current task id.
         */
        private var TASK_ID = TASK_ID_DEFAILT  // 任务标识

        /**
         * Intent extra keys; launch and the lazy properties below must use the same getters, or an
         * extra is written under one key and read under another.
         */
        private var BLURURL = "blururl"
        private var VOICEURL = "voiceurl"
        private var FROM_WHERE = "from_where"
        private var LESSON_NUM = "lessonNum"
        private var VOICENAME = "voicename"
        private var VOICEID = "voiceid"

        /**
         * Fallback cover and blur image, used when neither the intent nor the saved preference
         * supplies one.
         */
        private var DEFAULTBLURURL = "http://img.example//headpic/2018/01/15/1135023QQ_9ECB8BB5399A89C70C5CC8B64C0EE75A.jpeg"
        /**
         * Fallback title and id, used as preference defaults and when no voice name has ever been
         * saved.
         */
        private var DEFAULNAME="电台播放"
        private var DEFAULID="-1"



        private var FROM_TOPIC_DETAIL = "topic_detail"
        private var FROM_OTHER = "not_topic_etail"

        fun getBlurUrlKey(): String = BLURURL

        fun getVoiceUrlKey(): String = VOICEURL

        fun getFromWhereKey(): String = FROM_WHERE

        fun getLessonNumKey(): String = LESSON_NUM

        fun getVoiceNameKey(): String = VOICENAME

        fun getVoiceIdKey(): String = VOICEID


        fun getFromOtherValue(): String = FROM_OTHER

        /**
         * 启动activity
         *@param blurUrl  背景模糊图片
         *@param voiceUrl 音频地址
         *@param fromWhere 从哪跳过来的
         *@param lessonNum 本期数
         */

        fun launch(context: Context, lessonNum: Int, blurUrl: String?, voiceUrl: String?, voiceName: String? = "", fromWhere: String? = getFromOtherValue()) {
            // Without an Activity context there is no task to join, so Android needs
            // FLAG_ACTIVITY_NEW_TASK to start the activity.
            val intent = Intent(context, VoicePlayActivity::class.java)
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra(getBlurUrlKey(), blurUrl)
            intent.putExtra(getFromWhereKey(), fromWhere)
            intent.putExtra(getVoiceUrlKey(), voiceUrl)
            intent.putExtra(getVoiceNameKey(), voiceName)
            intent.putExtra(getLessonNumKey(), lessonNum)

            context.startActivity(intent)
        }
    }

    /**
     * Created on first use by showProgressCircle and reused afterwards.
     */
    var mProgressDialogCircle: ProgressDialogCircle? = null
    /**
     * Last value reported by the seek bar; onStopTrackingTouch seeks the player to it.
     */
    var mprogress = 0
    /**
     * Share title and description from the server; each stays empty until getShareInfo receives a
     * non-null value, and clickVoicePlayShare fills an empty one with a fallback.
     */
    var sharetitle = ""
    var sharedes = ""

    /**
     * Preference-backed, so assigning these writes through to storage and reading them returns the
     * value from an earlier run when nothing new was set.
     */
    private var voicetopid: String by DelegatesExt.preference(this, SHARE_KEY_VOICE_ID, DEFAULID)
    private var voicetopname: String by DelegatesExt.preference(this, SHARE_KEY_VOICE_NAME, DEFAULNAME)

    /**
     * Only non-null fields overwrite the current texts, so a partial response keeps the earlier
     * values for the rest.
     */
    override fun getShareInfo(shareinfo: BaseModle<ShareInfo>) {
        val resShareInfo = shareinfo.resInfo
        if (resShareInfo != null) {
            val shareTitle = resShareInfo.shareTitle
            shareTitle?.let {
                sharetitle = shareTitle
            }
            val shareDes = resShareInfo.shareDes
            shareDes?.let {
                sharedes = shareDes
            }
        }
    }

    /**
     * Cover URL for both the blurred background and the share image; business() overwrites it
     * whenever the intent carries a non-empty blurUrl.
     */
    private var blurbitmapUrl: String by DelegatesExt.preference(this, SHARE_KEY_VOICE_URL, DEFAULTBLURURL)

    /**
     * Lesson number shown by handleView; it is kept in preferences so a launch with lessonNum 0
     * still shows the last real number.
     */
    private var mLessonNumSaveToShare:Int by DelegatesExt.preference(this, "lessonNumSaveToShare", 0)

    /**
     * The enter animation is set before anything else so it applies to this activity's opening
     * transition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        overridePendingTransition(R.anim.push_buttom_in, 0)

        // Only a positive lesson number replaces the saved one; for example, launch(ctx, 0, ...)
        // leaves a stored 12 in place.
        if (mLessonNum > 0) {
            this.mLessonNumSaveToShare = mLessonNum
        }
        // Fresco is set up before super.onCreate, because Fresco drawee views such as
        // sdv_voice_image need it before they are inflated.
        FrescoApi.init(this)
        super.onCreate(savedInstanceState)

        // VoicePlayState holds the current item; after the activity is recreated it is refilled
        // from the bundle written in onSaveInstanceState.
        if(savedInstanceState!=null){
            val playId = savedInstanceState.getString("playId")
            VoicePlayState.setPlayId(playId)
            val playUrl = savedInstanceState.getString("playUrl")
            VoicePlayState.setPlayUrl(playUrl)
            val playname = savedInstanceState.getString("playname")
            VoicePlayState.setPlayName(playname)

        }

        MobclickAgent.onEvent(this, SkuHelper.GROUP_ID.toString() + "diantai")

    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_voiceplay
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun business() {

        // Records the current task id in the shared companion field.
        TASK_ID = getTaskId() //更新任务id

        val intent = this.getIntent()
        mFromWhere = intent?.getStringExtra(FROM_WHERE)

        // Title choice goes intent name, then saved name, then DEFAULNAME; a non-empty intent name
        // is also saved, so launching once with "A" and later with "" still shows "A".
        if (!voiceName.isNullOrEmpty()) {
            tv_voiceplay_title.text = voiceName
            //暂时保存
            voicetopname = voiceName!!

        } else {
            if (voicetopname.isNullOrEmpty()) {
                tv_voiceplay_title.text = DEFAULNAME

            } else {
                tv_voiceplay_title.text = voicetopname

            }
        }

        // Only a non-empty id overwrites the saved one, which otherwise stays at the last value or
        // DEFAULID.
        if (!voiceId.isNullOrEmpty()) {
            voicetopid = voiceId!!

        }

        // Both branches load the blur and cover from blurbitmapUrl; they differ only in whether
        // the intent's URL is saved first.
        if (blurUrl.isNullOrEmpty()) {
            mvoiceplayPresenterimpl.loadBlur(blurbitmapUrl, this)
            sdv_voice_image?.let {
                FrescoApi.setImageURI(sdv_voice_image, FrescoApi.getUriByNetUrl(blurbitmapUrl))
            }

        } else {
            blurbitmapUrl = blurUrl!!
            mvoiceplayPresenterimpl.loadBlur(blurbitmapUrl, this)
            sdv_voice_image?.let {
                FrescoApi.setImageURI(sdv_voice_image, FrescoApi.getUriByNetUrl(blurbitmapUrl))
            }

        }


        // If the player still holds a different URL than VoicePlayState's current one, that URL's
        // saved position is set to 0 and the player is released, so the new item starts from a
        // fresh player.
        if (VoicePlayManager.Instance.player.mediaPlayer != null) {
            val currentTUrl = VoicePlayManager.Instance.player.mediaPlayer?.getUrl()
            if (currentTUrl != VoicePlayState.getPlayUrl()) {
                //重置上一个音频保存的播放进度
                var currentposition by DelegatesExt.preference(ApplicationHelper.mAppContext, VoicePlayManager.Instance.KeyPrefix + VoicePlayManager.Instance.player.mediaPlayer!!.getUrl(), VoicePlayManager.Instance.DefaultUrl)
                currentposition = 0
                VoicePlayManager.Instance.player.release()
            }
        }
        // Playback starts right away only on Wi-Fi or after mobile data was allowed earlier;
        // otherwise a dialog asks first, and with no network only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
            if (NetworkUtils.isWifi()) {
                play()
            } else {
                if (VoicePlayState.isAllowed()) {
                    play()
                } else {
                    // One callback hides the loading circle and pauses any running audio. The
                    // other starts playback, or syncs it if already playing, and stores the
                    // consent with setAllowed(true) so later starts skip the dialog.
                    DialogHelper.showDialog(this, "是", "否", getString(R.string.enalbe234gdownload), false, {
                        hideProgressCircle()
                        VoicePlayManager.Instance.player.mediaPlayer?.let {
                            if (it.isPlaying) {
                                VoicePlayManager.Instance.player.mediaPlayer!!.pause()
                            }
                        }
                    }, {
                        VoicePlayManager.Instance.player.mediaPlayer?.let {
                            if (it.isPlaying) {
                                play()
                                isstartplay = true
                            } else {
                                startVoicePlay()
                                sdv_playorpausebt?.let {
                                    sdv_playorpausebt.isSelected = true
                                }
                                isstartplay = true
                            }
                        } ?: let {
                            startVoicePlay()
                            sdv_playorpausebt?.let {
                                sdv_playorpausebt.isSelected = true
                            }
                            isstartplay = true
                        }

                        VoicePlayState.setAllowed(true)

                    })
                }

            }
        } else {
            ToastUtils.show(this, getString(R.string.bang_nonet))

        }
        // Share texts are loaded whatever the network branch chose; the result comes back through
        // getShareInfo.
        val from_mianBottomNav = AppTypeHelper.APP_TYPE
        val SHARE_KEY_VOICE_ID = SHARE_KEY_VOICESHARETYPE
        mvoiceplayPresenterimpl.loadShareInfo(from_mianBottomNav, SHARE_KEY_VOICE_ID, this)

    }
    /**
     * Set once this instance has asked the player to play; clickPlayController uses it to tell a
     * first start from a resume.
     */
    var isstartplay=false

    /**
     * Syncs the seek bar and time labels with an existing player before deciding what to do. A
     * playing player is handed to startVoicePlay again, with the loading circle only when the
     * intent's URL differs from the one playing. A paused player just shows the paused button.
     * With no player a fresh load starts behind the loading circle.
     */
    fun play() {
        if (VoicePlayManager.Instance.player.mediaPlayer != null) {
            seekbar_mission.max = VoicePlayManager.Instance.player.mediaPlayer!!.duration
            tv_time_all?.let {
                tv_time_all.text = TimeUtils.formatTime(VoicePlayManager.Instance.player.mediaPlayer!!.duration.toLong())
            }
            tv_time_played?.let {
                tv_time_played.text = TimeUtils.formatTime(VoicePlayManager.Instance.player.mediaPlayer!!.currentPosition.toLong())
            }
            seekbar_mission.progress = VoicePlayManager.Instance.player.mediaPlayer!!.currentPosition
            if (VoicePlayManager.Instance.player.mediaPlayer!!.isPlaying) {


                sdv_playorpausebt?.let {
                    sdv_playorpausebt.isSelected = true
                }
                if (VoiceUrl != null && VoiceUrl!=VoicePlayManager.Instance.player.mediaPlayer!!.getUrl()) {
                    showProgressCircle()
                }
                startVoicePlay()
                isstartplay = true
            } else {
                sdv_playorpausebt?.let {
                    sdv_playorpausebt.isSelected = false
                }

            }
        } else {
            showProgressCircle()
            startVoicePlay()
            isstartplay = true
        }
    }

    /**
     * 电台播放逻辑
     */

    var isthroughstartplay = false
    /**
     * Marks that playback went through this method, so a later tap on play can call player.start()
     * instead of resume().
     */
    fun startVoicePlay() {

        isthroughstartplay = true

        // With no URL in the intent, play() without a URL lets the manager use its current source;
        // otherwise the intent's URL is played.
        if (VoiceUrl == null) {
            VoicePlayManager.Instance.player.play { mp, alreadyRelease ->
                hideProgressCircle()
                // When alreadyRelease is true the played time shows 0 and the seek bar progress is
                // left as it was; otherwise the UI jumps to the player's current position.
                if (alreadyRelease) {
                    seekbar_mission.max = mp.duration
                    tv_time_all?.let {

                        tv_time_all.text = TimeUtils.formatTime(mp.duration.toLong())

                    }

                    tv_time_played?.let {
                        tv_time_played.text = TimeUtils.formatTime(0)
                    }

                } else{
                    seekbar_mission.max = mp.duration
                    tv_time_all?.let {
                        tv_time_all.text = TimeUtils.formatTime(mp.duration.toLong())

                    }
                    tv_time_played?.let {
                        tv_time_played.text = TimeUtils.formatTime(mp.currentPosition.toLong())
                    }
                    seekbar_mission.progress = mp.currentPosition

                }
            }
        } else {
            VoicePlayManager.Instance.player.play(VoiceUrl) { mp, alreadyRelease ->
                hideProgressCircle()
                if (alreadyRelease) {
                    seekbar_mission.max = mp.duration
                    tv_time_all?.let {

                        tv_time_all.text = TimeUtils.formatTime(mp.duration.toLong())

                    }

                    tv_time_played?.let {
                        tv_time_played.text = TimeUtils.formatTime(0)
                    }


                } else {

                    seekbar_mission.max = mp.duration
                    tv_time_all?.let {

                        tv_time_all.text = TimeUtils.formatTime(mp.duration.toLong())

                    }

                    tv_time_played?.let {
                        tv_time_played.text = TimeUtils.formatTime(mp.currentPosition.toLong())
                    }
                    seekbar_mission.progress = mp.currentPosition

                }
            }

        }

        // start() restarts the cover rotation from 0 degrees, not from where it was paused.
        rotate.start()
    }

    /**
     * 电台入参
     */
    var mFromWhere: String? = FROM_OTHER
    /**
     * Intent extras are read lazily on first access and then cached, so onNewIntent does not
     * change them; only mFromWhere is refreshed there.
     */
    val blurUrl: String? by lazy {
        intent.getStringExtra(getBlurUrlKey())
    }

    val VoiceUrl: String? by lazy {
        intent.getStringExtra(getVoiceUrlKey())
    }

    val voiceName: String? by lazy {
        intent.getStringExtra(getVoiceNameKey())
    }

    val voiceId: String? by lazy {
        intent.getStringExtra(getVoiceIdKey())
    }


    /**
     * Defaults to 0 when the extra is missing, which onCreate treats as "keep the saved lesson
     * number".
     */
    val mLessonNum: Int by lazy {
        intent.getIntExtra(getLessonNumKey(), 0)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mFromWhere = intent?.getStringExtra(FROM_WHERE)

    }

    /**
     * 控件动画
     */
    val rotate: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(sdv_voice_image, "rotation", 0f, 360f)

    }

    override fun handleView() {

        seekbar_mission?.setOnSeekBarChangeListener(this)
        LinearInterpolator()
        // One full turn every 20 seconds at constant speed, repeated until ended, paused or the
        // activity is destroyed.
        rotate.duration = 20000
        rotate.interpolator = LinearInterpolator()
        rotate.repeatCount = ValueAnimator.INFINITE
        rotate.repeatMode = ValueAnimator.RESTART
        // Uses the saved number rather than mLessonNum, so a launch without a lesson number still
        // shows the last one.
        diantai_play_lesson_num_tv.text =LessonNumFormatter().format(mLessonNumSaveToShare)

        initLister()


        val giftChecker = GiftGivingChecker()
        // INVISIBLE keeps the gift and detail entries' space in the layout, so the other controls
        // do not move when they are hidden.
        if (giftChecker.isGiftGivingOpen(this.applicationContext)) {
            rl_gift.visibility = View.VISIBLE
        } else {
            rl_gift.visibility = View.INVISIBLE
        }

        val visibilityChecker = VoicePlayVisibilityChecker()
        if (visibilityChecker.isEnabled(this.applicationContext)) {
            rl_gotodetail.visibility = View.VISIBLE
        } else {
            rl_gotodetail.visibility = View.INVISIBLE
        }
    }

    /**
     * Created on first use with this activity as both context and view.
     */
    val mvoiceplayPresenterimpl: VoicePlayPresenterImpl by lazy {
        VoicePlayPresenterImpl(this,this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through onBackPressed so leaving always uses the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            return true
        } else
            return super.onKeyDown(keyCode, event)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onResume() {
        super.onResume()
        // Re-applied on every resume because the bars can come back after dialogs or other
        // screens.
        hideNavigationBar()
    }

    fun hideNavigationBar() {
        val mImmersionBar = getMImmersionBar()
        // The immersion bar comes from BaseActivity and may be absent, in which case the bars are
        // left as they are.
        if (mImmersionBar == null) {
            return
        }
        mImmersionBar
                .titleBar(voiceplay_toolbar)
                ?.statusBarDarkFont(false)
                ?.navigationBarColor(R.color.transenter)
                ?.keyboardEnable(true)
                ?.keyboardEnable(false)
                ?.init()

        // Hiding the navigation bar is only attempted on devices that have one.
        if (ImmersionBar.hasNavigationBar(this)) {
            mImmersionBar
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init()
        }
    }

    fun initLister() {

        // All clickable views are sent to click(view) through ClickBinder; the null checks skip
        // views missing from the layout.
        ll_back?.let {
            ClickBinder.bindViewClickLister(ll_back, this)
        }
        sdv_playorpausebt?.let {
            ClickBinder.bindViewClickLister(sdv_playorpausebt, this)
        }
        tv_if_share?.let {
            ClickBinder.bindViewClickLister(tv_if_share, this)
        }
        rl_gift?.let {

            ClickBinder.bindViewClickLister(rl_gift, this)
        }
        rl_gotodetail?.let {
            ClickBinder.bindViewClickLister(rl_gotodetail, this)
        }

    }

    override fun onBackPressed() {
        finish()
        // Called after finish() so the slide-down exit animation replaces the default one.
        overridePendingTransition(0, R.anim.push_buttom_out)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun click(view: View) {
        // Views are matched by identity against the synthetic view properties.
        when (view) {
            ll_back -> {
                finish()
                overridePendingTransition(0, R.anim.push_buttom_out)

            }
            sdv_playorpausebt ->
                clickPlayController()
            tv_if_share -> {
                clickVoicePlayShare()

            }
            rl_gift -> {

                clickSendGif()

            }
            rl_gotodetail -> {
                // Opens the topic for the current VoicePlayState id with the same cover image.
                TopicDetailActivity.startTopicDetailWithPic(this, VoicePlayState.getPlayId().toLong(), getString(R.string.lt_topic_type_diantai), blurbitmapUrl)
            }
        }


    }

    fun clickSendGif() {
        // A USERID above 0 is treated as logged in; otherwise the login screen opens instead of
        // the gift dialog.
        if (UserHelper.USERID > 0) { //已经登录, 播出礼物对话框
            // The dismiss callback re-hides the navigation bar that the dialog may have shown.
            GiftGivingDialog(this, VoicePlayState.getPlayId().toLong(), true, {
                hideNavigationBar()
            }).show()
        } else {  //还没有登录, 跳到登录界面

            //跳转登录
            val loginRouter=LoginRouter()
            loginRouter.openLogin(applicationContext)
        }
    }

    /**
     * Passes two callbacks to VoicePlayHelper.checkLogin: the first shares, the second stops the
     * player, closes the screen and clears the mobile-data consent.
     */
    fun clickVoicePlayShare() {

                VoicePlayHelper.checkLogin(this, {

                    // When sharing is turned off globally only a toast is shown.
                    if (!ShareHelper.IS_NEAD_SHARE) {
                        ToastUtils.show(applicationContext, R.string.lt_no_share_toast)
                    } else {
                        val topicId = VoicePlayState.getPlayId().toLong()
                        val deviceId = SystemUtils.getDeviceId(applicationContext)
                        val groupId = SkuHelper.GROUP_ID
                        val topictype=1
                        val voicetype=1
                        val mFrom = AppTypeHelper.APP_TYPE
                        val mLink = TopicUrlBuilder.getShareUrl(topicId,deviceId,groupId,topictype,voicetype,mFrom)
                        val mShareContentCustomizeCallback = ShareContentCustomizeCallback { _, _ -> }
                        // Empty texts fall back to the saved voice name and a fixed title; the
                        // fallback is written to the fields, so it stays for later shares.
                        if(sharedes.isEmpty()) sharedes=voicetopname
                        if(sharetitle.isEmpty())sharetitle=getString(R.string.bang_topic_share_title)
                        ShareUtils.shareWithImageUrl(applicationContext, sharetitle, sharedes, mLink,blurbitmapUrl, null, mShareContentCustomizeCallback)
                    }
                }, {
                    VoicePlayManager.Instance.player.release()
                    finish()
                    VoicePlayState.setAllowed(false)
                    overridePendingTransition(0, R.anim.push_top_out)
                })




    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaPlayEvent(event: MediaPlayEvent) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoNetComplete(event: NoNetCompleteEvent) {
        // Shows the paused state when playback ends without network.
        sdv_playorpausebt?.isSelected = false
        VoicePlayManager.Instance.player.pause()
        // ValueAnimator.pause needs API 19; older devices end the animation, and the cover snaps
        // back to its end angle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotate.pause()
        } else {
            rotate.end()
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun clickPlayController() {

        sdv_playorpausebt?.let {
            if (sdv_playorpausebt.isSelected) {
                sdv_playorpausebt.isSelected = false
                VoicePlayManager.Instance.player.pause()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotate.pause()
                } else {
                    rotate.end()
                }
            } else { //从暂停或者其他切换过来的
                if (!isstartplay) {
                    if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                        if (NetworkUtils.isWifi()) {
                            startVoicePlay()
                            isstartplay=true
                            sdv_playorpausebt.isSelected = true
                        } else {
                            if (VoicePlayState.isAllowed()) {
                                startVoicePlay()
                                isstartplay=true
                                sdv_playorpausebt.isSelected = true
                                hideNavigationBar()
                            } else {
                                DialogHelper.showDialog(this, "是", "否", getString(R.string.enalbe234gdownload), false, {
                                    hideProgressCircle()
                                    VoicePlayManager.Instance.player.mediaPlayer?.let {
                                        if (it.isPlaying) {
                                            VoicePlayManager.Instance.player.mediaPlayer!!.pause()
                                        }
                                    }
                                }, {
                                    startVoicePlay()
                                    isstartplay=true
                                    sdv_playorpausebt.isSelected = true
                                    hideNavigationBar()
                                    VoicePlayState.setAllowed(true)
                                })
                            }
                        }
                    } else {
                        ToastUtils.show(this, getString(R.string.bang_nonet))
                    }
                } else {
                    sdv_playorpausebt.isSelected = true
                    // After startVoicePlay ran in this instance the player only needs start();
                    // otherwise resume() reloads and reports back through the callback that syncs
                    // the seek bar and times.
                    if(isthroughstartplay){
                        VoicePlayManager.Instance.player.start()
                    }else{
                        VoicePlayManager.Instance.player.resume { mp, alreadyRelease ->
                            hideProgressCircle()
                            if (alreadyRelease) {
                                seekbar_mission.max = mp.duration
                                tv_time_all?.let {

                                    tv_time_all.text = TimeUtils.formatTime(mp.duration.toLong())

                                }

                                tv_time_played?.let {
                                    tv_time_played.text = TimeUtils.formatTime(0)
                                }


                            } else {

                                seekbar_mission.max = mp.duration
                                tv_time_all?.let {

                                    tv_time_all.text = TimeUtils.formatTime(mp.duration.toLong())

                                }

                                tv_time_played?.let {
                                    tv_time_played.text = TimeUtils.formatTime(mp.currentPosition.toLong())
                                }
                                sdv_playorpausebt?.let {
                                    it.isSelected = true
                                }
                                seekbar_mission.progress = mp.currentPosition

                            }
                        }

                    }
                    // resume() continues the rotation from its paused angle on API 19+; older
                    // devices restart it from 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        rotate.resume()
                    } else {
                        rotate.start()
                    }
                }
            }
        }


    }

    /**
     * Stop events from elsewhere show the paused state here without touching the player.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Subscribe
    fun onEvent(voiceinfo: VoicePlayStopEvent) {

        sdv_playorpausebt?.isSelected = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotate.pause()
        } else {
            rotate.end()
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Subscribe
    fun onEvent(voiceinfo: VoicePlayResumeEvent) {
        // The playing state is shown only if a MediaPlayer exists, so a resume event with no
        // player changes nothing.
        if (VoicePlayManager.Instance.player.mediaPlayer != null) {
            sdv_playorpausebt?.isSelected = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rotate.resume()
            } else {
                rotate.start()
            }
        }

    }

    @Subscribe
    fun onEvent(voiceinfo: VoicePlayOpenEvent) {
        // An open event marks the button as playing and re-hides the navigation bar.
        sdv_playorpausebt?.isSelected = true
        hideNavigationBar()
    }

    /**
     * 获取高斯模糊图片
     */
    override fun getBlurView(blurView: Bitmap?) {
        // A null bitmap is ignored. That one device model and API 16 and below get the bitmap
        // without VoicePlayHelper.blur; API 17 and up get the blurred copy.
        blurView?.let {
            if (Build.MODEL.contains("Coolpad 8297W")) {
                iv_blur.setImageBitmap(blurView)
            } else {
                if (Build.VERSION.SDK_INT > 16) {

                                                        val bitmap = VoicePlayHelper.blur(this, blurView)
                    iv_blur.setImageBitmap(bitmap)
                } else {
                    iv_blur.setImageBitmap(blurView)
                }
            }
        }
    }

    override fun showNoNetPlaceholder(throwable: Throwable) {

    }

    override fun showNoDataPlaceholder(throwable: Throwable) {

    }

    override fun showWrongStatePlaceholder(throwable: Throwable) {

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

        // Every change is recorded, including ones set by code during sync, but the player only
        // seeks when a drag ends.
        mprogress = progress

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The player moves once per drag, to the last value; for example, dragging to 90000 seeks
        // to 90 seconds when max is the duration in milliseconds.
        VoicePlayManager.Instance.player.seekTo(mprogress)


    }

    override fun onDestroy() {
        super.onDestroy()
        // The rotation is stopped so the infinite animator does not keep running after the view is
        // gone.
        rotate.end()


        // The background bitmap is recycled to free its memory at once; only a bitmap not yet
        // recycled is touched.
        val drawable = iv_blur.drawable
        val bitmapDrawable = drawable as? BitmapDrawable
        val oldBitmap = bitmapDrawable?.bitmap
        if (oldBitmap != null && !oldBitmap.isRecycled) {
            oldBitmap.recycle()
        }
        Log.e("bug", "jinlai1")

    }

    override fun onPause() {
        super.onPause()
        Log.e("bug", "jinlai")


    }

    /**
     * 手动加载loadding
     */

    fun showProgressCircle() {
        // The dialog is built once and reused, and taps outside it do not dismiss it while audio
        // loads.
        if (this.mProgressDialogCircle == null) {
            this.mProgressDialogCircle = ProgressDialogCircle(this, R.style.lt_progressDialogCircle, R.layout.lt_progress_user)
            this.mProgressDialogCircle?.setCanceledOnTouchOutside(false)
        }

        // show() can throw if the window is already gone, for example while the activity finishes;
        // the error is only printed.
        try {
            this.mProgressDialogCircle?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun hideProgressCircle() {
        // Dismiss is attempted only on a dialog that is showing, and is wrapped for the same
        // window errors as show().
        if (this.mProgressDialogCircle != null && this.mProgressDialogCircle!!.isShowing) {
            try {
                this.mProgressDialogCircle?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // The current item is saved here so onCreate can put it back into VoicePlayState when the
        // activity is recreated.
        outState?.putString("playId", VoicePlayState.getPlayId())
        outState?.putString("playUrl", VoicePlayState.getPlayUrl())
        outState?.putString("playname", VoicePlayState.getPlayName())

    }

}
