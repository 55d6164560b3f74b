/*
 * Stand-in setting shared by the backend stand-in (which hands these keys out) and the local Baidu
 * AI server stand-in (which grants tokens only for them): the key pair of each Baidu cloud app.
 */
package galbedex.lib.net

object BaiduCloudKeys {
    private val types = listOf("face", "imageprocess")

    fun apiKey(type: String) = "standin-$type-api-key"

    fun secretKey(type: String) = "standin-$type-secret-key"

    /** Whether the pair is one that was handed out. */
    @JvmStatic
    fun accepts(apiKey: String, secretKey: String): Boolean =
        types.any { apiKey(it) == apiKey && secretKey(it) == secretKey }
}
