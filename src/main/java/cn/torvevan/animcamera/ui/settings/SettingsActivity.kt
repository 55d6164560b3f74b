/*
 * Builds the settings screen: a back button, a button that opens PayActivity, a logout button, and
 * a four-row list with contact, privacy policy, user agreement and account deletion. Row taps are
 * handled in the adapter by matching the row title. Account deletion goes through two confirmation
 * dialogs before it calls SettingsViewModel.deleteAccount. The activity observes the view model's
 * loading LiveData to show or dismiss a progress dialog while that request runs.
 */
package cn.torvevan.animcamera.ui.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.torvevan.animcamera.databinding.SettingsActivityBinding
import cn.torvevan.animcamera.databinding.SettingsItemBinding
import cn.torvevan.animcamera.ui.pay.PayActivity
import cn.torvevan.animcamera.util.Navigator
import cn.torvevan.animcamera.util.Utils
import cn.melmemex.magicamera.R
import dialog.LoadingDialog
import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {
    // 加载Dialog
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }
    override fun getLayoutId(): Int = R.layout.settings_activity
    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the view model to the generated binding so layout expressions can read its
        // LiveData fields.
        binding.viewModel = viewModel

        binding.ivBack.setOnClickListener { finish() }
        binding.openVipButton.setOnClickListener(::onPayClick)
        // loading is only set by deleteAccount, so the dialog text is fixed to the deregistration
        // message.
        viewModel.loading.observe(this) {
            if (it == true) {
                loadDialog.setMessage("正在注销...")
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        // Row order here is the display order. The contact row falls back to an empty value when
        // appInfo, contact or email is null.
        binding.recyclerView.adapter = SettingsAdapter(listOf(
            SettingsItem(R.drawable.email, "联系我们", AppUtils.appInfo?.contact?.email ?: ""),
            SettingsItem(R.drawable.policy, "隐私政策"),
            SettingsItem(R.drawable.agreement, "用户协议"),
            SettingsItem(R.drawable.cancel_account, "注销账号")
        ))
        binding.tvLogout.setOnClickListener(::onLogoutClick)
    }

    override fun useLightMode(): Boolean = true

    private fun onPayClick(view: View) {
        Navigator.startActivity(this, PayActivity::class.java)
    }

    private fun onLogoutClick(v: View) {
        viewModel.logout(this)
    }

    /**
     * Inner class so click handlers can reach the activity, its viewModel and layoutInflater.
     */
    private inner class SettingsAdapter(val items: List<SettingsItem>) :
        RecyclerView.Adapter<SettingsItemViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): SettingsItemViewHolder {
            val holder = SettingsItemViewHolder(
                SettingsItemBinding.inflate(layoutInflater, parent, false)
            )
            // The listener is attached once per holder, not per bind, so it must look up the row
            // at click time rather than capture a position.
            holder.binding.root.setOnClickListener {
                // Dispatch is by exact title text, so renaming a title in the list above silently
                // disables its action. The contact row matches no branch, so tapping it does
                // nothing. layoutPosition reflects the holder's current slot after recycling.
                when(items[holder.layoutPosition].title) {
                    "隐私政策" -> {Navigator.openWebPage(this@SettingsActivity, AppUtils.policyUrl, "隐私政策")}
                    "用户协议" -> {Navigator.openWebPage(this@SettingsActivity, AppUtils.agreementUrl, "用户协议")}
                    "注销账号" -> {
                        // The warning text adds a line about paid records only when
                        // Utils.hasPremiumAccess() is true. deleteAccount runs only after the
                        // second dialog is also confirmed, and cancelling either dialog just
                        // closes it.
                        AlertDialog.Builder(this@SettingsActivity)
                            .setTitle("警告")
                            .setMessage(if (Utils.hasPremiumAccess())
                                "注销账号将清除您的所有数据，如已付费，记录及会员信息也将清空，请谨慎操作，确定注销吗？"
                                else
                                "注销账号将清除您的所有数据，请谨慎操作，确定注销吗？"
                            )
                            .setPositiveButton("确定") { _, _ ->
                                AlertDialog.Builder(this@SettingsActivity)
                                    .setTitle("再次确认")
                                    .setMessage("确定清除数据并删除账号吗？")
                                    .setPositiveButton("确定") { _, _ ->
                                        viewModel.deleteAccount(this@SettingsActivity)
                                    }
                                    .setNegativeButton("取消", null)
                                    .show()
                            }
                            .setNegativeButton("取消", null)
                            .show()
                    }
                }
            }
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: SettingsItemViewHolder, position: Int
        ) {
            val item = items[position]
            holder.binding.apply {
                // Only the last row hides its divider. For example, with four items, position 3
                // gets INVISIBLE, which keeps the divider's space so row heights stay equal.
                divider.visibility = if (position == items.size - 1) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }

                ivIcon.setImageResource(item.iconRes)
                tvTitle.text = item.title
                tvValue.text = item.value
            }
        }

    }

    /**
     * The value defaults to empty, so rows built without one show a blank value text.
     */
    private inner class SettingsItem(
        val iconRes: Int, val title: String, val value: String = ""
    )

    private inner class SettingsItemViewHolder(val binding: SettingsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
