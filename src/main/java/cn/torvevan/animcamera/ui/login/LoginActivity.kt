/*
 * Runs the phone-and-password login screen. It binds the view model to the layout and limits the
 * length of the input fields. It then reacts to the view model's LiveData: it recomputes the
 * submit state, shows or hides one shared loading dialog, and opens the main screen when a login
 * event arrives. A valid phone number starts the check for whether an SMS code is needed. An
 * invalid number clears that flag so the code field stops blocking submission.
 */
package cn.torvevan.animcamera.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher

import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.util.Navigator
import cn.melmemex.magicamera.R

import dialog.LoadingDialog

import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils
import cn.torvevan.animcamera.databinding.LoginActivityBinding

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {

    /**
     * Built lazily on first show; sending and logging in share this one dialog and only swap its
     * message.
     */
    private val loadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId(): Int = R.layout.login_activity

    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java

    override fun useLightMode(): Boolean = true

    override fun useFullScreenMode(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.viewModel = viewModel

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the view model's phone value rather than s. Once a number passes the
                // check, every further edit calls checkVerifyCodeRequired again, which answers
                // from its per-number cache after the first successful lookup.
                if (AppUtils.isPhoneNumRight(viewModel.phone.value)) {
                    viewModel.checkVerifyCodeRequired()
                }
            }
        })

        // 手机号码最多输入11位
        binding.etPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        // 最多输入6位
        binding.editTextOne.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        // finish() after navigating keeps the login screen off the back stack once login succeeds.
        viewModel.event.observe(this, EventObserver {
            //登录成功
            Navigator.toMain(this)
            finish()
        })

        // An invalid number forces verifyCodeRequired to false, so a stale requirement from an
        // earlier number does not carry over.
        viewModel.phone.observe(this) {
            viewModel.updateSubmitEnabled()
            if (!AppUtils.isPhoneNumRight(it)) {
                viewModel.verifyCodeRequired.value = false
            }
        }
        viewModel.password.observe(this) {
            viewModel.updateSubmitEnabled()
        }
        viewModel.code.observe(this) {
            viewModel.updateSubmitEnabled()
        }
        // Re-evaluated because updateSubmitEnabled keeps submit disabled for as long as the server
        // lookup is running.
        viewModel.verifying.observe(this) {
            viewModel.updateSubmitEnabled()
        }
        // A true value shows the dialog with the send message; false or null dismisses it.
        viewModel.sending.observe(this) {
            if (it == true) {
                loadingDialog.setMessage("正在发送验证码...")
                loadingDialog.show()
            }else {
                loadingDialog.dismiss()
            }
        }
        viewModel.loggingIn.observe(this) {
            if (it == true) {
                loadingDialog.setMessage("登录中...")
                loadingDialog.show()
            }else {
                loadingDialog.dismiss()
            }
        }

        binding.textViewOne.setOnClickListener {
            Navigator.navigateTo(this, ResetPasswordActivity::class.java)
        }

        MyApplication.getInstance().initMobSdk()
    }
}
