package cn.melmemex.magicamera.entity

import com.google.gson.annotations.SerializedName

/** Baidu's OAuth token reply; expiresTime (millis) is set locally from expires_in (seconds). */
class BaiDuAccessToken(
    @SerializedName("access_token") var accessToken: String? = null,
    @SerializedName("expires_in") var expiresIn: Long = 0,
    var expiresTime: Long = 0,
)
