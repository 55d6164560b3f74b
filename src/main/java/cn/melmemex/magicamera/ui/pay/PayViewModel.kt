/*
 * Reports non-debug mode and turns on only WAP payment, with Alipay and WeChat app pay off, for
 * the shared payment view model.
 */
package cn.melmemex.magicamera.ui.pay

import com.github.dormedor.pay.AbstractPayViewModel

class PayViewModel : AbstractPayViewModel() {

    override fun isDebugMode(): Boolean {
        return false
    }

    override fun useAlipay(): Boolean {
        return false
    }

    override fun useWxAppPay(): Boolean {
        return false
    }

    override fun useWapPay(): Boolean {
        return true
    }
}
