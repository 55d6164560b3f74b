package galbedex.lib.entity

class MyNotification(
    var id: Int? = null,
    var title: String? = null,
    var content: String? = null,
    var extras: String? = null,
    var read: Boolean = false,
)

class MyPage<T>(var records: List<T>? = null, var total: Int = 0)

class Feedback(var content: String? = null, var channel: String? = null)

/** The keys of a Baidu AI cloud app (the app asks the backend for them). */
class BaiduCloudApp(var bdApiKey: String? = null, var bdSecretKey: String? = null)

class AppGoods(
    var id: Int? = null,
    var name: String? = null,
    var nowPrice: String? = null,
    var originPrice: String? = null,
    var vipDays: Int = 0,
    var checked: Boolean = false,
)

/** An order created for goods, with the wap payment page that pays it. */
class OrderData(var orderId: String? = null, var wapUrl: String? = null, var paymentBody: String? = null)

/** A runtime permission the app asks for, with what it is called and why it is needed. */
class PermissionItem(var permission: String, var name: String, var desc: String)
