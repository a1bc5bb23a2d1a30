/*
 * Hosts one MyCollectFragment in a container and passes it the user id that arrived as a Long
 * intent extra. The fragment instance is reused when the activity is recreated. onCreate looks it
 * up by its class-name tag, and business() looks again if that found nothing. Only when neither
 * lookup finds it is a new one built with the id in its arguments and added. start() is the entry
 * point and sets the extra under the shared key.
 */
package com.evdanix.duiba.luntan.topiclist.ui.collect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity
import com.evdanix.duiba.duiabang_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment
import org.jetbrains.anko.bundleOf

class MyCollectActivity : BaseActivity() {
    var mMyCollectFragment: MyCollectFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Before super.onCreate nothing is restored yet; business() looks the fragment up again.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(MyCollectFragment::class.java.name)?.also {
                mMyCollectFragment = it as MyCollectFragment
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun click(view: View) {

    }

    override fun setLayoutRes(): Int {
        return R.layout.lt_activity_my_collect
    }

    override fun business() {
        // A missing extra gives 0. The fragment treats any id of 0 or less as "no other user" and
        // falls back to the signed-in user.
        val userId = intent.getLongExtra(getOtherUserId(), 0)
        if (mMyCollectFragment == null) {
            mMyCollectFragment = supportFragmentManager.findFragmentByTag(MyCollectFragment::class.java.name) as MyCollectFragment?
        }
        // This is reached only when no fragment with the tag exists, so the id is written into the
        // arguments once, at creation.
        if (mMyCollectFragment == null) {
            mMyCollectFragment = MyCollectFragment()
            val bundle = bundleOf()
            bundle.putLong(getOtherUserId(), userId)
            mMyCollectFragment?.arguments = bundle

            // The tag must stay the class name because the fragment is looked up by it.
            supportFragmentManager.beginTransaction().add(R.id.lt_mycollection_fragment_layout, mMyCollectFragment, MyCollectFragment::class.java.name).commit()
        }
    }

    override fun handleView() {
        findViewById<IconFontTextView>(R.id.fragment_exchange_score_back_tv).setOnClickListener { finish() }
    }

    companion object {
        /**
         * The same key names both the intent extra and the fragment argument. Both sides read it
         * through getOtherUserId() so that they stay equal.
         */
        private var OTHER_USER_ID = "ohter_user_id"

        fun getOtherUserId(): String {
            return OTHER_USER_ID
        }

        /**
         * @param context
         * @param userId  要查看的其他人的userId
         */
        fun start(context: Context, userId: Long) {
            val intent = Intent(context, MyCollectActivity::class.java)
            intent.putExtra(getOtherUserId(), userId)
            // startActivity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK. From an Activity the screen opens in the caller's task.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
