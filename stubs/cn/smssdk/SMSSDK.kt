/*
 * Stand-in for Mob's SMS SDK (cn.smssdk; the SMS service can't be had here): "sends" a 4-digit
 * code by showing it as a notice on the device, keeps it per phone, and verifies only that code.
 * Events reach the registered handlers on the main thread: 2 = code sent, 3 = code checked
 * (result -1 = right); errors come as a Throwable whose message is Mob's JSON {"status": ...}.
 */
package cn.smssdk

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.mob.MobSDK
import kotlin.random.Random

object SMSSDK {
    const val EVENT_GET_VERIFICATION_CODE = 2
    const val EVENT_SUBMIT_VERIFICATION_CODE = 3
    const val RESULT_COMPLETE = -1
    const val RESULT_ERROR = 0

    private val handlers = ArrayList<EventHandler>()
    private val codes = HashMap<String, String>()
    private val main = Handler(Looper.getMainLooper())

    @JvmStatic
    fun registerEventHandler(handler: EventHandler) {
        handlers.add(handler)
    }

    @JvmStatic
    fun unregisterEventHandler(handler: EventHandler) {
        handlers.remove(handler)
    }

    private fun dispatch(event: Int, result: Int, data: Any) {
        main.post { handlers.toList().forEach { it.afterEvent(event, result, data) } }
    }

    private fun error(status: Int, detail: String) = Throwable("{\"status\":$status,\"detail\":\"$detail\"}")

    @JvmStatic
    fun getVerificationCode(country: String, phone: String?) {
        if (country != "86" || phone == null || !phone.matches(Regex("1\\d{10}"))) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, error(603, "手机号码格式错误"))
            return
        }
        val code = Random.nextInt(1000, 10000).toString()
        codes[phone] = code
        main.post { Toast.makeText(MobSDK.context, "【短信】您的验证码为$code", Toast.LENGTH_LONG).show() }
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true)
    }

    @JvmStatic
    fun getVerificationCode(tempCode: String?, country: String, phone: String?) = getVerificationCode(country, phone)

    @JvmStatic
    fun submitVerificationCode(country: String, phone: String, code: String) {
        if (codes[phone] == code) {
            codes.remove(phone)
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, hashMapOf("country" to country, "phone" to phone))
        } else {
            dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(468, "验证码错误"))
        }
    }
}
