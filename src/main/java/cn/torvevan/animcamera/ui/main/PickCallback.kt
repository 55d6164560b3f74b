package cn.torvevan.animcamera.ui.main

import com.luck.picture.lib.entity.LocalMedia
import k0.m_2

class PickCallback(private val callback: (LocalMedia) -> Unit) : m_2 {
    override fun a(result: List<LocalMedia>) {
        // Only the first picked item is used
        if (result.isNotEmpty()) {
            callback.invoke(result[0])
        }
    }

    override fun onCancel() {
        // Nothing to do when picking is cancelled
    }

}
