package cn.melmemex.magicamera.entity

/** One age of the age-change screen: its picture and whether it is the one generated. */
data class TimeItem(val resId: Int, val age: Int, var checked: Boolean = false)
