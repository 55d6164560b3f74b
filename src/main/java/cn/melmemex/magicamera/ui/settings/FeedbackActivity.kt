/*
 * Lets the user type feedback, attach a screenshot picked from the gallery, and submit it through
 * FeedbackViewModel. The submit button and the back handling both depend on the view model's
 * loading flag. The result event shows a success or failure toast. Success also closes the screen,
 * while failure leaves it open so the user can retry.
 */
package cn.melmemex.magicamera.ui.settings

import util.ToastUtil
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import cn.melmemex.magicamera.Resources
import cn.melmemex.magicamera.databinding.FeedbackActivityBinding
import com.bumptech.glide.Glide
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

class FeedbackActivity :
        BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {

    override fun getLayoutId(): Int {
        return Resources.Layout.feedback_activity
    }

    override fun getViewModelClass(): Class<FeedbackViewModel> {
        return FeedbackViewModel::class.java
    }

    /**
     * The back arrow routes through here too. A null loading value counts as idle, so only an
     * explicit true blocks leaving.
     */
    override fun onBackPressed() {
        // Ignore back while a submission is in progress
        if (viewModel.loading.value != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // The view model posts a Boolean wrapped in Event. True toasts and finishes the activity.
        // False only toasts, keeping the typed content for another attempt.
        viewModel.result.observe(
            this,
            EventObserver {
                if (it) {
                    // 提交成功
                    ToastUtil.show("提交成功")
                    finish()
                } else {
                    // 提交失败
                    ToastUtil.show("提交失败")
                }
            },
        )
        // The launcher is registered during onCreate because the Activity Result API must be
        // registered before the activity reaches STARTED.
        val launcher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
            ) {
                // A cancelled pick returns a code other than RESULT_OK, so any image already shown
                // stays in place.
                if (it.resultCode == RESULT_OK) {
                    Glide.with(this)
                        .load(it.data?.data)
                        .into(binding.ivScreenshot)
                }
            }
        binding.ivScreenshot.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            launcher.launch(intent)
        }
        // Length checks and the loading state are handled inside submit, so the button itself does
        // no validation.
        binding.btnSubmit.setOnClickListener {
            viewModel.submit()
        }
    }
}
