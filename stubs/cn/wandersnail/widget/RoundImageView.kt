/*
 * Stand-in for cn.wandersnail.widget.RoundImageView (wandersnail widget-generic, not served by any
 * registry): the app calls only ImageView members.
 */
package cn.wandersnail.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
