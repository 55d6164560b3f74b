/*
 * Stand-in setting shared by the backend stand-in (which hands these keys out) and the local Baidu
 * AI server stand-in (which grants tokens only for them): the key pair of each Baidu cloud app.
 */
package galbedex.lib.net

object BaiduCloudKeys {
    fun apiKey(type: String) = "standin-$type-api-key"

    fun secretKey(type: String) = "standin-$type-secret-key"
}
