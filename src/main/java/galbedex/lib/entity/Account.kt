package galbedex.lib.entity

/** The reply of a login; also what is kept locally as the login data. */
class LoginResp(var register: Boolean? = null, var userInfo: UserInfo? = null)

class UserInfo(
    var id: Int? = null,
    var username: String? = null,
    var nickname: String? = null,
    var figureUrl: String? = null,
    var vipExpires: Long? = null,
)

/** A user signed in on an open platform (WeChat, QQ, DouYin). */
open class OpenPlatformUserInfo(
    var openId: String? = null,
    var nickname: String? = null,
    var figureUrl: String? = null,
)

class TencentLoginReq : OpenPlatformUserInfo()

class DouYinLoginReq : OpenPlatformUserInfo()
