package cn.melmemex.magicamera.ui.main

import android.os.Looper
import baidu.TokenPolicy
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private fun check(vm: MainViewModel, feature: Int): Boolean? {
        var granted: Boolean? = null
        vm.checkTriedTimes(feature) { granted = it }
        shadowOf(Looper.getMainLooper()).idle()
        return granted
    }

    @Test
    fun featureIsFreeForTwoTriesThenRefusedButVipPasses() {
        TokenPolicy.isPolicyAgreed = true
        val api = MKMP.getInstance().api()
        api.loginByPassword("13800000001", "secret", RespDataCallback<LoginResp> { _, _, _, _ -> })
        shadowOf(Looper.getMainLooper()).idle()
        val vm = MainViewModel()

        assertEquals(true, check(vm, 1))
        repeat(2) { api.increaseTriedTimes(1, RespCallback { _, _, _ -> }) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, check(vm, 1))
        assertEquals(true, check(vm, 2))

        val login = AppUtils.loginRespData!!
        login.userInfo!!.vipExpires = System.currentTimeMillis() + 60_000
        AppUtils.saveLoginRespData(login)
        assertEquals(true, check(vm, 1))
    }
}
