package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

/** The module's pictures through Fresco. */
object FrescoApi {
    /** Sets Fresco up once; drawee views need it before they are inflated. */
    @JvmStatic
    fun init(context: Context) {
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context.applicationContext)
    }

    @JvmStatic
    fun setImageURI(view: SimpleDraweeView, uri: Uri) = view.setImageURI(uri)

    @JvmStatic
    fun setImageURI(view: SimpleDraweeView, url: String?) = view.setImageURI(url)

    @JvmStatic
    fun getUriByRes(resId: Int): Uri = Uri.parse("res:///$resId")

    @JvmStatic
    fun getUriByNetUrl(url: String): Uri = Uri.parse(url)
}
