/*
 * Shows one forum topic in a WebView and surrounds it with native controls for reply, praise,
 * collect, share, dashang and join actions. handleView reads the launch extras and wires the
 * WebView clients, the JS bridge and the refresh layout. business calls initUI, which picks the
 * buttons for the topic type and loads the URL that topicUrl builds. When a topic page first
 * finishes at progress 100, the WebViewClient asks the page to render the first reply page through
 * JavaScript and has TopicDetailPresenter fetch the topic content, whose callback fills the bottom
 * bar. Presenter results, EventBus events and reply results then update the shared
 * mTopicDetailAllContent or reload the page through reLoadWapPage.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v4.util.ArrayMap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback

import com.base.util.handler.WeakHandler
import com.blog.www.guideview.GuideBuilder
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.CustomerServiceHelper
import com.evdanix.duiba.base_core.global.config.ShareHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.duiba.duiabang_core.util.ClickBinder
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.baseui.OnViewClickListener
import com.evdanix.duiba.luntan.topiclist.ui.activity.WebActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.LoginRouter
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.TopicReplyDataHolder
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.GiftGivingChecker
import com.evdanix.duiba.luntan.giftgiving.view.GiftGivingDialog
import com.evdanix.duiba.luntan.guide.GuideViewConfig
import com.evdanix.duiba.luntan.helper.TopicUrlBuilder
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity
import com.evdanix.duiba.luntan.topicdetail.TopicLinkParser
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailObject
import com.evdanix.duiba.luntan.topicdetail.presenter.TopicDetailPresenter
import com.evdanix.duiba.luntan.topiclist.entity.EventBusCancelCollectSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusDianTaiLessonedSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusJoinHuoDongSuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusReplySuccess
import com.evdanix.duiba.luntan.topiclist.entity.EventBusViewSuccess
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.util.HtmlTextStripper
import com.evdanix.duiba.luntan.util.NumberFormatter
import com.evdanix.duiba.luntan.voiceplay.VoicePlayState
import com.evdanix.library.share.ShareUtils
import duia.com.shejijun.utils.ToastUtils
import duia.com.shejijun.utils.NetworkUtils
import duia.com.shejijun.utils.DensityUtil
import com.evdanix.library.utils.SystemUtils
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.example.liangchi.animation.TopicDetailScaleTextView
import com.tencent.mars.xlog.Log
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity


import kotlinx.android.synthetic.main.lt_activity_topic_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the TopicDetailView for its presenter and as the scroll listener of the custom WebView.
 * Most interface overrides further down hand the presenter views, ids and state, or redraw part of
 * the bottom bar.
 */
class TopicDetailActivity : BaseActivity(), ScrollListennerWebView.OnScrollChangeListener, TopicDetailView {
    var isClickGoToDianTaiPlayPage = false
    /**
     * Created in handleView and registered with the page as supportJs. Its mReplyListSt and
     * mReplyListMid are the last two arguments of every replyList and replyListAgain call, and
     * reLoadWapPage resets both.
     */
    var topicDetailWebViewJsInterface: TopicDetailJsInterface? = null
    /**
     * Built during construction with this activity as its view, so it exists before any lifecycle
     * callback runs; the click handlers dereference it with !!.
     */
    var mTopicDetailPrecenter: TopicDetailPresenter? = TopicDetailPresenter(this)
    /**
     * Null until the presenter delivers topic content. While it is null, the praise, collect and
     * join clicks do nothing, the reply click shows the ban toast because its replyStatus check
     * fails, and sharing stops at the empty-title check.
     */
    var mTopicDetailAllContent: TopicDetailAllContent? = null

    /**
     * Makes the reply list and the detail fetch start only once per load. onPageFinished sets it
     * on the first topic URL that finishes at progress 100, and reLoadWapPage clears it.
     */
    var mAleadyTopicLinkFirstLoadProgress100Url = false
    /**
     * The init block overwrites this from online config, and 20 is passed as the fallback to
     * toIntNoException.
     */
    var mDismissLoaddingInTheWebViewProgress = 20
    /**
     * Stays -1 until handleView reads the TOPIC_ID extra. It then goes into every page URL, JS
     * call, reply map key and posted event.
     */
    var mTopicId: Long = -1L
    var mTopicTypeName: String? = null//帖子类型名
    /**
     * Any value above zero makes isLiaoYiLiaoTopic true, which switches the page URL, the detail
     * request and the reply screen that opens.
     */
    var mTopicExeTiId: Long = TOPIC_EXE_TI_ID_DEFAULT
    var mTopicExeTiNo: Int = TOPIC_EXE_TI_NO_DEFAULT //练习题的题号，默认是1

    var mFirstTopicDetailWapPageUrl = ""

    /**
     * Shared with TopicDetailJsInterface. When the activity finishes, onStop clears all its
     * pending callbacks, including the 1500 ms reply-list retry.
     */
    val mainThreadWeakHandler = WeakHandler()

    /**
     * This instance field hides the companion's private mFrom of the same name. It is set from the
     * SOURCE_FROM extra, and TO_REPLY here makes showGuideView open the reply screen once.
     */
    var mFrom = -1//来源
    /**
     * Picture offered when sharing. An empty value or one ending in .gif makes the share use the
     * bundled icon instead.
     */
    var mtopicFirstPicUrl: String? = ""//帖子第一张图片，用于分享用
    /**
     * Drives the join button: -1 hides it, and 0 to 3 choose its text, color and enabled state. It
     * starts from the ACTIVITY_STATUS extra and is later replaced by the fetched content or by
     * updateStatus.
     */
    var activityStatus = -1
    /**
     * Slides the xn view sideways while the page scrolls. It stays null when the user is a sku VIP
     * at handleView, and onloginSuccessEvent may create it or drop it.
     */
    var mXiaoNengObjectAnimator: ObjectAnimator? = null
    /**
     * Stays true between start and reverse, so repeated scroll callbacks neither restart the
     * animation nor reverse it twice.
     */
    var mXiaoNengObjectAnimatorStarted = false
    /**
     * URL that failed in onReceivedError. The retry action reloads it and then clears it.
     */
    var mLoadFailLink: String? = null
    /**
     * Frame animation behind loading_imgv. initUI creates it once, and it is started and stopped
     * around page loads.
     */
    var mAniDraw: AnimationDrawable? = null
    /**
     * While true, onScrollChanged and onPageTop leave the reply button and the xn animation alone.
     * It changes only through setPositiveSequenceInReverseIng.
     */
    private var mPpositiveSequenceInReverseIng = false
    /**
     * Counts showGuideView calls so that only the first one does anything.
     */
    var showGuideViewCallNum = 0

    /**
     * Runs during construction, before onCreate, so it reads online config through
     * ApplicationHelper.mAppContext, which must already be set by then.
     */
    init {
        val dismissLoaddingInTheWebViewProgressStr =
                OnlineConfigAgent.getInstance().getConfigParams(ApplicationHelper
                        .mAppContext, "dismissLoaddingInTheWebViewProgress")
        mDismissLoaddingInTheWebViewProgress = dismissLoaddingInTheWebViewProgressStr.toIntNoException(mDismissLoaddingInTheWebViewProgress)
    }

    /**
     * 初始化控件
     */
    override fun setLayoutRes(): Int {
        // Posts EventBusJoinHuoDongSuccess with two zeros every time the base class asks for the
        // layout, before the layout id is returned.
        EventBus.getDefault().post(EventBusJoinHuoDongSuccess(0, 0))
        return R.layout.lt_activity_topic_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Restores the static VoicePlayState fields saved in onSaveInstanceState. The keys
            // must match the ones used there, including the lowercase playname.
            VoicePlayState.playId = savedInstanceState.getString("playId")
            VoicePlayState.playUrl = savedInstanceState.getString("playUrl")
            VoicePlayState.playName = savedInstanceState.getString("playname")
        }
    }

    override fun onResume() {
        // Resumes the WebView that onPause paused, before the base class runs.
        lt_activity_topic_detail_reply_layout_wv_layout?.onResume()
        super.onResume()
    }

    override fun onPause() {
        lt_activity_topic_detail_reply_layout_wv_layout?.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Asks the page to stop its audio. evaluateJavascript exists only from KitKat on, so
            // older versions run the same script as a javascript: URL; the reply-list calls below
            // use the same split.
            lt_activity_topic_detail_reply_layout_wv_layout?.evaluateJavascript("javascript:detailDiantaiAudioStopClickJs()") {
            }
        } else {
            lt_activity_topic_detail_reply_layout_wv_layout?.loadUrl("javascript:detailDiantaiAudioStopClickJs()")
        }
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is finishing, not on a plain stop. Pending handler
        // work is dropped before the WebView is destroyed, so a delayed reply-list retry cannot
        // reach it. The final view count is posted, 0 when no content arrived, and the static
        // lesson counter is reset.
        if (isFinishing) {
            mainThreadWeakHandler.removeCallbacksAndMessages(null)
            WebViewUtil().destroyWebView(lt_activity_topic_detail_reply_layout_wv_layout)
            EventBus.getDefault().post(EventBusViewSuccess(mTopicDetailAllContent?.viewNum?.toIntNoException() ?: 0, mTopicId))
            mXiaoNengObjectAnimator?.cancel()
            S_LAST_DIAN_TAI_LESSON_NUM = 0
        }
    }

    @SuppressLint("MissingPermission")
    override fun onBackPressed() {
        // Always finishes the activity, even when the WebView has pages it could go back to.
        finish()
    }

    /**
     * Accepts only http or https URLs whose host is the checked domain or one of its subdomains,
     * whose path is exactly /wap/redirect and which carry a query. Scheme and host are lowercased
     * first, so an upper-case scheme still matches. A host that merely ends in the same letters
     * without the leading dot is rejected, and so is the redirect path with no query string.
     */
    private fun isOwnRedirectUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme != "http" && scheme != "https") return false
        val host = uri.host?.lowercase() ?: return false
        return (host == "evdanix.com" || host.endsWith(".evdanix.com")) &&
                uri.path == "/wap/redirect" && uri.query != null
    }

    override fun click(v: View) {
        when {
            v === lt_topic_detail_tool_bar_back_itv -> onBackPressed()
            // Broadcasts an action built from the package name, and setPackage limits delivery to
            // receivers in this package.
            v === lt_activity_topic_detail_xn_sdv -> {
                val intent = Intent()
                intent.action = packageName + ".topicdetail.collect.information.open.xiaoneng"
                intent.setPackage(packageName)

                sendBroadcast(intent)
            }
            v === lt_activity_topic_detail_reply_count_tv -> //跳转到回复详情页
            {
                // "1" is the only replyStatus that allows replying. Anything else, including
                // content that has not loaded yet, shows the ban toast.
                if (mTopicDetailAllContent?.replyStatus != "1") {
                    showToast(getString(R.string.lt_click_comment_not_ban_toast))
                    return
                }
                // A USERID of zero or less counts as logged out everywhere in this class, and the
                // login screen opens instead.
                if (UserHelper.USERID <= 0) {
                    LoginRouter().openLogin(applicationContext, "r_plzc_bbsregister")
                } else {
                    val isSpecialTopic = getIsSpecialTopic(topicTypeName)

                    if (!isLiaoYiLiaoTopic()) { //普通帖子跳转到 回复列表
                        // Both reply screens are started with REPLY_SUCCESS_REQUEST_CODE so that
                        // onActivityResult can react. LiaoYiLiao topics also pass the exercise
                        // number and id to the full screen.
                        ReplyTopicActivity.startReply(this, 3, isSpecialTopic, REPLY_SUCCESS_REQUEST_CODE, mTopicId, ReplyTopicActivity.SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT)
                        overridePendingTransition(R.anim.abc_fade_in, 0)
                    } else //料疫聊列表的回复列表页面
                    {
                        ReplyTopicActivity.startReplyFull(this, 3, isSpecialTopic, REPLY_SUCCESS_REQUEST_CODE, mTopicId, ReplyTopicActivity.SEND_TOPIC_ACTIVITY_WELL_BE_REPLY_REPLY_ID_DEFAULT, mTopicExeTiNo, mTopicExeTiId)
                        overridePendingTransition(R.anim.abc_fade_in, 0)
                    }

                }
            }
            v === lt_activity_topic_detail_share_layout -> {
                // Sharing needs IS_NEAD_SHARE and a non-empty title; without the title, only an
                // error is logged.
                if (!ShareHelper.IS_NEAD_SHARE) {
                    ToastUtils.show(applicationContext, R.string.lt_no_share_toast)
                } else {
                    val topicTitle = mTopicDetailAllContent?.title
                    if (TextUtils.isEmpty(topicTitle)) {
                        Log.e("TopicDetailActivity", "click 分享 topicTitle 为空")
                    } else {
                        /**
                         * 分享的帖子内容
                         */
                        var methodTopicContent: String? = null
                        // The shared text is the topic content with HTML removed and cut to its
                        // first 500 characters, so 620 stripped characters become 500. Null
                        // content leaves the text null.
                        val content = mTopicDetailAllContent?.topicContent
                        content?.let {
                            methodTopicContent = HtmlTextStripper().removeHtml(content)
                            if (methodTopicContent!!.length > 500) {
                                methodTopicContent = methodTopicContent!!.substring(0, 500)
                            }
                        }
                        mTopicDetailAllContent?.topicContent?.let { }
                        /**
                         * 分享链接
                         */
                        val topicUrl = if (getIsSpecialTopic(topicTypeName)) TopicUrlBuilder.getSpecialShareUrl(mTopicId, SystemUtils.getDeviceId(applicationContext),
                                SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE) else
                            TopicUrlBuilder.getShareUrl(mTopicId, SystemUtils.getDeviceId(applicationContext),
                                    SkuHelper.GROUP_ID, 1, 1, AppTypeHelper.APP_TYPE)
                        // The share URL built just above comes from the special or normal builder,
                        // depending on the topic type. The customize callback passed to ShareUtils
                        // does nothing.
                        val shareContentCustomizeCallback = ShareContentCustomizeCallback { _, _ -> }
                        // HttpUrlUtils completes the first picture URL before the gif test below.
                        val topicPicUrl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(mtopicFirstPicUrl)
                        val shareCallback = object : ShareUtils.ShareCallback {
                            // On completion, only non-special topics report the share, and they
                            // send user id 0 when nobody is logged in.
                            override fun onComplete(platform: Platform?, actionCode: Int, resultMap: HashMap<String, Any>?) {
                                if (!getIsSpecialTopic(topicTypeName)) {
                                    mTopicDetailPrecenter
                                            ?.reportShare(mTopicId, (if (UserHelper.USERID > 0) UserHelper.USERID else 0).toString(), 1)
                                }
                            }

                            override fun onCancel() {}
                        }
                        // 非gif的图片链接才作为分享图片，否则用默认图标
                        if (!TextUtils.isEmpty(topicPicUrl) && !topicPicUrl?.endsWith(".gif")!!) {
                            // The image-URL share is used only when the URL is non-empty and does
                            // not end in .gif. The isEmpty test runs first, so a null URL never
                            // reaches the !! on endsWith.
                            ShareUtils.shareWithImageUrl(applicationContext, topicTitle, methodTopicContent, topicUrl, topicPicUrl, shareCallback, shareContentCustomizeCallback)
                        } else {
                            ShareUtils.shareWithImageRes(applicationContext, topicTitle, methodTopicContent, topicUrl, R.drawable.bang_share_icon, shareCallback, shareContentCustomizeCallback)
                        }
                    }
                }
            }
            /**
             * 点赞
             */
            v === get_lt_activity_topic_detail_praise_layout() -> if (mTopicDetailAllContent != null) {
                // Hands the presenter the praise state before the click and the current count,
                // both parsed from the loaded content.
                val beforeIsPrise = TopicDetailObject.isPraiseWithIsPraise(mTopicDetailAllContent!!.isPraise.toIntNoException())
                val beforeUpNum = mTopicDetailAllContent!!.upNum.toIntNoException()
                mTopicDetailPrecenter!!.clickZan(beforeIsPrise, beforeUpNum)
            }
            /**
             * 收藏
             */
            v === get_lt_activity_topic_detail_collect_layout() -> {
                // Unlike praise, collecting needs a login first, and it still does nothing until
                // the content has loaded.
                if (UserHelper.USERID <= 0) {
                    LoginRouter().openLogin(applicationContext, "r_szzc_bbsregister")
                } else {
                    if (mTopicDetailAllContent != null) {
                        val beforeIsCollect = TopicDetailObject.isCollectWithIsCollect(mTopicDetailAllContent!!.isCollect.toIntNoException())
                        mTopicDetailPrecenter!!.clickCollect(beforeIsCollect)
                    }
                }
            }
            /**
             * 打赏
             * */
            v === get_lt_activity_topic_detail_dashang_layout() -> {
                if (UserHelper.USERID <= 0) {
                    LoginRouter().openLogin(applicationContext)
                } else {//has login
                    //networkConnected
                    if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                        ToastUtils.show(applicationContext, R.string.net_error)
                    } else {
                        GiftGivingDialog(this@TopicDetailActivity, mTopicId).show()
                    }
                }
            }
            /**
             * 参加活动
             * */
            v === get_lt_activity_topic_detail_join_huodong_tv() -> {
                if (UserHelper.USERID <= 0) {
                    LoginRouter().openLogin(applicationContext)
                } else if (mTopicDetailAllContent != null) {
                    // Sends the current join state parsed from the content. A logged-out user is
                    // sent to login instead, and nothing happens before the content arrives.
                    mTopicDetailPrecenter!!.joinHuoDong(
                            TopicSpecial.isJoinWithIsJoin(mTopicDetailAllContent!!.isJoin.toIntNoException())
                    )
                }
            }
        }
    }

    /**
     * Reads the launch extras, makes sure a reply map exists for this topic, and wires the WebView
     * clients, the JS bridge and the refresh layout. The page URL itself is loaded later, in
     * initUI.
     */
    override fun handleView() {
        if (!UserHelper.USER_IS_SKUVIP) {
            // The animator runs translationX from 0 to half the view's layout width, so a width of
            // 120 px moves it 60 px. Sku VIP users get no animator, so the ?. calls on it
            // elsewhere skip them.
            mXiaoNengObjectAnimator = ObjectAnimator.ofFloat(lt_activity_topic_detail_xn_sdv, "translationX", 0f, (lt_activity_topic_detail_xn_sdv!!.layoutParams.width / 2).toFloat())
        }
        mTopicTypeName = intent.getStringExtra(TOPIC_TYPE_NAME)
        mTopicId = intent.getLongExtra(TOPIC_ID, -1)
        mTopicExeTiId = intent.getLongExtra(TOPIC_EXE_TI_ID, TOPIC_EXE_TI_ID_DEFAULT)
        mTopicExeTiNo = intent.getIntExtra(TOPIC_EXE_TI_NO, TOPIC_EXE_TI_NO_DEFAULT)
        mFrom = intent.getIntExtra(SOURCE_FROM, -1)
        mtopicFirstPicUrl = intent.getStringExtra(TOPIC_FIRST_URL)
        activityStatus = intent.getIntExtra(ACTIVITY_STATUS, -1)

        TopicReplyDataHolder.prepare()
        // Creates an empty map under mTopicId the first time this topic is seen, and keeps any map
        // already stored there.
        if (TopicReplyDataHolder.getFloorReplyDataMap()[mTopicId] == null) {
            val mapOfReplyList = ArrayMap<Long, String>()
            TopicReplyDataHolder.getFloorReplyDataMap().put(mTopicId, mapOfReplyList)
        }

        // Only back and xn are bound here. The bottom-bar buttons are bound once topic content
        // arrives.
        ClickBinder.bindViewClickLister(lt_topic_detail_tool_bar_back_itv, viewClickLister)
        ClickBinder.bindViewClickLister(lt_activity_topic_detail_xn_sdv, viewClickLister)

        lt_activity_topic_detail_reply_layout_wv_layout?.webViewClient = object : WebViewClient() {
            // Only logs and defers to the base class, whose default implementation hands the URL
            // to the String overload below, where the routing happens.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                Log.e(TAG_, "shouldOverrideUrlLoading")
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Decides which links leave the page. Returning true means the WebView does not load
            // the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e(TAG_, "shouldOverrideUrlLoading @Deprecated String url")

                if (url != null) {
                    //当拨打电话时，不跳转到拨号界面
                    if ((url.startsWith("mailto:") || url.startsWith("tel:"))) {
                        // mailto: and tel: links are consumed: returning true stops the WebView,
                        // and nothing else is opened.
                        return true
                    } else if (isOwnRedirectUrl(url)) {
                        android.util.Log.e("detailtesthahaha", url.toString())
                        // Redirect links that pass isOwnRedirectUrl load in this same WebView.
                        view?.loadUrl(url)
                        return true
                    }

                    val topicLinkParser = TopicLinkParser()
                    val topicLinkIdStr = topicLinkParser.getTopicIdFromUrl(url)

                    // A parsed id above zero marks a topic link. The same id reloads here, and
                    // another id opens a new TopicDetailActivity, typed as unknown special when
                    // the parser says so, which makes getIsSpecialTopic true there.
                    if (topicLinkIdStr > 0) {
                        //如果是自己跳自己
                        if (topicLinkIdStr == mTopicId) {
                            view?.loadUrl(url)
                        } else {
                            //点击另一帖子的链接
                            if (topicLinkParser.isSpecialTopicUrl(url)) { //是特殊帖子
                                startTopicDetail(this@TopicDetailActivity, topicLinkIdStr, getString(R.string.lt_topic_type_unknown_special))
                            } else {
                                startTopicDetail(this@TopicDetailActivity, topicLinkIdStr)
                            }
                        }
                        return true
                    } else {
                        // Other http and https links open in WebActivity, and any other scheme
                        // falls to the default handling.
                        if (url.startsWith("http")) {
                            WebActivity.start(this@TopicDetailActivity, url)
                            return true
                        }
                    }
                }
                return super.shouldOverrideUrlLoading(view, url)

            }

            // Starts the native work for a topic page once it has loaded, and closes any open
            // pull-to-refresh for every page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.e(TAG_, "onPageFinished progress = ${view?.progress}")
                val topicLinkIdStr = TopicLinkParser().getTopicIdFromUrl(url)
                if (topicLinkIdStr > 0) { //如果是帖子链接
                    if (mAleadyTopicLinkFirstLoadProgress100Url) {
                        Log.d(TAG_, "这个onPageFinished()的回调不靠谱，当重定向时候，有时候最后一个url会多次调用这个方法，很恶心")
                    }

                    // Only the first topic URL that finishes at progress 100 starts the work,
                    // because this callback can fire again for the last URL of a redirect chain.
                    // The flag is set before anything else runs.
                    if (view?.progress == 100 && !mAleadyTopicLinkFirstLoadProgress100Url) {
                        //先置为true
                        mAleadyTopicLinkFirstLoadProgress100Url = true
                        loadReplyListPageIndex1()
                        // If mReplyListMid still holds its default after 1500 ms, replyList is
                        // called once more; there is no further retry.
                        mainThreadWeakHandler.postDelayed(Runnable {//一定要检验 replyLsit 加载真的成功，不然就加载下
                            if (!pageIndex1IsLoadSuccess()) {
                                Log.d(TAG_, "1500毫秒了还没加载成功，有可能调用replyList js方法时失败了，失败了只有句日志，Android的api也不给个失败的回调什么的 md。 至于为什么失败，tmd onPageFinished()时即使progress=100，也有可能页面并没有完全加载完，几率不大，几十分之一吧")
                                loadReplyListPageIndex1()
                            }
                        }, 1500L)


                        // Shared by both fetch paths. It fills the bottom bar through
                        // onTopicDetailJsAllContentComplete, then takes activityStatus from the
                        // content and redraws the join button.
                        val onCompleteListenner = object : OnCompleteListenner<TopicDetailAllContent?> {

                            override fun onComplete(topicDetailAllContent: TopicDetailAllContent?) {
                                Log.e(TAG_, "getTopicDetailData onSuccsess TopicDetailAllContent = " + topicDetailAllContent?.toString())
                                onTopicDetailJsAllContentComplete(topicDetailAllContent)
                                activityStatus = topicDetailAllContent!!.activityStatus
                                //刷新活动按钮
                                updata_lt_activity_topic_detail_join_huodong_tv(true)
                            }
                        }
                        // LiaoYiLiao topics use their own detail request, and both requests report
                        // to the same listener.
                        if (isLiaoYiLiaoTopic()) {//料疫聊需要
                            mTopicDetailPrecenter?.getLiaoYiLiaoTopicDetailData(onCompleteListenner)

                        } else {//非料疫聊
                            mTopicDetailPrecenter?.getTopicDetailData(onCompleteListenner)
                        }
                    }
                }
                // Ends the refresh for every finished page, topic or not, so the refresh header
                // closes.
                if (lt_activity_topic_detail_reply_layout_wv_srl.isRefreshing) {                //finishRefresh   ：最后回掉设置，表示已经刷新完成。这个必须调用，否则刷新的弹窗将永远不会设置消失
                    lt_activity_topic_detail_reply_layout_wv_srl.finishRefresh(0)
                }
            }

            // Handles only the older callback signature. It remembers the failing URL, loads the
            // failure page and shows an empty state whose retry reloads the remembered URL. With a
            // network, the loading animation restarts at once; without one, it restarts only if
            // the network is back when the user retries.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Log.e(TAG_, "onReceivedError @Deprecated errorCode = $errorCode")
                super.onReceivedError(view, errorCode, description, failingUrl)
                mLoadFailLink = failingUrl
                view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
                if (NetworkUtils.isNetworkAvailable(applicationContext)) {//有网
                    //设置失败图标
                    showEmpty(BaseSubstituteEnum.loadingFail) {
                        dismissEmpty()
                        findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
                        mAniDraw?.start()
                        view?.loadUrl(mLoadFailLink)
                        mLoadFailLink = null
                    }
                } else {
                    //设置中无网
                    showEmpty(BaseSubstituteEnum.noNet) {
                        dismissEmpty()
                        if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                            findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
                            mAniDraw?.start()
                        }
                        view?.loadUrl(mLoadFailLink)
                        mLoadFailLink = null
                    }
                }
            }

            // Any certificate error cancels the request, and only the primary error code is
            // logged.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Log.d(TAG_, "onReceivedSslError primaryErrorCode = ${error?.primaryError}")
                handler?.cancel()
            }
        }
        lt_activity_topic_detail_reply_layout_wv_layout?.webChromeClient = object : WebChromeClient() {
            // Stops the loading animation and hides its image only when progress reaches 100 and
            // the network is available.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                val url = view.url
                Log.e(TAG_, "onProgressChanged newProgress = $newProgress")
                if (TopicLinkParser().getTopicIdFromUrl(url) > 0) {
                }
                if (newProgress == 100 && NetworkUtils.isNetworkAvailable(this@TopicDetailActivity)) {
                    mAniDraw?.stop()
                    findViewById<ImageView>(R.id.loading_imgv).visibility = View.GONE
                }
            }

            // Shown while a video buffers: a 50 by 50 pixel ProgressBar inside a full-size
            // FrameLayout.
            override fun getVideoLoadingProgressView(): View {
                val frameLayout = FrameLayout(mContext)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                val toroProgressBar = ProgressBar(mContext)
                val params = ViewGroup.LayoutParams(50, 50)
                toroProgressBar.layoutParams = params
                frameLayout.addView(toroProgressBar)
                return frameLayout
            }
        }
        // WebView settings are applied before the JS interface is added. The page reaches
        // TopicDetailJsInterface under the name supportJs.
        WebViewUtil().settingX5WebView(lt_activity_topic_detail_reply_layout_wv_layout)
        topicDetailWebViewJsInterface = TopicDetailJsInterface(this@TopicDetailActivity, mainThreadWeakHandler)
        //设置监听
        lt_activity_topic_detail_reply_layout_wv_layout.setOnScrollChangeListener(this)
        lt_activity_topic_detail_reply_layout_wv_layout.addJavascriptInterface(topicDetailWebViewJsInterface, "supportJs")

        //下拉刷新
        lt_activity_topic_detail_reply_layout_wv_srl.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout?) {
                // Without a network, the refresh ends at once with a toast. Otherwise the loader
                // is hidden and topicUrl is rebuilt, so a login since the first load changes the
                // URL.
                if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                    showToast(getString(R.string.net_error))
                    lt_activity_topic_detail_reply_layout_wv_srl.finishRefresh(0)
                    return
                }
                mAniDraw?.stop()
                findViewById<ImageView>(R.id.loading_imgv).visibility = View.GONE
                reLoadWapPage(topicUrl)//重新加载
            }
        })
        //上拉加载更多
        lt_activity_topic_detail_reply_layout_wv_srl.setOnLoadmoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout?) {
                if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
                    showToast(getString(R.string.net_error))
                    lt_activity_topic_detail_reply_layout_wv_srl.finishLoadMore(0)
                } else {
                    // Requests the next reply page with the same arguments as replyList, using the
                    // cursor the JS interface last stored. For user 7 on topic 42, the script
                    // starts replyListAgain(7,-2,42, followed by the page size, st and mid.
                    val judgeReplyLsitIsLoadedSuccess = "javascript:replyListAgain(" + UserHelper.USERID + ",-2," + mTopicId + "," + TopicDetailJsInterface.REPLY_LIST_PAGE_SIZE + "," + topicDetailWebViewJsInterface?.mReplyListSt + "," + topicDetailWebViewJsInterface?.mReplyListMid + ")"

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        lt_activity_topic_detail_reply_layout_wv_layout?.evaluateJavascript(judgeReplyLsitIsLoadedSuccess) {
                        }
                    } else {
                        lt_activity_topic_detail_reply_layout_wv_layout?.loadUrl(judgeReplyLsitIsLoadedSuccess)
                    }
                    Log.d(TAG_, judgeReplyLsitIsLoadedSuccess)
                }
            }
        })
    }

    override fun onTopicDetailJsAllContentComplete(topicDetailAllContent: TopicDetailAllContent?) {
        // Stores the content first, because the click handlers and scroll callbacks read it
        // afterwards.
        mTopicDetailAllContent = topicDetailAllContent
        mTopicDetailAllContent?.apply {
            updataZanState(TopicDetailObject.isPraiseWithIsPraise(isPraise.toIntNoException()), upNum.toIntNoException())
            updataCollectState(TopicDetailObject.isCollectWithIsCollect(isCollect.toIntNoException()))
            // Any replyStatus other than "1" hides the reply button and removes its listener. With
            // "1", the button shows the count and posts showGuideView to run after the current
            // work on the UI thread.
            if (replyStatus != "1") {//话题封禁
                get_lt_activity_topic_detail_reply_count_tv().visibility = View.GONE
                get_lt_activity_topic_detail_reply_count_tv().setOnClickListener(null)
            } else {
                get_lt_activity_topic_detail_reply_count_tv().visibility = View.VISIBLE
                init_lt_activity_topic_detail_reply_count_tv(replyNum.toIntNoException())
                ClickBinder.bindViewClickLister(get_lt_activity_topic_detail_reply_count_tv(), viewClickLister)

                lt_activity_topic_detail_reply_count_tv.post { showGuideView() }

            }
            ClickBinder.bindViewClickLister(get_lt_activity_topic_detail_join_huodong_tv(), viewClickLister)
            ClickBinder.bindViewClickLister(get_lt_activity_topic_detail_praise_layout(), viewClickLister)
            ClickBinder.bindViewClickLister(get_lt_activity_topic_detail_collect_layout(), viewClickLister)
            ClickBinder.bindViewClickLister(get_lt_activity_topic_detail_share_layout(), viewClickLister)
            ClickBinder.bindViewClickLister(get_lt_activity_topic_detail_dashang_layout(), viewClickLister)
            // The first matching case wins. No customer service hides xn, no VIP distinction shows
            // it, and otherwise it is hidden only for sku VIP users; for example, a non-VIP user
            // with IS_DIFF_VIP set sees it.
            when {
                !CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE -> lt_activity_topic_detail_xn_sdv.visibility = View.GONE
                !CustomerServiceHelper.IS_DIFF_VIP -> lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                UserHelper.USER_IS_SKUVIP -> lt_activity_topic_detail_xn_sdv.visibility = View.GONE
                else -> lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
            }
        }


        // The operation bar is made visible here, and topicAlreadyDelete hides it again.
        lt_activity_topic_detail_opration_layout.visibility = View.VISIBLE
        lt_activity_topic_detail_opration_top_line.visibility = View.VISIBLE

    }

    /**
     * 业务处理
     */
    override fun business() {
        /*内容初始化*/
        initUI(mTopicTypeName)
    }

    fun initUI(topicTypeName: String?) {
        // The animation drawable is created once and reused across later initUI calls.
        if (mAniDraw == null) {
            findViewById<ImageView>(R.id.loading_imgv).setBackgroundResource(R.drawable.duiabang_loading_anim)
            mAniDraw = findViewById<ImageView>(R.id.loading_imgv).getBackground() as AnimationDrawable
        }
        if (TextUtils.isEmpty(topicTypeName)) {
            Log.e("TopicDetailActivity", "alreadyBusiness() topicTypeName为空，这个时候只能加载普通帖，特殊帖会加载失败！！！")
        }
        Log.d("TopicDetailActivity", "alreadyBusiness topicTypeName = $topicTypeName , 是否是特殊(分享)帖 = " + getIsSpecialTopic(topicTypeName))
        // Only huodong topics show the join button, and only diantai topics can show dashang, when
        // GiftGivingChecker allows it. All other types, including a null or empty name, hide both.
        if (topicTypeName == getString(R.string.lt_topic_type_huodong)) {
            //活动,参加活动
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.VISIBLE
            get_lt_activity_topic_detail_dashang_layout().visibility = View.GONE
        } else if (topicTypeName == getString(R.string.lt_topic_type_diantai)) {
            //电台
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.GONE
            if (GiftGivingChecker().isGiftGivingOpen(applicationContext)) {
                get_lt_activity_topic_detail_dashang_layout().visibility = View.VISIBLE
            } else {
                get_lt_activity_topic_detail_dashang_layout().visibility = View.GONE
            }
        } else {
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.GONE
            get_lt_activity_topic_detail_dashang_layout().visibility = View.GONE
        }

        // Loads the URL built by topicUrl. The loading image is shown only with a network, and
        // onProgressChanged hides it again at 100.
        val topicDetailWapPageUrl = topicUrl
        Log.d("TopicDetailActivity", "load topicDetailWapPageUrl, topicId = $mTopicId")
        lt_activity_topic_detail_reply_layout_wv_layout.loadUrl(topicDetailWapPageUrl)

        if (NetworkUtils.isNetworkAvailable(this)) { //有网
            findViewById<ImageView>(R.id.loading_imgv).visibility = View.VISIBLE
            mAniDraw?.start()
        }
    }

    override val topicId: Long
        get() = mTopicId
    override val superActivity: RxAppCompatActivity
        get() = this

    /**
     * These getters call findViewById on every use, so the presenter always gets the current view
     * without a cached reference.
     */
    override fun get_lt_activity_topic_detail_reply_count_tv(): TopicDetailScaleTextView =
            findViewById<TopicDetailScaleTextView>(R.id.lt_activity_topic_detail_reply_count_tv)

    override fun get_lt_activity_topic_detail_praise_count_tv(): TextView =
            findViewById<TextView>(R.id.lt_activity_topic_detail_praise_count_tv)

    override fun get_lt_activity_topic_detail_collect_count_tv(): TextView =
            findViewById<TextView>(R.id.lt_activity_topic_detail_collect_count_tv)

    /**
     * This is the application context, and the UI updates below read strings and colors from it.
     * The !! throws if the activity has no application context yet.
     */
    override val mContext: Context
        get() = this.applicationContext!!

    override fun get_lt_activity_topic_detail_praise_itv(): IconFontTextView =
            findViewById<IconFontTextView>(R.id.lt_activity_topic_detail_praise_itv)

    override fun get_lt_activity_topic_detail_collect_itv(): IconFontTextView =
            findViewById<IconFontTextView>(R.id.lt_activity_topic_detail_collect_itv)

    /**
     * Returns this activity, so every view bound with it ends up in click().
     */
    override val viewClickLister: OnViewClickListener
        get() = this
    override val topicTypeName: String?
        get() = mTopicTypeName

    override fun get_lt_activity_topic_detail_share_layout(): LinearLayout =
            findViewById<LinearLayout>(R.id.lt_activity_topic_detail_share_layout)

    override fun get_lt_activity_topic_detail_praise_layout(): LinearLayout =
            findViewById<LinearLayout>(R.id.lt_activity_topic_detail_praise_layout)

    override fun get_lt_activity_topic_detail_collect_layout(): LinearLayout =
            findViewById<LinearLayout>(R.id.lt_activity_topic_detail_collect_layout)

    override fun get_lt_activity_topic_detail_dashang_layout(): FrameLayout =
            findViewById<FrameLayout>(R.id.lt_activity_topic_detail_dashang_layout)

    override fun get_lt_activity_topic_detail_join_huodong_tv(): TextView =
            findViewById<TextView>(R.id.lt_activity_topic_detail_join_huodong_tv)

    /**
     * Resets the first-load gate and the reply cursor before loading, so onPageFinished starts the
     * reply list and the detail fetch again. A null or empty URL reloads the current page, and any
     * other URL is loaded in its place.
     */
    override fun reLoadWapPage(topicUrl: String?) {
        mAleadyTopicLinkFirstLoadProgress100Url = false
        //标记归位
        topicDetailWebViewJsInterface?.mReplyListMid = TopicDetailJsInterface.REPLY_LIST_MID_DEFAULT
        topicDetailWebViewJsInterface?.mReplyListSt = "0"
        lt_activity_topic_detail_reply_layout_wv_layout.scrollTo(0, 0)
        if (TextUtils.isEmpty(topicUrl)) { //刷新本帖子
            lt_activity_topic_detail_reply_layout_wv_layout?.reload()
        } else { //刷新另外帖子
            lt_activity_topic_detail_reply_layout_wv_layout.loadUrl(topicUrl)
        }
    }

    /**
     * True for the four special type names; null or any other name counts as a normal topic.
     * Special topics get different page and share URLs and do not report shares.
     */
    override fun getIsSpecialTopic(topicTypeName: String?): Boolean {
        return topicTypeName == getString(R.string.lt_topic_type_huodong)
                || topicTypeName == getString(R.string.lt_topic_type_diantai)
                || topicTypeName == getString(R.string.lt_topic_type_zixun)
                || topicTypeName == getString(R.string.lt_topic_type_unknown_special)
    }


    override fun getTopicPublisherUserId(): Long {
        // Falls back to -1 when no content has loaded or it has no creator.
        return mTopicDetailAllContent?.topicCreator?.toLongNoException() ?: -1L
    }

    override fun showToast(toastStr: String) {
        ToastUtils.show(applicationContext, toastStr)
    }

    override fun finishLoadMore() {
        lt_activity_topic_detail_reply_layout_wv_srl.finishLoadmore(0)
    }

    override fun loadMoreEnable(enable: Boolean) {
        lt_activity_topic_detail_reply_layout_wv_srl.setEnableLoadMore(enable)
    }

    /**
     * 滚动webview
     * @param scrollOffset
     */
    override fun webViewScroll(scrollOffset: Int) {
        // Positive offsets scroll the page down and negative ones scroll it up, by that many
        // pixels.
        lt_activity_topic_detail_reply_layout_wv_layout?.scrollBy(0, scrollOffset)
    }

    override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
        // Reaching the bottom starts load more without delay, which runs the onLoadmore listener
        // set in handleView.
        lt_activity_topic_detail_reply_layout_wv_srl.autoLoadMore(0)
    }

    override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
        // At the top, and when not in the reverse state, expands the reply button if replying is
        // allowed and reverses the xn slide if it ran.
        if (!mPpositiveSequenceInReverseIng) {
            if (mTopicDetailAllContent?.replyStatus == "1") {
                get_lt_activity_topic_detail_reply_count_tv().changeState(TopicDetailScaleTextView.STATE_EXPAND)

            }
            if (mXiaoNengObjectAnimatorStarted) {
                mXiaoNengObjectAnimator?.reverse()
                mXiaoNengObjectAnimatorStarted = false
            }
        }

    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (!mPpositiveSequenceInReverseIng) { //正在逆序滑动就不管
            // A growing t counts as upward, so moving from 300 to 340 shrinks the reply button
            // once and starts the xn slide once; moving from 340 to 300 changes nothing here.
            val scrollDirectionIsUp = oldt < t //true  向上滑动   false  向下滑动
            if (mTopicDetailAllContent?.replyStatus == "1") {
                if (scrollDirectionIsUp && get_lt_activity_topic_detail_reply_count_tv().mCurrentState != TopicDetailScaleTextView.STATE_SHRINK) {
                    get_lt_activity_topic_detail_reply_count_tv().changeState(TopicDetailScaleTextView.STATE_SHRINK)
                }
            }


            if (scrollDirectionIsUp && !mXiaoNengObjectAnimatorStarted) {
                mXiaoNengObjectAnimatorStarted = true
                mXiaoNengObjectAnimator?.start()
            }
        }

    }

    /**
     * Builds replyList(userId,-2,topicId,pageSize,st,mid) from the current cursor. After
     * reLoadWapPage, st is "0" and mid holds its default, which pageIndex1IsLoadSuccess treats as
     * not loaded.
     */
    override fun loadReplyListPageIndex1() {
        val formatReplyListPageIndex1Js = ("javascript:replyList(" + UserHelper.USERID + ",-2," + mTopicId + "," + TopicDetailJsInterface.REPLY_LIST_PAGE_SIZE
                + "," + topicDetailWebViewJsInterface?.mReplyListSt + "," + topicDetailWebViewJsInterface?.mReplyListMid + ")")

        Log.e("TopicDetailActivity", "replyListJsBrige = $formatReplyListPageIndex1Js")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lt_activity_topic_detail_reply_layout_wv_layout?.evaluateJavascript(formatReplyListPageIndex1Js) {
            }
        } else {
            lt_activity_topic_detail_reply_layout_wv_layout?.loadUrl(formatReplyListPageIndex1Js)
        }
    }

    fun loadJsIsEmpty() {
    }

    /**
     * 更改参加活动按钮的ui状态
     */
    override fun updata_lt_activity_topic_detail_join_huodong_tv(isJoinHuoDong: Boolean) {
        // -1 hides the button. 0 and 2 disable it with the joined color, 1 enables it with the
        // main color, and 3 keeps it enabled with the joined color. Any other value only makes the
        // button visible.
        if (activityStatus == -1) {
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.GONE
        } else {
            get_lt_activity_topic_detail_join_huodong_tv().visibility = View.VISIBLE
            when (activityStatus) {
                0 -> {
                    //活动未开始
                    get_lt_activity_topic_detail_join_huodong_tv().isEnabled = false

                    get_lt_activity_topic_detail_join_huodong_tv().setBackgroundColor(mContext.resources.getColor(R.color.lt_color_huodong_already_join))

                    get_lt_activity_topic_detail_join_huodong_tv().text = mContext.getString(R.string.lt_topic_detail_huodong_no_start)
                }
                1 -> {   //活动可参加并未参加
                    get_lt_activity_topic_detail_join_huodong_tv().isEnabled = true
                    get_lt_activity_topic_detail_join_huodong_tv().setBackgroundColor(mContext.resources.getColor(R.color.bang_color1))
                    get_lt_activity_topic_detail_join_huodong_tv().text = mContext.getString(R.string.lt_topic_detail_huodong_no_join)
                }

                2 -> { //活动结束不管有没有参加都不能点击

                    get_lt_activity_topic_detail_join_huodong_tv().isEnabled = false

                    get_lt_activity_topic_detail_join_huodong_tv().setBackgroundColor(mContext.resources.getColor(R.color.lt_color_huodong_already_join))

                    get_lt_activity_topic_detail_join_huodong_tv().text = mContext.getString(R.string.lt_topic_detail_huodong_no_end)
                }
                3 -> { //已参加活动

                    get_lt_activity_topic_detail_join_huodong_tv().isEnabled = true
                    get_lt_activity_topic_detail_join_huodong_tv().setBackgroundColor(mContext.resources.getColor(R.color.lt_color_huodong_already_join))
                    get_lt_activity_topic_detail_join_huodong_tv().text = mContext.getString(R.string.lt_topic_detail_huodong_aleady_join)
                }

            }
        }
    }

    /**
     * 刷新回复按钮ui
     */
    override fun init_lt_activity_topic_detail_reply_count_tv(replyNum: Int) {
        // With replies, the button gets two texts, both built around the formatted count. With
        // none, the write-comment label is paired with a fixed invitation text.
        if (replyNum > 0) {
            get_lt_activity_topic_detail_reply_count_tv().setStateText(
                    mContext.getString(R.string.lt_list_write_comment_text) + NumberFormatter().format(replyNum),
                    mContext.getString(R.string.lt_list_comment_text_aleardy) + NumberFormatter().format(replyNum) + mContext.getString(R.string.lt_list_comment_text_aleardy_num))


        } else {
            get_lt_activity_topic_detail_reply_count_tv().setStateText(mContext.getString(R.string.lt_list_write_comment_text).toString(),
                    "快来评论抢占沙发")
        }
    }


    /**
     * 点赞成功后更改实体类的状态
     */
    override fun clickZanSuccess(newUpNum: Int) {
        //1.首先更改实体类的状态
        mTopicDetailAllContent?.isPraise = TopicDetailObject.IS_PRAISE_ALREADY_PRAISE.toString()
        // Only the stored content changes here; colors and count are drawn by updataZanState. The
        // praise flag is always set to praised, never cleared.
        mTopicDetailAllContent?.upNum = newUpNum.toString()

    }

    /**
     * 更改收藏
     */
    override fun clickCollectSuccess(isCollectNewState: Boolean) {
        // Keeps the content in step with the new state, and un-collecting also posts
        // EventBusCancelCollectSuccess for this topic.
        mTopicDetailAllContent?.isCollect = if (isCollectNewState) TopicDetailObject.IS_COLLECT_ALREADY_COLLECT.toString() else TopicDetailObject.IS_COLLECT_NO_COLLECT.toString()
        //取消收藏的时候发送消息通知收藏列表刷新
        if (!isCollectNewState) {
            EventBus.getDefault().post(EventBusCancelCollectSuccess(mTopicId))
        }
    }



    /**
     * 直接更改收藏的UI状态
     */
    override fun updataCollectState(isCollect: Boolean) {
        // Both label and icon use one color: bang_color12 when collected and bang_color8 when not,
        // and the label text changes too.
        if (isCollect) {
            val mColor = mContext.resources.getColor(R.color.bang_color12)
            get_lt_activity_topic_detail_collect_count_tv().text =
                    mContext.getString(R.string.lt_detail_already_collect)
            get_lt_activity_topic_detail_collect_count_tv().setTextColor(mColor)
            get_lt_activity_topic_detail_collect_itv().setTextColor(mColor)
        } else {
            val mColor = mContext.resources.getColor(R.color.bang_color8)
            get_lt_activity_topic_detail_collect_count_tv().text =
                    mContext.getString(R.string.lt_detail_no_collect)
            get_lt_activity_topic_detail_collect_count_tv().setTextColor(mColor)
            get_lt_activity_topic_detail_collect_itv().setTextColor(mColor)
        }
    }

    /**
     * 直接更改点赞的ui状态
     */
    override fun updataZanState(isPrise: Boolean, upNum: Int) {
        if (isPrise) {
            val mColor = mContext.resources.getColor(R.color.bang_color12)
            get_lt_activity_topic_detail_praise_count_tv().setTextColor(mColor)
            get_lt_activity_topic_detail_praise_itv().setTextColor(mColor)
        } else {
            val mColor = mContext.resources.getColor(R.color.bang_color8)
            get_lt_activity_topic_detail_praise_count_tv().setTextColor(mColor)
            get_lt_activity_topic_detail_praise_itv().setTextColor(mColor)
        }
        // A count of zero or less shows the praise label instead of a number.
        if (upNum > 0) {
            get_lt_activity_topic_detail_praise_count_tv().text = NumberFormatter().format(upNum)
        } else {
            get_lt_activity_topic_detail_praise_count_tv().text = mContext.getString(R.string.lt_list_click_zan_text)
        }

    }

    /**
     * 帖子被删除之后，状态更改
     */
    override fun topicAlreadyDelete() {
        // Hides the whole operation bar, so no action buttons remain for a deleted topic.
        lt_activity_topic_detail_opration_layout.visibility = View.GONE
    }

    /**
     * 消息监听
     */
    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        // Reloads with a rebuilt URL, which now carries the logged-in credentials, then applies
        // the same xn visibility rules as onTopicDetailJsAllContentComplete.
        reLoadWapPage(topicUrl)

        if (!CustomerServiceHelper.IS_NEAD_CUSTOMER_SERVICE) {
            lt_activity_topic_detail_xn_sdv.visibility = View.GONE
            mXiaoNengObjectAnimator?.cancel()
            mXiaoNengObjectAnimator = null
        } else {
            if (!CustomerServiceHelper.IS_DIFF_VIP) {
                lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                // The animator is created lazily whenever xn becomes visible, and it is cancelled
                // and dropped whenever xn is hidden.
                if (mXiaoNengObjectAnimator == null) {
                    mXiaoNengObjectAnimator = ObjectAnimator.ofFloat(lt_activity_topic_detail_xn_sdv, "translationX", 0f, (lt_activity_topic_detail_xn_sdv.layoutParams.width / 2).toFloat())
                }
            } else {
                if (UserHelper.USER_IS_SKUVIP) {
                    lt_activity_topic_detail_xn_sdv.visibility = View.GONE
                    mXiaoNengObjectAnimator?.let {
                        it.cancel()
                        mXiaoNengObjectAnimator = null
                    }
                } else {
                    lt_activity_topic_detail_xn_sdv.visibility = View.VISIBLE
                    if (mXiaoNengObjectAnimator == null) {
                        mXiaoNengObjectAnimator = ObjectAnimator.ofFloat(lt_activity_topic_detail_xn_sdv, "translationX", 0f, (lt_activity_topic_detail_xn_sdv.layoutParams.width / 2).toFloat())
                    }
                }
            }
        }
    }

    /**
     * 回调监听
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to a reply screen started here that returned REPLY_SUCCESS_RESULT_CODE. It
        // reloads the page, adds one to the stored count ("5" becomes "6"), redraws the button and
        // posts EventBusReplySuccess.
        if (requestCode == REPLY_SUCCESS_REQUEST_CODE) { //统一监听回复回调
            if (resultCode == REPLY_SUCCESS_RESULT_CODE) { //回复成功
                Log.d("TopicDetailActivity", "onActivityResult 收到回复成功的通知")
                reLoadWapPage()
                mTopicDetailAllContent?.apply {
                    replyNum = (replyNum.toIntNoException() + 1).toString()
                    init_lt_activity_topic_detail_reply_count_tv(replyNum.toIntNoException())
                }
                EventBus.getDefault().post(EventBusReplySuccess(mTopicId))

            }
        }
    }

    /**
     * 打赏成功
     * @param onGiftGivingSuccessEvent
     */
    @Subscribe
    fun onGiftGivingSuccess(onGiftGivingSuccessEvent: GiftGivingSuccessEvent) {
        // Any gift event reloads the page, with no topic id check.
        reLoadWapPage()
    }

    override val topicUrl: String
        get() {
            val topicDetailWapPageUrl: String
            // LiaoYiLiao topics need only the topic id and device id. Other topics pass the user,
            // the app type and the group, and choose the special or normal builder.
            if (isLiaoYiLiaoTopic()) {
                topicDetailWapPageUrl = TopicUrlBuilder.getLiaoYiLiaoTopicUrl(mTopicId, SystemUtils.getDeviceId(applicationContext))
            } else { //非料一聊
                var userPassword = ""
                // The password goes into the URL only for a logged-in user; otherwise an empty
                // string is passed.
                if (UserHelper.USERID > 0) {
                    userPassword = UserHelper.PASSWORD
                }
                topicDetailWapPageUrl = if (getIsSpecialTopic(topicTypeName)) {
                    TopicUrlBuilder.getSpecialTopicUrl(applicationContext, UserHelper.USERID, userPassword, AppTypeHelper.APP_TYPE,
                            mTopicId, SkuHelper.GROUP_ID)
                } else {
                    TopicUrlBuilder.getTopicUrl(applicationContext, UserHelper.USERID, userPassword, AppTypeHelper.APP_TYPE,
                            mTopicId, SkuHelper.GROUP_ID)
                }
            }

            if (TextUtils.isEmpty(topicDetailWapPageUrl)) {
                mFirstTopicDetailWapPageUrl = topicDetailWapPageUrl
            }
            Log.d(TAG_, "getTopicUrl() topicId = $mTopicId")
            return topicDetailWapPageUrl
        }

    override fun isQiuZhuTopic(): Boolean {
        return topicTypeName == getString(R.string.lt_topic_type_qiu_zhu)
    }

    override fun setPositiveSequenceInReverseIng(positiveSequenceInReverseIng: Boolean) {
        this.mPpositiveSequenceInReverseIng = positiveSequenceInReverseIng
    }

    override fun getPositiveSequenceInReverseIng(): Boolean {
        return mPpositiveSequenceInReverseIng
    }

    override fun onSaveInstanceState(outState: Bundle?)
    {
        super.onSaveInstanceState(outState)
        // Saves the static play state under the keys onCreate reads back.
        outState?.putString("playId", VoicePlayState.playId)
        outState?.putString("playUrl", VoicePlayState.playUrl)
        outState?.putString("playname", VoicePlayState.playName)
    }

    //判断第一页回复是否加载成功：mReplyListMid 不再是默认值
    override fun pageIndex1IsLoadSuccess(): Boolean {
        // A mid that has moved off its default means the page has answered the first replyList
        // call.
        return topicDetailWebViewJsInterface?.mReplyListMid != TopicDetailJsInterface.REPLY_LIST_MID_DEFAULT
    }


    /**
     * 是否是料疫聊topic
     * @return
     */
    override fun isLiaoYiLiaoTopic(): Boolean {
        // Any exercise id above zero marks a LiaoYiLiao topic; the -1 default never does.
        return mTopicExeTiId > 0
    }

    override fun banTouchEvent() {
        // Touch blocking is only a flag on the custom WebView, set and read through the next two
        // methods.
        lt_activity_topic_detail_reply_layout_wv_layout?.setmIsBanTouchScreen(true)
    }

    override fun resumeBanTouchEvent() {
        lt_activity_topic_detail_reply_layout_wv_layout?.setmIsBanTouchScreen(false)
    }

    override fun isBanTouchiTouchEvent(): Boolean {
        return lt_activity_topic_detail_reply_layout_wv_layout?.getmIsBanTouchScreen() ?: false
    }

    fun showGuideView() {
        // Only the first call goes on; later calls return at once, so reply reloads do not show
        // the guide again.
        showGuideViewCallNum++
        if (showGuideViewCallNum > 1) {
            return
        }
        // Backed by a shared preference, so the guide appears at most once across launches.
        // Assigning to the delegate below writes the preference.
        var alreadyshowGuideView: Boolean by DelegatesExt.preference(applicationContext, "alreadyshowGuideView", false)
        if (alreadyshowGuideView) {
            // Once the guide has been seen, TO_REPLY clicks the reply button a single time and
            // then clears mFrom. On the visit that shows the guide, no click happens.
            if (mFrom == TO_REPLY) {
                lt_activity_topic_detail_reply_count_tv.performClick()
                mFrom = -1
            }
        } else {
            // Highlights the reply button with an 18 dp corner, 3 dp padding and an overlay alpha
            // of 150, and blocks touches outside it.
            val builder = GuideBuilder()
            builder.setTargetView(lt_activity_topic_detail_reply_count_tv)
                    .setAlpha(150)
                    .setHighTargetCorner(DensityUtil.dip2px(ApplicationHelper.mAppContext, 18f))
                    .setHighTargetPadding(DensityUtil.dip2px(ApplicationHelper.mAppContext, 3f))
                    .setOverlayTarget(false)
                    .setOutsideTouchable(false)
            val duibaGuideViewConfig = GuideViewConfig()
            duibaGuideViewConfig.setAnchor(4)
            duibaGuideViewConfig.setFitPosition(32)
            duibaGuideViewConfig.setXOffset(DensityUtil.dip2px(ApplicationHelper.mAppContext, -12f))
            duibaGuideViewConfig.setYOffset(DensityUtil.dip2px(ApplicationHelper.mAppContext, 8f))
            builder.addComponent(duibaGuideViewConfig)
            val guide = builder.createGuide()
            guide.setShouldCheckLocInWindow(true)
            guide.show(this)
            alreadyshowGuideView = true
        }
    }

    @Subscribe
    fun onDianTaiLessonedSuccess(eventBusDianTaiLessonedSuccess: EventBusDianTaiLessonedSuccess) {
        // Reloads only when the event is for this topic.
        if (mTopicId == eventBusDianTaiLessonedSuccess.topicId) {
            reLoadWapPage()
        }
    }

    override fun updateStatus(status: Int) {
        // Stores the new status before redrawing, because the redraw reads activityStatus.
        activityStatus = status
        updata_lt_activity_topic_detail_join_huodong_tv(true)
    }

    companion object {
        /**
         * This private field is separate from the instance field of the same name; the code in
         * this class reads the instance one.
         */
        private var mFrom = -1
        /**
         * Passing this as sourceFrom makes showGuideView open the reply screen once the guide has
         * been seen.
         */
        val TO_REPLY = 101
        val TOPIC_ID = "topicId"
        val TOPIC_TYPE_NAME = "topicTypeName"

        val TOPIC_EXE_TI_ID = "topicExeTiId"
        val TOPIC_EXE_TI_NO = "topicExeTiNo"

        val TOPIC_EXE_TI_ID_DEFAULT = -1L
        val TOPIC_EXE_TI_NO_DEFAULT = 1

        val TOPIC_FIRST_URL = "topicFirstPicUrl"
        val SOURCE_FROM = "from"

        val ACTIVITY_STATUS = "activity_status"

        /**
         * 回复成功回调
         */
        val REPLY_SUCCESS_RESULT_CODE = 1002
        /**
         * Request code for both reply screens, checked against REPLY_SUCCESS_RESULT_CODE in
         * onActivityResult.
         */
        val REPLY_SUCCESS_REQUEST_CODE = 1003

        /**
         * Set back to 0 in onStop when the activity finishes.
         */
        var S_LAST_DIAN_TAI_LESSON_NUM = 0

        /**
         * Uses the LiaoYiLiao defaults, so isLiaoYiLiaoTopic is false in the opened screen, and
         * passes -1 as activity status.
         */
        fun startTopicDetailFrom(context: Context?, topicId: Long, topicTypeName: String?, sourceFrom: Int, topicFirstPicUrl: String?) {
            if (context != null) {
                launchTopicDetail(context, topicId, TOPIC_EXE_TI_ID_DEFAULT, TOPIC_EXE_TI_NO_DEFAULT, topicTypeName, topicFirstPicUrl, sourceFrom, -1)
            }

        }

        fun startTopicDetailWithPic(context: Context?, topicId: Long, topicTypeName: String?, topicFirstPicUrl: String?) {
            // Passes -1 as both source and status, so the join button starts hidden and there is
            // no automatic reply jump.
            launchTopicDetail(context, topicId, TOPIC_EXE_TI_ID_DEFAULT, TOPIC_EXE_TI_NO_DEFAULT, topicTypeName, topicFirstPicUrl, -1, -1)
        }

        fun startTopicDetailWithStatus(context: Context?, topicId: Long, topicTypeName: String?, topicFirstPicUrl: String?, activityStatus: Int) {
            if (context != null) {
                launchTopicDetail(context, topicId, TOPIC_EXE_TI_ID_DEFAULT, TOPIC_EXE_TI_NO_DEFAULT, topicTypeName, topicFirstPicUrl, TOPIC_EXE_TI_NO_DEFAULT, activityStatus)
            }

        }

        /**
         * A null context does nothing. Starting from a non-Activity context needs
         * FLAG_ACTIVITY_NEW_TASK on Android, so it is added only then. Every extra is always
         * written, so the activity reads a defined value for each.
         */
        fun launchTopicDetail(context: Context?, topicId: Long, topicExeTiId: Long, topicExeTiNo: Int, topicTypeName: String?, topicFirstPicUrl: String?, sourceFrom: Int, activityStatus: Int) {
            if (context == null) {
                return
            }
            val localIntent = Intent(context, TopicDetailActivity::class.java)
            //非Activity中跳，加激活新Task模式
            if (context !is Activity) {
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            localIntent.putExtra(TOPIC_ID, topicId)
            localIntent.putExtra(TOPIC_TYPE_NAME, topicTypeName)
            localIntent.putExtra(TOPIC_EXE_TI_ID, topicExeTiId)
            localIntent.putExtra(TOPIC_EXE_TI_NO, topicExeTiNo)
            localIntent.putExtra(TOPIC_FIRST_URL, topicFirstPicUrl)
            localIntent.putExtra(SOURCE_FROM, sourceFrom)
            localIntent.putExtra(ACTIVITY_STATUS, activityStatus)
            context.startActivity(localIntent)
        }

        fun startTopicDetail(context: Context?, topicId: Long, topicTypeName: String? = "") {
            // The default empty type name opens a normal topic unless a type is given, and an
            // empty picture makes sharing use the bundled icon.
            startTopicDetailWithPic(context, topicId, topicTypeName, "")
        }
    }

}
