// Stand-in for the few Anko calls the app makes (Anko's artifacts were on JCenter only): find and onClick.
package org.jetbrains.anko

import android.app.Activity
import android.view.View

inline fun <reified T : View> Activity.find(id: Int): T = findViewById(id)

fun View.onClick(handler: (View?) -> Unit) = setOnClickListener { handler(it) }

/** A Bundle of the pairs given (Long, Int, Boolean or String values). */
fun bundleOf(vararg params: Pair<String, Any?>): android.os.Bundle = android.os.Bundle().apply {
    for ((k, v) in params) when (v) {
        is Long -> putLong(k, v)
        is Int -> putInt(k, v)
        is Boolean -> putBoolean(k, v)
        else -> putString(k, v?.toString())
    }
}
