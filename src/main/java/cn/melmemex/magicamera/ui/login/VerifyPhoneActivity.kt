/*
 * Drives the phone-verification screen: it binds VerifyPhoneViewModel, keeps its submit flag
 * current and shows one shared loading dialog for both sending and verifying. On verifySuccess it
 * stores the auto-login flag, refreshes app info through BaiduAuthUtil and opens MainActivity.
 * Leaving by the back button or system back asks the API to delete the account. Ads are
 * initialised once the observers are in place.
 */
package cn.melmemex.magicamera.ui.login

import android.os.Bundle
import baidu.BaiduAuthUtil
import cn.melmemex.magicamera.MyApplication
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.VerifyPhoneActivityBinding
import cn.melmemex.magicamera.ui.main.MainActivity
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import cn.melmemex.magicamera.util.JumpUtils
import galbedex.lib.MKMP
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class VerifyPhoneActivity : BaseBindingActivity<VerifyPhoneViewModel, VerifyPhoneActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.verify_phone_activity
    override fun getViewModelClass(): Class<VerifyPhoneViewModel> = VerifyPhoneViewModel::class.java

    override fun useLightMode(): Boolean {
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super has handled the back press and passes no callback, so its result is not
        // observed here.
        MKMP.getInstance().api().deleteAccount(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        binding.backButton.setOnClickListener { onBackPressed() }
        viewModel.verifySuccess.observe(this, EventObserver {
            JumpUtils.goMain(this)
            MKMP.getInstance().getMMKV().encode("auto_login", true)
            BaiduAuthUtil.requestAppInfoIfExpired()
            JumpUtils.goMain(this)
            JumpUtils.startActivity(this, MainActivity::class.java)
        })
        // Each of the four inputs to submitEnabled has its own observer, so the flag is recomputed
        // whenever any of them changes.
        viewModel.phone.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.code.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.sendingCode.observe(this) { viewModel.updateSubmitEnabled() }
        viewModel.verifying.observe(this) { viewModel.updateSubmitEnabled() }
        val loadingDialog = LoadingDialog(this)
        viewModel.sendingCode.observe(this) {
            if (it == true) {
                loadingDialog.setText("正在发送验证码...")
                loadingDialog.show()
            } else {
                // Either flag turning false dismisses the shared dialog, whatever the other flag
                // holds.
                loadingDialog.dismiss()
            }
        }
        viewModel.verifying.observe(this) {
            if (it == true) {
                loadingDialog.setText("核验中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
        MyApplication.getInstance().initAds()
    }
}
