/*
 * Stand-in for Mob's SDK core (com.mob; the SMS service can't be had here): the app key the SDK
 * was initialised with, and the context its notices use.
 */
package com.mob

import android.content.Context

object MobSDK {
    private var appKey: String? = null
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context, appKey: String?, appSecret: String?) {
        this.context = context.applicationContext
        this.appKey = appKey
    }

    @JvmStatic
    fun getAppkey(): String? = appKey
}
