/*
 * Shows a dialog that loads the shop's gifts into a pager and, when the give button is tapped,
 * posts the chosen gift for the topic. The chosen gift is held in the shared GiftSelector, which
 * the pages write and give() reads. A successful give shows a toast, posts GiftGivingSuccessEvent
 * and closes the dialog, which runs onDismiss.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.app.Activity
import android.app.Dialog
import android.support.v4.view.ViewPager
import android.widget.Button
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GiftGivingSuccessEvent
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.module.GiftGivingModuleImpl
import duia.com.shejijun.utils.ToastUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/** The gift picker over a topic or radio lesson: the shop's gifts in pages, the chosen one given to the topic. */
class GiftGivingDialog(val activity: Activity, val topicId: Long, val isRadio: Boolean = false, val onDismiss: () -> Unit = {}) : Dialog(activity) {
    init {
        setContentView(R.layout.lt_dialog_gift)
        setCanceledOnTouchOutside(true)
        setOnDismissListener { onDismiss() }
        // GiftSelector is a single object shared by every dialog, so a choice left from an earlier
        // dialog is cleared before this one loads.
        GiftSelector.clear()
        // Requests goods of type 2 for the signed-in user, starting at position 0 and at most 100
        // of them. A null list is passed to the adapter as it arrives.
        GiftGivingModuleImpl().getGiftGoods(UserHelper.USERID, 2, 0, 100, object : OnHttpResponseListenner2<List<GoodsDetail>> {
            override fun onSubscribe(disposable: Disposable) {}
            override fun onSuccsess(t: List<GoodsDetail>?) {
                findViewById<ViewPager>(R.id.lt_dialog_gift_vp).adapter = GiftPagerAdapter(activity, t)
            }

            override fun onFailure(t: List<GoodsDetail>?, throwable: Throwable) = ToastUtils.show(activity, throwable.message)
        })
        findViewById<Button>(R.id.lt_dialog_gift_give).setOnClickListener { give() }
    }

    private fun give() {
        // With nothing chosen, a toast asks the user to choose and nothing is posted.
        val goods = GiftSelector.selected ?: return ToastUtils.show(activity, R.string.lt_gift_choose)
        HttpServer.post("forum/gift/give", mapOf("userId" to UserHelper.USERID, "topicId" to topicId, "goodsId" to goods.id))
                .subscribe(Consumer {
                    ToastUtils.show(activity, R.string.lt_gift_given)
                    EventBus.getDefault().post(GiftGivingSuccessEvent(topicId))
                    dismiss()
                }, Consumer { ToastUtils.show(activity, it.message) })
    }
}
