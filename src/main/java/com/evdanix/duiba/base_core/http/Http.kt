package com.evdanix.duiba.base_core.http

import android.util.Base64
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import duia.com.shejijun.config.ApiConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

interface OnCompleteListenner<T> {
    fun onComplete(t: T)
}

/** The server refused a request; the message is its stateInfo. */
class HttpApiException(message: String) : IOException(message)

/**
 * The forum's requests: a form POST to the app's server, answered with {state, stateInfo, resInfo};
 * sent on the io scheduler and answered on the main thread, resInfo on success. A File goes as its Base64 text
 * (read on the io scheduler, as the avatar is sent), a list as its items joined by commas.
 */
object HttpServer {
    /** The size asked for when a list comes whole, unpaged. */
    const val NO_PAGING_IS_REQUIRED_SIZE = 1000

    fun post(path: String, params: Map<String, Any?>): Observable<JsonElement> =
            Observable.fromCallable { send(path, params) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    fun url(path: String, params: Map<String, Any?>): String = ApiConfig.getInstance().baseUrl + path + "?" + form(params)

    private fun form(params: Map<String, Any?>) = params.entries.joinToString("&") {
        it.key + "=" + URLEncoder.encode(value(it.value), "UTF-8")
    }

    private fun value(v: Any?): String = when (v) {
        is File -> Base64.encodeToString(v.readBytes(), Base64.NO_WRAP)
        is List<*> -> v.joinToString(",") { value(it) }
        else -> v?.toString() ?: ""
    }

    private fun send(path: String, params: Map<String, Any?>): JsonElement {
        val conn = URL(ApiConfig.getInstance().baseUrl + path).openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            conn.outputStream.use { it.write(form(params).toByteArray(Charsets.UTF_8)) }
            val answer = JsonParser.parseString(conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }) as JsonObject
            if (answer.get("state").asInt != 0) {
                throw HttpApiException(answer.get("stateInfo").asString)
            }
            return answer.get("resInfo")
        } finally {
            conn.disconnect()
        }
    }
}

class HttpUrlUtils {
    companion object {
        /** The page a WebView shows when a page can't be loaded. */
        const val WEB_VIEW_FAILURE_URL = "about:blank"

        /** A picture path of the server made a whole url; null or empty gives "". */
        fun checkTuUrlIsCompleteAlsoCompletion(url: String?): String = when {
            url.isNullOrEmpty() -> ""
            url.startsWith("http") -> url
            else -> ApiConfig.getInstance().baseUrl + url.removePrefix("/")
        }
    }
}
