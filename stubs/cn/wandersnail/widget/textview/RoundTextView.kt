/*
 * Stand-in for cn.wandersnail.widget.textview.RoundTextView (wandersnail widget-generic, not served
 * by any registry): the layouts draw its shape with a background; the app calls only TextView members.
 */
package cn.wandersnail.widget.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
