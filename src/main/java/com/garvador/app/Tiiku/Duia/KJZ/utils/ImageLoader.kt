package com.garvador.app.Tiiku.Duia.KJZ.utils

import android.content.Context
import com.facebook.drawee.view.SimpleDraweeView

/** The module's pictures through Fresco, which the host sets up before the views are inflated. */
object ImageLoader {
    /** Shows the picture at url in view, and the placeholder picture until it comes or when there is none. */
    fun loadImage(context: Context, view: SimpleDraweeView?, url: String?, placeholderRes: Int) {
        if (view == null) return
        view.hierarchy.setPlaceholderImage(placeholderRes)
        view.setImageURI(url)
    }
}
