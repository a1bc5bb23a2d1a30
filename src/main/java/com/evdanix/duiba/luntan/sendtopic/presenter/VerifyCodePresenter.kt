/*
 * Runs the phone check's four requests, each through post, and reports each outcome to a
 * VerifyView. Nothing here orders the calls; the view decides when to fetch the user info, send a
 * code, check it and mark the phone checked.
 */
package com.evdanix.duiba.luntan.sendtopic.presenter

import android.support.v4.app.Fragment
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.luntan.sendtopic.ui.VerifyView
import com.google.gson.Gson
import duia.com.shejijun.utils.ToastUtils
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import io.reactivex.functions.Consumer

/** The phone check: whether it is needed, the code sent by SMS, the code checked, the phone marked checked. */
class VerifyCodePresenter(val view: VerifyView, val fragment: Fragment) {

    private fun post(path: String, params: Map<String, Any?>, done: (com.google.gson.JsonElement) -> Unit, failed: () -> Unit) {
        // The signed-in user's id is added to every request. A userId already in params is
        // replaced, because in a map plus the right-hand pair wins.
        HttpServer.post(path, params + ("userId" to UserHelper.USERID)).subscribe(Consumer { done(it) }, Consumer {
            ToastUtils.show(view.mContext(), it.message)
            failed()
        })
    }

    fun getUserInfo() = post("forum/user/info", emptyMap(), {
        val info = Gson().fromJson(it, UserInfoEntity::class.java)
        // The parsed info is stored in the login helper before the view learns whether a check is
        // needed.
        LoginUserInfoHelper.getInstance().userInfo = info
        view.getUserInfo(info.needVerify)
    }, { view.getUserInfoFail() })

    fun sendVerifyCode() = post("forum/sms/send", emptyMap(), { view.returnVerifyCode() }, { view.returnVerifyCodeFail() })

    fun checkVerifyCode(code: String) = post("forum/sms/check", mapOf("code" to code), { view.checkCode() }, { view.checkCodeFail() })

    fun updateInfo() = post("forum/user/verify", emptyMap(), { view.updateInfo() }, { view.updateInfoFail() })
}
