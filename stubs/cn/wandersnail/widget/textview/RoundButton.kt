/*
 * Stand-in for cn.wandersnail.widget.textview.RoundButton (wandersnail widget-generic, not served
 * by any registry): a RoundTextView used as a button.
 */
package cn.wandersnail.widget.textview

import android.content.Context
import android.util.AttributeSet

class RoundButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundTextView(context, attrs)
