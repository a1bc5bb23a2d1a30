package com.evdanix.duiba.duiabang_core.utils

import java.io.File

object FileUtils {
    /** Copies the file at from to dest; false when it can't. */
    @JvmStatic
    fun copyFile(from: String, dest: String, overwrite: Boolean): Boolean = try {
        File(from).copyTo(File(dest), overwrite)
        true
    } catch (e: Exception) {
        false
    }
}
