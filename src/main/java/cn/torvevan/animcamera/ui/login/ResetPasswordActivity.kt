/*
 * Drives a password-reset screen: it binds the view model into the layout, limits the lengths of
 * the phone and code fields, and turns each LiveData stream from the view model into a short
 * message, a loading-dialog state or a countdown label. One-shot results go through EventObserver.
 * The two boolean streams both drive the single LoadingDialog, each with its own message. After a
 * code is sent, the current time is also stored in MMKV under "sms_last_send_time".
 */
package cn.torvevan.animcamera.ui.login

import android.os.Bundle
import android.text.InputFilter
import cn.torvevan.animcamera.MyApplication
import cn.torvevan.animcamera.databinding.ResetPasswordActivityBinding
import cn.melmemex.magicamera.R
import com.github.commons.util.j0_2
import com.tencent.mmkv.MMKV
import dialog.LoadingDialog
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class ResetPasswordActivity : BaseBindingActivity<ResetPasswordViewModel, ResetPasswordActivityBinding>() {

    /**
     * Lazy, so the dialog is built on first use rather than during construction; both boolean
     * observers share this one instance, so a false from either one dismisses it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int = R.layout.reset_password_activity

    override fun getViewModelClass(): Class<ResetPasswordViewModel>
            = ResetPasswordViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the observers are attached, so layout binding expressions can read
        // fields such as codeButtonText.
        binding.viewModel = viewModel

        binding.back.setOnClickListener {
            finish()
        }

        // Assigning a new array replaces any earlier filters; this one only caps the length (11
        // for the phone, 6 for the code) and does not check what characters are typed.
        binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        binding.etCode.filters = arrayOf(InputFilter.LengthFilter(6))

        viewModel.q().observe(this, EventObserver {
            j0_2.L("重置成功")
            finish()
        })

        viewModel.t().observe(this) {
            // Comparing with true makes a null value take the dismiss branch.
            if (it == true) {
                loadingDialog.setMessage("正在发送验证码...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        viewModel.s().observe(this) {
            if (it == true) {
                loadingDialog.setMessage("设置中...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        viewModel.l().observe(this, EventObserver {
            j0_2.L("验证码已过期，请重新获取")
        })
        viewModel.m().observe(this, EventObserver {
            j0_2.L("验证码已发送")
            // The stored value is the epoch time in milliseconds, written only when a send
            // succeeds.
            MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis())
        })
        viewModel.k().observe(this, EventObserver {
            j0_2.L("验证码错误")
        })

        viewModel.d().observe(this, EventObserver {
            j0_2.L("手机号格式错误")
        })
        viewModel.p().observe(this, EventObserver {
            j0_2.L(it)
        })
        // 60-second countdown before another code can be requested
        viewModel.n().observe(this, EventObserver { progress ->
            viewModel.codeButtonText.value = if (progress >= 60) "获取验证码" else (60 - progress).toString()
        })
        viewModel.o().observe(this, EventObserver {
            j0_2.L("密码不能为空")
        })
        viewModel.r().observe(this, EventObserver {
            j0_2.L("手机号未注册")
        })

        MyApplication.instance.initSdk()
    }

    override fun useFullScreenMode(): Boolean  = true

    override fun useLightMode(): Boolean  = true
}
