// Stand-in for the few Anko calls the app makes (Anko's artifacts were on JCenter only): find and onClick.
package org.jetbrains.anko

import android.app.Activity
import android.view.View

inline fun <reified T : View> Activity.find(id: Int): T = findViewById(id)

fun View.onClick(handler: (View?) -> Unit) = setOnClickListener { handler(it) }
