/*
 * Builds the settings screen: a header with avatar, back, VIP and logout controls, and a list of
 * settings rows that open dialogs, web pages or other activities. onCreate builds the row list
 * from AppUtils config and login data, hands it to SettingsAdapter, and wires the header buttons
 * to SettingsViewModel. The view model's deleting LiveData drives a loading dialog while an
 * account deletion request runs, and onResume recomputes vipState whenever the screen comes back.
 * Rows are told apart by their title text, and the adapter's click handler switches on the same
 * strings onCreate puts into SettingsItem, so a title changed in one place must be changed in the
 * other.
 */
package cn.melmemex.magicamera.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import baidu.TokenPolicy
import cn.melmemex.magicamera.util.JumpUtils

import cn.melmemex.magicamera.R
import cn.melmemex.magicamera.databinding.SettingsActivityBinding
import cn.melmemex.magicamera.databinding.SettingsItemBinding
import cn.melmemex.magicamera.ui.pay.PayActivity

import com.bumptech.glide.Glide

import cn.melmemex.magicamera.ui.dialog.LoadingDialog

import galbedex.lib.ui.BaseBindingActivity
import galbedex.lib.utils.AppUtils

import util.ClipboardUtil
import util.ToastUtil

class SettingsActivity : BaseBindingActivity<SettingsViewModel, SettingsActivityBinding>() {

    override fun getViewModelClass() = SettingsViewModel::class.java

    /**
     * Created on first use, which is the first change of the deleting value.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun useLightMode() = true

    override fun getLayoutId() = R.layout.settings_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseBindingActivity>.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.btnVip.setOnClickListener {
            JumpUtils.startActivity(this, PayActivity::class.java)
        }
        // true shows the dialog with the deregistering text, and false or null hides it, so the
        // callback's reset to false closes it whatever the server answered.
        viewModel.deleting.observe(this) {
            if (it == true) {
                loadingDialog.setText("正在注销...")
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        val items = mutableListOf<SettingsItem>()
        // The contact row appears only when a non-empty email is configured; it goes first and
        // carries the email as its value text.
        AppUtils.appInfo?.contact?.email?.let { email ->
            if (email.isNotEmpty()) {
                items.add(SettingsItem(R.drawable.email, "联系我们", email))
            }
        }
        items.add(SettingsItem(R.drawable.feedback, "反馈与举报"))
        items.add(SettingsItem(R.drawable.policy, "隐私政策"))
        items.add(SettingsItem(R.drawable.agreement, "用户协议"))
        items.add(SettingsItem(R.drawable.list, "个人信息收集清单"))
        items.add(SettingsItem(R.drawable.list, "第三方共享清单"))
        items.add(SettingsItem(R.drawable.ic_privacy_settings, "隐私设置"))
        items.add(SettingsItem(R.drawable.cancel_account, "注销账号"))

        // The screen expects stored login data with a user id, and each !! throws if it is opened
        // without them.
        val userId = AppUtils.loginRespData!!.userInfo!!.id!!
        val imgUrl = AppUtils.getFigureUrl(userId)
        if (!imgUrl.isNullOrEmpty()) {
            Glide.with(this)
                .load(imgUrl)
                .into(binding.ivHead)
        }
        // With no market version known, the local version code is used, so the comparison below
        // passes. The official-site row is added last only if a site URL is set, the app is not
        // flagged as in review, and the installed version is not newer than the market one; for
        // example, local 12 against market 11 hides it, and 11 against 11 shows it.
        val versionCodeOnMarket = AppUtils.appInfo?.verOnMarket?.version ?: AppUtils.versionCode
        if (AppUtils.appInfo?.officialUrl.orEmpty().isNotEmpty() && AppUtils.getAppConfig()?.inReview != true &&
            AppUtils.versionCode <= versionCodeOnMarket
        ) {
            // The title depends on TokenPolicy.isPayEnabled(), and both variants reach the same
            // click branch.
            items.add(
                SettingsItem(
                    R.drawable.ic_official, if (TokenPolicy.isPayEnabled()) {
                        "访问官网"
                    } else {
                        "访问官网获取更多功能"
                    }
                )
            )
        }
        val adapter = SettingsAdapter(items)
        binding.recyclerView.adapter = adapter
        binding.tvLogout.setOnClickListener {
            viewModel.logoutAndRestart(this@SettingsActivity)
        }
        // Tapping the nickname opens the in-app web view on the record-filing query page.
        binding.tvNickname.setOnClickListener {
            JumpUtils.goWebView(
                this@SettingsActivity,
                "https://beian.miit.gov.cn/",
                "备案查询",
                true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // && binds tighter than ||, so this is isVip() || (isPayEnabled() &&
        // hasAvailablePayMethod()). For example, a non-VIP user with payment enabled but no pay
        // method gets false. It is recomputed on each resume, so it reflects changes made while
        // another screen was on top.
        viewModel.vipState.value =
            if (AppUtils.isVip() || TokenPolicy.isPayEnabled() && AppUtils.hasAvailablePayMethod(this)) {
                true
            } else {
                false
            }
    }

    /**
     * One row: an icon, a title used both as the label and as the click key, and an optional
     * right-hand value text that is empty by default.
     */
    inner class SettingsItem(
        val iconRes: Int,
        val title: String,
        val value: String = ""
    )

    inner class SettingsItemViewHolder(val binding: SettingsItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Renders the list built in onCreate, which is not modified afterwards, so no change
     * notifications are sent.
     */
    inner class SettingsAdapter(val items: List<SettingsItem>) :
        RecyclerView.Adapter<SettingsItemViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SettingsItemViewHolder {
            val binding =
                SettingsItemBinding.inflate(layoutInflater, parent, false)
            val vh = SettingsItemViewHolder(binding)
            // The listener is set once per holder and reads layoutPosition at click time, so a
            // recycled holder acts on the row it currently shows.
            vh.binding.root.setOnClickListener {
                val item = items[vh.layoutPosition].title
                when (item) {
                    "联系我们" -> {
                        // Reached only if this row exists, and onCreate adds it only for a
                        // non-empty email.
                        val email = AppUtils.appInfo!!.contact!!.email!!
                        AlertDialog.Builder(this@SettingsActivity)
                            .setMessage(email)
                            .setPositiveButton("复制") { _, _ ->
                                ClipboardUtil.copy(
                                    this@SettingsActivity,
                                    "客服邮箱",
                                    email
                                )
                                ToastUtil.show("已复制到剪贴板")
                            }.show()
                    }

                    "反馈与举报" -> {
                        JumpUtils.startActivity(this@SettingsActivity, FeedbackActivity::class.java)
                    }

                    "隐私政策" -> {
                        JumpUtils.goWebView(
                            this@SettingsActivity,
                            AppUtils.getPolicyUrl(),
                            "隐私政策"
                        )
                    }

                    "用户协议" -> {
                        JumpUtils.goWebView(
                            this@SettingsActivity,
                            AppUtils.getAgreementUrl(),
                            "用户协议"
                        )
                    }

                    "个人信息收集清单" -> {
                        JumpUtils.goWebView(
                            this@SettingsActivity,
                            AppUtils.personalInfoCollectionListUrl,
                            "个人信息收集清单"
                        )
                    }

                    "第三方共享清单" -> {
                        JumpUtils.goWebView(
                            this@SettingsActivity,
                            AppUtils.sdkListUrl,
                            "第三方共享清单"
                        )
                    }

                    "隐私设置" -> {
                        JumpUtils.startActivity(this@SettingsActivity, PrivacySettingsActivity::class.java)
                    }

                    "注销账号" -> {
                        // The warning mentions paid records and membership only when payment is
                        // enabled.
                        val message = if (TokenPolicy.isPayEnabled()) {
                            "注销账号将清除您的所有数据，如已付费，记录及会员信息也将清空，请谨慎操作，确定注销吗？"
                        } else {
                            "注销账号将清除您的所有数据，请谨慎操作，确定注销吗？"
                        }
                        // Deletion needs two confirmations before deleteAccount runs.
                        AlertDialog.Builder(this@SettingsActivity)
                            .setTitle("警告")
                            .setMessage(message)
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

                    "访问官网", "访问官网获取更多功能" -> {
                        // onCreate checked this URL as non-empty before adding the row, and the
                        // system chooses which app opens it.
                        val uri = Uri.parse(AppUtils.appInfo!!.officialUrl)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    }
                }
            }
            return vh
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(
            holder: SettingsItemViewHolder,
            position: Int
        ) {
            val item = items[position]
            // Hides the divider under the last row only. With nine rows, position 8 gets
            // INVISIBLE, which keeps the divider's space.
            holder.binding.divider.visibility =
                if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
            holder.binding.ivIcon.setImageResource(item.iconRes)
            holder.binding.tvTitle.text = item.title
            holder.binding.tvValue.text = item.value
            // The contact row shows its email as the value and has no arrow, because its click
            // opens a copy dialog rather than another screen.
            holder.binding.ivArrow.visibility =
                if (item.title == "联系我们") View.GONE else View.VISIBLE
        }
    }
}
