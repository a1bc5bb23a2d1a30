package com.evdanix.duiba.duiabang_core.utils

import android.content.Context
import java.io.File

object FileCacheUtils {
    /** The folder name under the app's cache, e.g. the composer's pictures or recordings. */
    @JvmStatic
    fun getCacheFile(context: Context?, name: String): File = File(context!!.cacheDir, name)

    /** Deletes the file or the folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File) {
        file.deleteRecursively()
    }
}
