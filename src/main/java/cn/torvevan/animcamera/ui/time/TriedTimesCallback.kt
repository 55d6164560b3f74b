/*
 * Receives the trial-count query result for TimeViewModel and stores it in triedTimes, falling
 * back to -1 when the call fails or carries no data. It then resumes the caller's pending step
 * before logging.
 */
package cn.torvevan.animcamera.ui.time

import com.github.commons.util.LogUtils
import galbedex.lib.net.callback.RespDataCallback

class TriedTimesCallback(
    private val model: TimeViewModel,
    private val callback: () -> Unit
) : RespDataCallback<Int> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: Int?) {
        model.triedTimes = if (success && data != null) {
            data
        } else {
            -1
        }
        callback()
        LogUtils.d("TimeViewModel", "已试用次数结果：$msg，次数=${data}")
    }
}
