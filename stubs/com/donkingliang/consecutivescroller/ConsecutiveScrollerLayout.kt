/*
 * Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout (JitPack only, not
 * served by a registry here): a vertical scroll container; its layouts give it one child.
 */
package com.donkingliang.consecutivescroller

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

class ConsecutiveScrollerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ScrollView(context, attrs)
