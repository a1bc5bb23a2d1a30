/*
 * Fetches a user's forum profile and a range of shop goods over HTTP and passes the parsed results
 * to a listener. Both calls go through request, which posts to a path and turns the JSON reply
 * into the type it is given.
 */
package com.evdanix.duiba.luntan.giftgiving.module

import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.lang.reflect.Type

/** A user's forum profile and the shop's goods. */
interface GiftGivingModule {
    fun getUserIntegral(uid: Long, listener: OnHttpResponseListenner2<UserIntegral>)
    fun getGiftGoods(uid: Long, type: Int, start: Int, size: Int, listener: OnHttpResponseListenner2<List<GoodsDetail>>)
}

class GiftGivingModuleImpl : GiftGivingModule {
    /**
     * Gson parses each JSON element into type and the result goes to onSuccsess. An error reaches
     * onFailure with a null result, and completion does nothing. The listener receives the
     * subscription, so the caller can dispose of it.
     */
    private fun <T> request(path: String, params: Map<String, Any?>, type: Type, listener: OnHttpResponseListenner2<T>) {
        HttpServer.post(path, params).subscribe(object : Observer<com.google.gson.JsonElement> {
            override fun onSubscribe(d: Disposable) = listener.onSubscribe(d)
            override fun onNext(t: com.google.gson.JsonElement) = listener.onSuccsess(Gson().fromJson<T>(t, type))
            override fun onError(e: Throwable) = listener.onFailure(null, e)
            override fun onComplete() {}
        })
    }

    /**
     * The profile is a single object, so its class is enough as the Gson type. The goods list
     * needs a TypeToken to keep its element type.
     */
    override fun getUserIntegral(uid: Long, listener: OnHttpResponseListenner2<UserIntegral>) =
            request("forum/user/integral", mapOf("uid" to uid), UserIntegral::class.java, listener)

    /** The goods of type (2: gifts and medals) from start, size of them, with isBuy for uid. */
    override fun getGiftGoods(uid: Long, type: Int, start: Int, size: Int, listener: OnHttpResponseListenner2<List<GoodsDetail>>) =
            request("forum/gift/goods", mapOf("uid" to uid, "type" to type, "start" to start, "size" to size),
                    object : TypeToken<List<GoodsDetail>>() {}.type, listener)
}
