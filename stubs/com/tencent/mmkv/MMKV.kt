/*
 * Stand-in for com.tencent.mmkv.MMKV: the served library's native code does not load on the JVM.
 * Typed values are kept in the app's SharedPreferences, one file per MMKV id; a value written with
 * an expiry (seconds) reads as missing once that time has passed.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: Boolean): Boolean = put(key, 0) { putBoolean(key, value) }

    fun encode(key: String, value: Int): Boolean = put(key, 0) { putInt(key, value) }

    fun encode(key: String, value: Int, expireDurationInSecond: Int): Boolean =
        put(key, expireDurationInSecond) { putInt(key, value) }

    fun encode(key: String, value: Long): Boolean = put(key, 0) { putLong(key, value) }

    fun encode(key: String, value: Long, expireDurationInSecond: Int): Boolean =
        put(key, expireDurationInSecond) { putLong(key, value) }

    fun encode(key: String, value: String?): Boolean = put(key, 0) { putString(key, value) }

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean =
        if (live(key)) prefs.getBoolean(key, defaultValue) else defaultValue

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0): Int = if (live(key)) prefs.getInt(key, defaultValue) else defaultValue

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0): Long =
        if (live(key)) prefs.getLong(key, defaultValue) else defaultValue

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? =
        if (live(key)) prefs.getString(key, defaultValue) else defaultValue

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply()
    }

    private fun put(key: String, expireSeconds: Int, write: SharedPreferences.Editor.() -> Unit): Boolean {
        val editor = prefs.edit()
        editor.write()
        if (expireSeconds > 0) {
            editor.putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + expireSeconds * 1000L)
        } else {
            editor.remove(key + EXPIRY_SUFFIX)
        }
        editor.apply()
        // Always true in this stub, because apply() writes later; MMKV's encode returns false when
        // the write fails.
        return true
    }

    private fun live(key: String): Boolean {
        val expiry = prefs.getLong(key + EXPIRY_SUFFIX, 0)
        if (expiry in 1..System.currentTimeMillis()) {
            removeValueForKey(key)
            return false
        }
        return true
    }

    companion object {
        private const val EXPIRY_SUFFIX = "\u0001expires"
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            // Gives the files directory itself, unlike MMKV, whose initialize returns its root
            // folder, a "mmkv" folder inside the files directory.
            return context.filesDir.absolutePath
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = MMKV(context.getSharedPreferences("mmkv_$mmapID", Context.MODE_PRIVATE))
    }
}
