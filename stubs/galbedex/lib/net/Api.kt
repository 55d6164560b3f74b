/*
 * Stand-in for the maker's backend behind MKMP.api(), which can't be had: an in-process server that
 * keeps its state (accounts with their VIP expiry, tried times per feature, notifications, feedback,
 * goods and orders, the app's info and config) in the app's storage and computes each reply from
 * it. Replies arrive on the main thread, as the real client delivers them; what the client would
 * keep (login data, app info, app config) is kept through AppUtils, and a reply saying that the login is
 * no longer known (401) is also posted as "galbedex.lib.ACTION_ON_RELOGIN_REQUIRED". Orders are never
 * paid here.
 */
package galbedex.lib.net

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import cn.melmemex.magicamera.BuildConfig
import com.google.gson.Gson
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppInfo
import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.Contact
import galbedex.lib.entity.DouYinLoginReq
import galbedex.lib.entity.Feedback
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.OpenPlatformApp
import galbedex.lib.entity.OpenPlatformUserInfo
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.TencentLoginReq
import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.VerOnMarket
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import org.greenrobot.eventbus.EventBus
import java.util.UUID
import kotlin.random.Random

class Api(context: Context) {
    private val prefs = context.getSharedPreferences("backend_stand_in", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())

    class Account(
        var id: Int = 0,
        var username: String? = null,
        var password: String? = null,
        var nickname: String? = null,
        var figureUrl: String? = null,
        var vipExpires: Long? = null,
        var openIds: MutableMap<String, String> = HashMap(),
        var triedTimes: MutableMap<Int, Int> = HashMap(),
        var notifications: MutableList<MyNotification> = ArrayList(),
    )

    class Order(
        var orderId: String = "",
        var userId: Int = 0,
        var goodsId: Int = 0,
        var paid: Boolean = false,
        var credited: Boolean = false,
    )

    /** Everything the backend keeps; tests may set it up like any server's data. */
    class State(
        var nextId: Int = 1,
        var sessionUserId: Int? = null,
        var accounts: MutableList<Account> = ArrayList(),
        var feedback: MutableList<Feedback> = ArrayList(),
        var orders: MutableList<Order> = ArrayList(),
        var goods: MutableList<AppGoods> = mutableListOf(
            AppGoods(1, "月度会员", "18.00", "30.00", 31),
            AppGoods(2, "季度会员", "45.00", "90.00", 92),
            AppGoods(3, "年度会员", "128.00", "360.00", 366),
        ),
        var appConfig: AppConfig = AppConfig(BuildConfig.APP_CHANNEL, charge = true, showTrial = true, inReview = false),
        var appInfo: AppInfo = AppInfo(
            contact = Contact("service@melmemex.cn"),
            verOnMarket = VerOnMarket(BuildConfig.VERSION_CODE),
            policyUrl = "https://www.melmemex.cn/magicamera/policy.html",
            agreementUrl = "https://www.melmemex.cn/magicamera/agreement.html",
            personalInfoCollectionListUrl = "https://www.melmemex.cn/magicamera/personal-info.html",
            sdkListUrl = "https://www.melmemex.cn/magicamera/sdk-list.html",
            openPlatformApps = listOf(
                OpenPlatformApp("WeiXin", "wx-standin-app-key"),
                OpenPlatformApp("QQ", "qq-standin-app-key"),
                OpenPlatformApp("DouYin", "dy-standin-app-key"),
            ),
            payMethods = listOf("wap"),
        ),
    )

    fun loadState(): State = prefs.getString("state", null)?.let { gson.fromJson(it, State::class.java) } ?: State()

    fun saveState(state: State) {
        prefs.edit().putString("state", gson.toJson(state)).commit()
    }

    /** Runs op on the stored state, saves it, and answers on the main thread. */
    private fun <T> call(callback: RespDataCallback<T>?, op: (State) -> Reply<T>) {
        val state = loadState()
        val reply = op(state)
        saveState(state)
        main.post {
            callback?.onResponse(reply.success, reply.code, reply.msg, reply.data)
            if (reply.code == 401) EventBus.getDefault().post("galbedex.lib.ACTION_ON_RELOGIN_REQUIRED")
        }
    }

    private fun simple(callback: RespCallback?, op: (State) -> Reply<Unit>) =
        call<Unit>({ ok, code, msg, _ -> callback?.onResponse(ok, code, msg) }, op)

    class Reply<T>(val success: Boolean, val code: Int, val msg: String, val data: T?)

    private fun <T> ok(data: T?) = Reply(true, 0, "成功", data)

    private fun <T> fail(code: Int, msg: String) = Reply<T>(false, code, msg, null)

    private fun <T> withUser(state: State, op: (Account) -> Reply<T>): Reply<T> {
        val account = state.accounts.firstOrNull { it.id == state.sessionUserId } ?: return fail(401, "请先登录")
        return op(account)
    }

    private fun userInfo(a: Account) = UserInfo(a.id, a.username, a.nickname, a.figureUrl, a.vipExpires)

    private fun signIn(state: State, account: Account, register: Boolean): Reply<LoginResp> {
        state.sessionUserId = account.id
        val resp = LoginResp(register, userInfo(account))
        AppUtils.saveLoginRespData(resp)
        return ok(resp)
    }

    private fun register(state: State, username: String?, nickname: String?): Account {
        val account = Account(id = state.nextId++, username = username, nickname = nickname)
        account.notifications.add(
            MyNotification(1, "欢迎", "欢迎使用${AppUtils.getAppName()}，新用户每项特效可免费试用2次。")
        )
        state.accounts.add(account)
        return account
    }

    fun loginByPassword(phone: String, password: String, callback: RespDataCallback<LoginResp>) = call(callback) { s ->
        val account = s.accounts.firstOrNull { it.username == phone }
        when {
            account == null -> signIn(s, register(s, phone, null).also { it.password = password }, true)
            account.password != password -> fail(1001, "账号或密码错误")
            else -> signIn(s, account, false)
        }
    }

    private fun loginByOpenPlatform(platform: String, user: OpenPlatformUserInfo, callback: RespDataCallback<LoginResp>) =
        call(callback) { s ->
            val openId = user.openId ?: return@call fail(1002, "登录信息无效")
            val account = s.accounts.firstOrNull { it.openIds[platform] == openId }
            if (account != null) {
                signIn(s, account, false)
            } else {
                val created = register(s, null, user.nickname)
                created.figureUrl = user.figureUrl
                created.openIds[platform] = openId
                signIn(s, created, true)
            }
        }

    fun loginByWeiXin(req: TencentLoginReq, callback: RespDataCallback<LoginResp>) = loginByOpenPlatform("WeiXin", req, callback)

    fun loginByQQ(req: TencentLoginReq, callback: RespDataCallback<LoginResp>) = loginByOpenPlatform("QQ", req, callback)

    fun loginByDouYin(req: DouYinLoginReq, callback: RespDataCallback<LoginResp>) = loginByOpenPlatform("DouYin", req, callback)

    fun bindPhone(phone: String, password: String?, callback: RespCallback) = simple(callback) { s ->
        withUser(s) { a ->
            if (s.accounts.any { it.username == phone && it.id != a.id }) return@withUser fail(1003, "该手机号已绑定其他账号")
            a.username = phone
            if (password != null) a.password = password
            AppUtils.saveLoginRespData(LoginResp(false, userInfo(a)))
            ok(Unit)
        }
    }

    fun deleteAccount(callback: RespCallback?) = simple(callback) { s ->
        withUser(s) { a ->
            s.accounts.remove(a)
            s.sessionUserId = null
            AppUtils.saveLoginRespData(null)
            ok(Unit)
        }
    }

    fun queryTriedTimes(featureId: Int, callback: RespDataCallback<Int>) = call(callback) { s ->
        withUser(s) { ok(it.triedTimes[featureId] ?: 0) }
    }

    fun increaseTriedTimes(featureId: Int, callback: RespCallback) = simple(callback) { s ->
        withUser(s) {
            it.triedTimes[featureId] = (it.triedTimes[featureId] ?: 0) + 1
            ok(Unit)
        }
    }

    /** Adds 0.2 to 5 days to the later of now and the current expiry; answers the new expiry. */
    fun randomPostponeVip(callback: RespDataCallback<Long>) = call(callback) { s ->
        withUser(s) {
            val from = maxOf(System.currentTimeMillis(), it.vipExpires ?: 0L)
            it.vipExpires = from + (Random.nextDouble(0.2, 5.0) * 24 * 60 * 60 * 1000).toLong()
            ok(it.vipExpires)
        }
    }

    fun queryUnreadNotifications(page: Int, size: Int, callback: RespDataCallback<MyPage<MyNotification?>?>) =
        call(callback) { s ->
            withUser(s) { a ->
                val unread = a.notifications.filter { !it.read }
                ok(MyPage<MyNotification?>(unread.drop((page - 1) * size).take(size), unread.size))
            }
        }

    fun markNotificationAsRead(ids: List<Int>, callback: RespCallback) = simple(callback) { s ->
        withUser(s) { a ->
            a.notifications.filter { it.id in ids }.forEach { it.read = true }
            ok(Unit)
        }
    }

    fun submitFeedback(feedback: Feedback, callback: RespCallback) = simple(callback) { s ->
        withUser(s) {
            s.feedback.add(feedback)
            ok(Unit)
        }
    }

    fun queryBaiduCloudAppInfo(type: String, callback: RespDataCallback<BaiduCloudApp>) = call(callback) { s ->
        withUser(s) { ok(BaiduCloudApp(BaiduCloudKeys.apiKey(type), BaiduCloudKeys.secretKey(type))) }
    }

    fun getAppInfo(callback: RespDataCallback<AppInfo>) = call(callback) { s ->
        AppUtils.saveAppInfo(s.appInfo)
        ok(s.appInfo)
    }

    fun getAppConfig(callback: RespDataCallback<AppConfig>) = call(callback) { s ->
        AppUtils.saveAppConfig(s.appConfig)
        ok(s.appConfig)
    }

    fun reportLaunch() = call<Unit>(null) { ok(Unit) }

    fun queryGoods(callback: RespDataCallback<List<AppGoods>>) = call(callback) { s -> ok(s.goods.toList()) }

    /** A new unpaid order for goodsId, payable on its wap page (a data: URL whose link opens WeChat pay). */
    fun createOrder(goodsId: Int, callback: RespDataCallback<OrderData>) = call(callback) { s ->
        withUser(s) { a ->
            val goods = s.goods.firstOrNull { it.id == goodsId } ?: return@withUser fail(1004, "商品不存在")
            val order = Order(UUID.randomUUID().toString().replace("-", ""), a.id, goodsId)
            s.orders.add(order)
            val page = "<html><body><h3>${goods.name} ￥${goods.nowPrice}</h3>" +
                "<a href=\"weixin://wap/pay?prepay_id=${order.orderId}\">微信支付</a></body></html>"
            ok(OrderData(order.orderId, "https://pay.melmemex.cn/", "data:text/html;charset=utf-8," + Uri.encode(page)))
        }
    }

    /** Whether the order is paid; a paid order's goods extend the user's VIP once. */
    fun queryOrder(orderId: String, callback: RespDataCallback<Boolean>) = call(callback) { s ->
        withUser(s) { a ->
            val order = s.orders.firstOrNull { it.orderId == orderId && it.userId == a.id }
                ?: return@withUser fail(1005, "订单不存在")
            if (order.paid && !order.credited) {
                val days = s.goods.firstOrNull { it.id == order.goodsId }?.vipDays ?: 0
                a.vipExpires = maxOf(System.currentTimeMillis(), a.vipExpires ?: 0L) + days * 24 * 60 * 60 * 1000L
                order.credited = true
                AppUtils.saveLoginRespData(LoginResp(false, userInfo(a)))
            }
            ok(order.paid)
        }
    }
}
