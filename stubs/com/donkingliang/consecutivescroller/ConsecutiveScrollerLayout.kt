/*
 * Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout (JitPack only, not
 * served by a registry here): a vertical scroll container that lays out its lists whole; its layouts
 * give it one child.
 */
package com.donkingliang.consecutivescroller

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class ConsecutiveScrollerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs)
