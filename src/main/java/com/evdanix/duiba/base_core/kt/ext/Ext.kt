/*
 * Holds the forum's small helpers: lenient number parsing, tagging a Throwable with why a request
 * failed, a property delegate stored in SharedPreferences, and a lookup of the url recorded for a
 * MediaPlayer. The two WeakHashMaps key on the objects themselves, so an entry goes away once its
 * throwable or player is collected. Preference chooses its typed getter and setter from the
 * runtime type of the default and of the value.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Trims first, so " 42 " gives 42, while null, "4.2" or "abc" give the default.
 */
fun String?.toIntNoException(default: Int = 0): Int = this?.trim()?.toIntOrNull() ?: default

fun String?.toLongNoException(): Long = this?.trim()?.toLongOrNull() ?: 0L

/** Why a request gave nothing to show. */
enum class HttpApiWrongState {
    FAILURE_CAUSE_NO_INFO, FAILURE_CAUSE_WRONG_STATE
}

private val failureCauses = java.util.WeakHashMap<Throwable, HttpApiWrongState>()

/** Marks the throwable with why the request failed. */
fun Throwable.setHttpApiFailureCause(cause: HttpApiWrongState) {
    failureCauses[this] = cause
}

object DelegatesExt {
    /** A property kept in the app's preferences under key. */
    fun <T> preference(context: Context, key: String, default: T): ReadWriteProperty<Any?, T> = Preference(context, key, default)
}

private class Preference<T>(val context: Context, val key: String, val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * Opened lazily, so the "luntan" preferences file is read on the first get or set, not when
     * the delegate is made.
     */
    private val prefs by lazy { context.getSharedPreferences("luntan", Context.MODE_PRIVATE) }

    /**
     * Types other than Boolean, Int and Long are read as strings, and a null default also takes
     * the string branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is Int -> prefs.getInt(key, default)
        is Long -> prefs.getLong(key, default)
        else -> prefs.getString(key, default as String?)
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value as String?)
        }
        // apply commits in memory at once and writes to disk in the background.
        editor.apply()
    }
}

/** The url each player was given, kept by whoever set its data source. */
internal val mediaPlayerUrls = java.util.WeakHashMap<android.media.MediaPlayer, String>()

/**
 * Gives null for a player whose url was never recorded.
 */
fun android.media.MediaPlayer.getUrl(): String? = mediaPlayerUrls[this]
