/*
 * Shows another user's profile page. business() checks the network and either shows a no-network
 * state whose retry runs business() again, or reveals the content, attaches a PostFragment and
 * starts the data requests. addFragment() reads the uid from the intent, so it must run before
 * getData() and before toCollectActivity() can pass a real id. getData() sends two requests
 * through GiftGivingModule: the user's integral fills the avatar, name, background and VIP badge,
 * and the bought goods fill a horizontal list. Both subscriptions go into one CompositeDisposable,
 * which is cleared in onDestroy.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.graphics.drawable.DrawerArrowDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.duiabang_core.util.ClickBinder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.module.GiftGivingModule
import com.evdanix.duiba.luntan.giftgiving.module.GiftGivingModuleImpl
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.evdanix.duiba.luntan.topiclist.adapter.GoodsAdapter
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment
import duia.com.shejijun.utils.NetworkUtils
import com.facebook.drawee.view.SimpleDraweeView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class OtherPersionPageActivity : BaseActivity(){




    /**
     * Each branch looks the view up by id and compares it by identity, so only the two views
     * registered in initListener reach toCollectActivity or showHead.
     */
    override fun click(view: View) {
        if (view == (findViewById<TextView>(R.id.activity_other_person_collect_tv))){
            toCollectActivity()
        } else if (view == (findViewById<SimpleDraweeView>(R.id.activity_other_persion_page_head_sdv))){
            showHead()
        }

    }

    /**
     * Each lookup is null-checked, so a layout without one of these ids just leaves that view
     * unbound.
     */
    fun initListener() {
        findViewById<TextView>(R.id.activity_other_person_collect_tv)?.let { init(it)}
        findViewById<SimpleDraweeView>(R.id.activity_other_persion_page_head_sdv)?.let { init(it)}
    }

    fun init(it: View) {
        ClickBinder.bindViewClickLister(it, this)
    }

    override fun setLayoutRes(): Int {
       return R.layout.lt_activity_other_persion_page
    }

    override fun handleView() {
        setImmersionBar()
    }

    /**
     * The retry lambda passed to showEmpty calls business() again, so the network check repeats
     * until it passes. Each pass that succeeds runs addFragment and getData again.
     */
    override fun business() {
        if (!NetworkUtils.isNetworkAvailable(applicationContext)){
            findViewById<LinearLayout>(R.id.activity_other_persion_ll).visibility = View.GONE
            findViewById<IconFontTextView>(R.id.activity_other_persion_page_back_icon).setTextColor( getResources().getColor(R.color.bang_color5))
            showEmpty(BaseSubstituteEnum.noNet){
                business()
            }
        }else{

            findViewById<IconFontTextView>(R.id.activity_other_persion_page_back_icon).setTextColor( getResources().getColor(R.color.bang_color4))
            dismissEmpty()
            findViewById<LinearLayout>(R.id.activity_other_persion_ll).visibility = View.VISIBLE
            // addFragment comes first because it sets uid, which getData sends with both requests.
            addFragment()
            getData()
        }

    }

    /**
     * This can already be set by onCreate after recreation, or by an earlier addFragment call.
     */
    private var postFragment: PostFragment? = null

    /**
     * Stays 0 until addFragment runs, and it is also 0 when the intent carries no "uid" extra.
     */
    private var uid: Long = 0

    /**
     * Holds the subscriptions from both requests in getData, so onDestroy can dispose them
     * together.
     */
    private val disposables = CompositeDisposable()

    fun addFragment() {
        // A missing extra gives uid 0. addFragment sets uid for getData and toCollectActivity.
        uid = getIntent().getLongExtra("uid", 0)
        // If a fragment with this tag already exists, it is reused and returns early, so its
        // arguments are not overwritten and it is not added a second time.
        val restored = supportFragmentManager.findFragmentByTag(OTHER_POSE_FRAGMENT_TAG)
        if (restored is PostFragment) {
            postFragment = restored
            return
        }
        // An instance kept from onCreate is reused here, and its arguments are replaced below
        // before it is added.
        if (postFragment == null) {
            postFragment = PostFragment()
        }

        val bundle = Bundle()
        bundle.putLong("uid", uid)
        bundle.putBoolean(PostFragment.getPersionCenterEnteredKey(), false)
        postFragment?.arguments = bundle
        // Adding under OTHER_POSE_FRAGMENT_TAG lets addFragment find this fragment again after
        // recreation.
        supportFragmentManager.beginTransaction().add(R.id.activity_other_person_container_fl, postFragment, OTHER_POSE_FRAGMENT_TAG).commit()
    }

    val mIGiftGivingModule: GiftGivingModule = GiftGivingModuleImpl()

    private fun getData() {


        // The two named helpers hold the handling logic, and the overridden callbacks only forward
        // to them.
        mIGiftGivingModule.getUserIntegral(uid, object : OnHttpResponseListenner2<UserIntegral>{
            fun onUserInfoLoaded(integral: UserIntegral?) {
                if (integral != null) {
                    setPic(integral)
                    // Only a vip value of 1 shows the badge. Any other value hides it.
                    if (integral.vip == 1) {
                        (findViewById<SimpleDraweeView>(R.id.activity_other_person_iv_isvip)).visibility = View.VISIBLE
                    } else {
                        (findViewById<SimpleDraweeView>(R.id.activity_other_person_iv_isvip)).visibility = View.GONE
                    }
                }
            }

            fun onUserInfoError(integral: UserIntegral?, throwable: Throwable) {


            }

            // Registering the subscription here lets onDestroy dispose it, so a late reply does
            // not update a destroyed activity.
            override fun onSubscribe(disposable: Disposable) {
                disposables.add(disposable)

            }

            override fun onSuccsess(o: UserIntegral?) {
                onUserInfoLoaded(o)

            }

            override fun onFailure(o: UserIntegral?, e: Throwable) {
                onUserInfoError(o,e)

            }

        })
        // uid and the fixed arguments are passed through as given, with the size taken from
        // HttpServer.NO_PAGING_IS_REQUIRED_SIZE.
        mIGiftGivingModule.getGiftGoods(uid, 2, 0, HttpServer.NO_PAGING_IS_REQUIRED_SIZE, object : OnHttpResponseListenner2<List<GoodsDetail>>{
            fun onGoodsLoaded(list: List<GoodsDetail>?) {
                // only goods the user has bought are shown
                val listss = ArrayList<GoodsDetail>()
                if (list != null) {
                    for (vipGoods in list) {
                        if (vipGoods.isBuy == 1) {
                            listss.add(vipGoods)
                        }
                    }
                }
                // A null list, an empty list, or a list with no bought items all hide the header
                // and the list. For example, items with isBuy 1, 0 and 1 leave two items in the
                // adapter.
                if (listss.size == 0) {
                    findViewById<TextView>(R.id.activity_other_person_metal_tv).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.activity_other_persion_page_rv).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.activity_other_person_metal_tv).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.activity_other_persion_page_rv).visibility = View.VISIBLE
                    // A new layout manager and adapter are attached on every successful reply,
                    // replacing the previous ones.
                    val mLayoutManager = LinearLayoutManager(this@OtherPersionPageActivity, LinearLayoutManager.HORIZONTAL, false)
                    findViewById<RecyclerView>(R.id.activity_other_persion_page_rv)?.setLayoutManager(mLayoutManager)
                    val adapter = GoodsAdapter(listss)
                    findViewById<RecyclerView>(R.id.activity_other_persion_page_rv)?.setAdapter(adapter)
                }

            }

            fun onGoodsError(list: List<GoodsDetail>?, throwable: Throwable) {

            }
            override fun onSuccsess(t: List<GoodsDetail>?) {
               onGoodsLoaded(t)
            }

             override fun onFailure(t: List<GoodsDetail>?, th: Throwable) {
                    onGoodsError(t,th)

            }

            override fun onSubscribe(disposable: Disposable) {
                disposables.add(disposable)
            }
        })


    }

    /**
     * Only binds the back icon to finish().
     */
    private fun setImmersionBar() {
        findViewById<IconFontTextView>(R.id.activity_other_persion_page_back_icon).setOnClickListener {
            finish()
        }
    }

    private fun createUpDrawable(): DrawerArrowDrawable {
        val drawerArrowDrawable = DrawerArrowDrawable(this)
        drawerArrowDrawable.color = -0x1
        drawerArrowDrawable.progress = 1f
        return drawerArrowDrawable
    }

    private var userHeadUrl: String? = null


    /**
     * When picUrl is null the avatar is left as it is, but userHeadUrl still becomes null, so
     * showHead then does nothing.
     */
    private fun setPic(user: UserIntegral) {

        val picUrl = user.picUrl
        if (picUrl != null) {
            findViewById<SimpleDraweeView>(R.id.activity_other_persion_page_head_sdv).let { FrescoApi.setImageURI(it,HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion( picUrl) )}
        }
        userHeadUrl = user.picUrl
        // An empty or null username falls back to the numeric user id as the shown name.
        if (user.username.isNullOrEmpty()) {
            findViewById<TextView>(R.id.activity_other_person_nickname_tv).text = user.id.toString()
        } else {
            findViewById<TextView>(R.id.activity_other_person_nickname_tv).text = user.username
        }

        // The background URL is passed to the completion helper without a null check, unlike
        // picUrl.
        findViewById<SimpleDraweeView>(R.id.activity_other_persion_page_back_sdv).let { FrescoApi.setImageURI(it,HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion( user.personBkg) )}
    }

    private fun toCollectActivity() {
        MyCollectActivity.start(this, uid)
    }

    companion object {

        /**
         * Built as the activity's simple class name, a dot, then PostFragment's fully qualified
         * class name. addFragment and onCreate use it to find the same fragment.
         */
        private val OTHER_POSE_FRAGMENT_TAG = OtherPersionPageActivity::class.java.simpleName + "." + PostFragment::class.java.name

        /**
         * FLAG_ACTIVITY_NEW_TASK replaces any other flags and allows a non-Activity context to
         * start this screen.
         */
        fun start(mContext: Context,  mId: Long) {
            val intent = Intent(mContext, OtherPersionPageActivity::class.java)
            intent.putExtra("uid",  mId)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            mContext.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate nothing is restored yet; addFragment looks the fragment up again.
        if (savedInstanceState != null) {
            val fragment = supportFragmentManager.findFragmentByTag(OTHER_POSE_FRAGMENT_TAG)
            if (fragment != null && fragment is PostFragment) {
                this.postFragment = fragment
            }
        }
        // Fresco is initialized before super.onCreate, so it is ready before any drawee views in
        // this activity are used.
        FrescoApi.init(this)
        super.onCreate(savedInstanceState)
        // Listeners are bound after super.onCreate, once the base class has had its chance to set
        // up the layout.
        initListener()

    }

    /**
     * clear() disposes every pending request from getData, so no callback touches views after
     * destroy.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }


    /**
     * Opens the full-size avatar only after setPic has stored a non-null URL, so clicks made
     * before the data arrives do nothing.
     */
    private fun showHead() {
        if (userHeadUrl != null) {
            val intent = Intent(this, ShowPersonHeadActivity::class.java)
            intent.putExtra("userHeadUrl", userHeadUrl)
            startActivity(intent)
        }
    }
}
