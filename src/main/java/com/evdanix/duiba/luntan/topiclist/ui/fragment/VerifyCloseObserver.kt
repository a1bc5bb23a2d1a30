/*
 * Each emission posts a SelectPic event with an empty list and showVerify 3 on the default
 * EventBus; subscription, error and completion are ignored.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

class VerifyCloseObserver internal constructor() : Observer<Any> {

    override fun onSubscribe(disposable: Disposable) {


    }

    override fun onNext(o: Any) {
        var selectBean = SelectPic(ArrayList())
        // 3 is the same value updateInfo posts after a passed check.
        selectBean.showVerify = 3
        EventBus.getDefault().post(selectBean)

    }

    override fun onError(throwable: Throwable) {
    }

    override fun onComplete() {}


}
