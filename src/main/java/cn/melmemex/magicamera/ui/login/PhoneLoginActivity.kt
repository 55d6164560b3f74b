/*
 * Shows the password login screen and turns view-model state into UI. It binds PhoneLoginViewModel
 * to the layout and recomputes the login-enabled flag whenever the phone or password changes. It
 * shows a loading dialog while loading is true and opens MainActivity when a login event arrives.
 * The view model makes the network call; this activity only observes its LiveData.
 */
package cn.melmemex.magicamera.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.PhoneLoginActivityBinding
import cn.melmemex.magicamera.ui.main.MainActivity
import cn.melmemex.magicamera.ui.dialog.LoadingDialog
import cn.melmemex.magicamera.util.JumpUtils
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class PhoneLoginActivity : BaseBindingActivity<PhoneLoginViewModel, PhoneLoginActivityBinding>() {

    override fun getLayoutId(): Int = R.layout.phone_login_activity
    override fun getViewModelClass(): Class<PhoneLoginViewModel> = PhoneLoginViewModel::class.java

    override fun useLightMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires after a successful login, by which point the view model has already stored the
        // auto-login flag and cleared loading.
        viewModel.loginEvent.observe(this, EventObserver {
            JumpUtils.goMain(this)
            JumpUtils.startActivity(this, MainActivity::class.java)
        })
        binding.setViewModel(viewModel)
        binding.backButton.setOnClickListener { this.finish() }
        // Caps typed phone input at 11 characters.
        binding.phoneInput.filters = arrayOf(InputFilter.LengthFilter(11))

        val loadingDialog = LoadingDialog(this)
        viewModel.phone.observe(this) { viewModel.updateLoginEnabled() }
        viewModel.password.observe(this) { viewModel.updateLoginEnabled() }
        viewModel.loading.observe(this) {
            if (it == true) {
                loadingDialog.setText("登录中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }
    }
}
