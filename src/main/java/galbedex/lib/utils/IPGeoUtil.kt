/*
 * Looks up a public IP address and a Chinese region name through seven outside web sources, each
 * method handing its result to a caller-supplied callback. Five methods send a GET through the
 * shared HttpClient with a StringResponseConverter, so the body arrives as text, and then parse it
 * as JSON. The other two fetch an HTML page with jsoup on an RxJava IO thread and pick values out
 * of its nodes. Province and address text goes through simplifyProvince, and several methods also
 * add or strip "省" and "市". Request, HTTP and parse failures are logged through Logger and
 * reported to the callback as null rather than thrown.
 */
package galbedex.lib.utils

import callback.RequestCallback
import util.Logger
import com.github.http.Configuration
import com.github.http.HttpClient
import com.google.gson.JsonParser
import converter.StringResponseConverter
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import org.jsoup.helper.HttpConnection
import retrofit2.Response
import java.util.regex.Pattern

/**
 * IP 地址定位工具。
 *
 * 通过多个接口查询 IP 与地址。
 */
object IPGeoUtil {
    /**
     * 使用太平洋电脑网的定位接口获取 IP 地址。
     * @param ip 指定 IP，为空串时查询本机 IP。
     */
    fun getGeoPconline(ip: String, callback: (String?, String?) -> Unit) {
        // An empty ip leaves the ip parameter off, so the service answers for the caller's own
        // address; any other value goes into the query exactly as given.
        val url = if (ip.isEmpty()) {
            "https://whois.pconline.com.cn/ipJson.jsp?json=true"
        } else {
            "https://whois.pconline.com.cn/ipJson.jsp?ip=$ip&json=true"
        }

        HttpClient.getInstance()
            .get(url)
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String?> {
                override fun onResponse(response: Response<ResponseBody>, body: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && body != null) {
                        try {
                            // A body that is not a JSON object makes Gson throw here; the catch
                            // below logs it and the method ends in callback(null, null).
                            val jsonObject = JsonParser.parseString(body).asJsonObject
                            val rawIP = jsonObject.get("ip")?.asString ?: ""
                            var address = ""

                            // An empty or missing "ip" field counts as failure, even when city and
                            // province are present.
                            if (rawIP.isNotEmpty()) {
                                val city = jsonObject.get("city")?.asString ?: ""
                                val rawProvince = jsonObject.get("pro")?.asString ?: ""
                                val province = simplifyProvince(rawProvince)
                                if (province.isNotEmpty()) address = province
                                // Province comes first, then the city with "市" added if missing.
                                // For example, pro "广西壮族自治区" and city "南宁" give "广西南宁市". When pro
                                // and city are both "北京市", the result is "北京市", because a city
                                // equal to the province is skipped.
                                if (city.isNotEmpty() && (province.isEmpty() || province != city)) {
                                    address += if (!city.endsWith("市")) "${city}市" else city
                                }
                                Logger.debug("IPGeoUtil", "Pconline IP定位成功：IP = $rawIP，地址 = $address")
                                callback(rawIP, address)
                                // Returning here keeps the shared failure call at the end of
                                // onResponse from also running after a success.
                                return
                            }
                            Logger.error("IPGeoUtil", "Pconline IP定位失败")
                        } catch (e: Exception) {
                            Logger.error("IPGeoUtil", "Pconline IP定位失败：${e.message ?: e.javaClass.name}")
                        }
                    } else {
                        // A non-success status or a null body is logged with the HTTP code and
                        // message, then falls through to the null callback.
                        Logger.error("IPGeoUtil", "Pconline IP定位失败：${response.code()}，${response.message()}")
                    }
                    // Reached after an empty IP, a caught exception or a failed response.
                    callback(null, null)
                }

                override fun onError(t: Throwable) {
                    Logger.error("IPGeoUtil", "Pconline IP定位失败：${t.message ?: t.javaClass.name}")
                    callback(null, null)
                }
            })
    }

    /**
     * 使用百度开放数据接口通过 IP 查询地址。
     */
    fun getGeoBaidu(ip: String, callback: (String?) -> Unit) {
        // The ip goes into the query unchanged. The response is read only for a location, so this
        // callback receives an address and no IP.
        val url = "https://opendata.baidu.com/api.php?query=$ip&co=&resource_id=6006&oe=utf8"
        HttpClient.getInstance()
            .get(url)
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String?> {
                override fun onResponse(response: Response<ResponseBody>, body: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && body != null) {
                        try {
                            val rootObject = JsonParser.parseString(body).asJsonObject
                            val status = rootObject.get("status")?.asString ?: ""
                            var province = ""
                            // Status is compared as text. Gson's asString also turns a numeric 0
                            // into "0", so either JSON form matches.
                            if (status == "0") {
                                val dataArray = rootObject.get("data")?.asJsonArray
                                if (dataArray != null && !dataArray.isEmpty) {
                                    val size = dataArray.size()
                                    val builder = StringBuilder()
                                    for (i in 0 until size) {
                                        val dataObject = dataArray[i].asJsonObject
                                        // A data entry without "location" makes this throw, which
                                        // lands in the catch and ends in callback(null).
                                        val locStr = dataObject["location"].asString
                                        if (!locStr.isNullOrEmpty()) {
                                            builder.append(locStr)
                                        }
                                    }
                                    // Every location string is joined and the spaces are removed.
                                    // For example, the single entry "广西壮族自治区南宁市 电信" becomes
                                    // "广西南宁市电信".
                                    province = simplifyProvince(builder.toString().replace(" ", ""))
                                }
                            }

                            // A non-zero status, a missing or empty data array, or all-blank
                            // locations end here as a failure.
                            if (province.isEmpty()) {
                                Logger.error("IPGeoUtil", "baidu IP定位失败")
                                callback(null)
                                return
                            }

                            Logger.debug("IPGeoUtil", "baidu IP定位成功：$province")
                            callback(province)
                            return
                        } catch (e: Exception) {
                            Logger.error("IPGeoUtil", "baidu IP定位失败：${e.message ?: e.javaClass.name}")
                        }
                    } else {
                        Logger.error("IPGeoUtil", "baidu IP定位失败：${response.code()}，${response.message()}")
                    }
                    callback(null)
                }

                override fun onError(t: Throwable) {
                    Logger.error("IPGeoUtil", "baidu IP定位失败：${t.message ?: t.javaClass.name}")
                    callback(null)
                }
            })
    }

    /**
     * 使用 cip.cc 网站获取 IP 地址。
     */
    fun getGeoCip(ip: String, callback: (String?, String?) -> Unit) {
        // Runs the blocking jsoup fetch on RxJava's IO scheduler, so the callback is invoked on
        // that worker thread. The returned Disposable is not kept.
        Schedulers.io().scheduleDirect {
            try {
                // Starts as the requested ip, so the callback still receives it when the page has
                // no IP line.
                var rawIP = ip
                var address = ""
                // With an empty ip this requests the site root. The fetch waits at most 5000 ms
                // before timing out.
                val doc = HttpConnection.connect("https://www.cip.cc/$ip")
                    .timeout(5000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("https://www.cip.cc")
                    .get()

                // Falls back to the second lookup when the first finds nothing. If both are empty,
                // elements[0] throws and the catch reports null, null.
                var elements = doc.l1("地址\t")
                if (elements.size <= 0) {
                    elements = doc.l1("IP\t")
                }

                val element = elements[0]
                // Only the first child node's HTML is read. Blank lines are collapsed and the text
                // is split into one line per field.
                val childNode = element.childNodes()[0].outerHtml()
                val str = childNode.replace("\n\n", "\n")
                val addresses = str.split("\n")
                for (content in addresses) {
                    val texts = content.split(":")
                    // A line must split into exactly two parts on ':', so a line whose value also
                    // contains a colon is skipped.
                    if (texts.size == 2) {
                        val key = texts[0]
                        if (key.startsWith("IP")) {
                            rawIP = texts[1].replace(" ", "")
                        } else if (key.startsWith("地址") || key.startsWith("数据")) {
                            // Spaces and "中国" are removed, region names are shortened, and
                            // anything from a '|' onward is cut. For example, "中国 广东 广州 | 电信"
                            // becomes "广东广州". A '|' at index 0 stays, because limitIndex must be
                            // above 0.
                            var rawAddress = texts[1].replace(" ", "").replace("中国", "")
                            rawAddress = simplifyProvince(rawAddress)
                            val limitIndex = rawAddress.indexOf("|")
                            if (limitIndex > 0) rawAddress = rawAddress.substring(0, limitIndex)

                            // Both sides are compared with 省, 市 and spaces stripped, so "广东省广州市"
                            // and "广东广州" count as the same place.
                            val address_ = address.replace("省", "").replace("市", "").replace(" ", "")
                            val rawAddress_ = rawAddress.replace("省", "").replace("市", "").replace(" ", "")

                            // Skips a value the address already contains, replaces the address
                            // with a value that contains it, and otherwise appends. A non-empty
                            // first value always replaces the empty address, since every string
                            // contains "". For example, "广东广州" followed by "广东省广州市" leaves "广东广州".
                            if (!address_.contains(rawAddress_)) {
                                if (rawAddress_.contains(address_)) {
                                    address = rawAddress
                                } else {
                                    address += rawAddress
                                }
                            }
                        }
                    }
                }
                // The merged result is shortened once more, because appended pieces can form a
                // full region name only after joining.
                address = simplifyProvince(address)
                Logger.debug("IPGeoUtil", "cip IP定位成功：IP = $rawIP，地址 = $address")
                callback(rawIP, address)
            } catch (e: Throwable) {
                Logger.error("IPGeoUtil", "cip IP定位失败：${e.message ?: e.javaClass.name}")
                callback(null, null)
            }
        }
    }

    /**
     * 使用 douyacun.com 开放 API 获取 IP 定位。
     */
    fun getGeoDouyacun(token: String, ip: String, callback: (String?) -> Unit) {
        // Token and ip go into the query unencoded.
        val url = "https://www.douyacun.com/api/openapi/geo/location?ip=$ip&token=$token"
        val options = Configuration()
        options.enabled = true
        HttpClient.getInstance()
            .get(url)
            .setConverter(StringResponseConverter())
            .setConfiguration(options)
            .enqueue(object : RequestCallback<String?> {
                override fun onResponse(response: Response<ResponseBody>, body: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && body != null) {
                        // Malformed JSON, such as an error page, ends in callback(null).
                        val responseJson = try { JSONObject(body) } catch (e: Exception) { callback(null); return }
                        // A missing code reads as -1; only 0 counts as success.
                        val code = responseJson.optInt("code", -1)
                        if (code == 0) {
                            // A missing or non-object "data" leaves province and city empty, and
                            // the callback still receives "" as a success.
                            val data = responseJson.optJSONObject("data")
                            var address = ""
                            val rawPro = data?.optString("province") ?: ""
                            val rawCity = data?.optString("city") ?: ""
                            val pro = simplifyProvince(rawPro)
                            if (pro.isNotEmpty()) address = pro
                            // Uses the same province-then-city rule as the pconline method; for
                            // example, "宁夏回族自治区" with "银川" gives "宁夏银川市".
                            if (rawCity.isNotEmpty() && (pro.isEmpty() || pro != rawCity)) {
                                address += if (!rawCity.endsWith("市")) "${rawCity}市" else rawCity
                            }
                            Logger.debug("IPGeoUtil", "douyacun IP定位成功：$address")
                            callback(address)
                            return
                        }
                        Logger.error("IPGeoUtil", "douyacun IP定位失败：${responseJson.optInt("code")}")
                    } else {
                        Logger.error("IPGeoUtil", "douyacun IP定位失败：${response.code()}，${response.message()}")
                    }
                    callback(null)
                }

                override fun onError(t: Throwable) {
                    Logger.error("IPGeoUtil", "douyacun IP定位失败：${t.message ?: t.javaClass.name}")
                    callback(null)
                }
            })
    }

    /**
     * 使用 hao7188.com 网站获取 IP 定位。
     */
    fun getGeoHao7188(callback: (String?, String?) -> Unit) {
        val url = "https://www.hao7188.com/"
        // Runs the blocking fetch on RxJava's IO scheduler, so the callback is invoked on that
        // worker thread.
        Schedulers.io().scheduleDirect {
            try {
                // Both values start empty. When the expected nodes are absent, they reach the
                // callback as empty strings with a success log, not as null.
                var ip = ""
                var address = ""
                var doc = HttpConnection.connect(url)
                    .timeout(5000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("https://www.hao7188.com")
                    .get()

                // Only the first matched element is scanned, one child at a time.
                val elements = doc.g1("hao_myip")
                if (elements.isNotEmpty()) {
                    val element = elements[0]
                    for (child in element.children()) {
                        val html = child.toString()
                        // A child whose HTML mentions the IP label is searched for the address;
                        // every other child is checked for the location label.
                        if (html.contains("我的IP地址")) {
                            val subChild = child.children()
                            for (child1 in subChild) {
                                for (child2 in child1.childNodes()) {
                                    val text = child2.outerHtml().trim()
                                    // Matches only the dotted IPv4 form. If several text nodes
                                    // match, the last one wins.
                                    if (text.matches(Regex("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}"))) {
                                        ip = text
                                    }
                                }
                            }
                        } else {
                            val html1 = child.toString()
                            if (html1.contains("地理位置")) {
                                val subChild = child.children()
                                for (child1 in subChild) {
                                    for (child2 in child1.childNodes()) {
                                        val text = child2.outerHtml().trim()
                                        if (text.isBlank()) continue
                                        // A text node holding any character in the common CJK
                                        // ideograph range is taken as the location, and later
                                        // matches overwrite earlier ones.
                                        val p = Pattern.compile("[\u4e00-\u9fa5]")
                                        val m = p.matcher(text)
                                        if (m.find()) {
                                            var addressTemp = text
                                            // Drops everything up to and including the first "国".
                                            // For example, "中国 广东省 广州市" becomes "广东省 广州市", and
                                            // then "广东广州" after the replacements below.
                                            val index = addressTemp.indexOf("国")
                                            if (index >= 0 && index < addressTemp.length) {
                                                addressTemp = addressTemp.substring(index + 1, addressTemp.length).trim()
                                            }
                                            addressTemp = simplifyProvince(addressTemp)
                                                .replace("省", "")
                                                .replace("市", "")
                                                .replace(" ", "")
                                            address = addressTemp
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Logger.debug("IPGeoUtil", "Hao7188 IP定位成功：IP = $ip，地址 = $address")
                // The IP and the location are found independently, so either one may be empty in a
                // success call.
                callback(ip, address)
            } catch (e: Throwable) {
                Logger.error("IPGeoUtil", "Hao7188 IP定位失败：${e.message ?: e.javaClass.name}")
                callback(null, null)
            }
        }
    }

    /**
     * 使用搜狐接口获取本机 IP 与地址。
     */
    fun getGeoSohu(callback: (String?, String?) -> Unit) {
        // Takes no ip parameter, so it can only report the caller's own address.
        val url = "https://pv.sohu.com/cityjson?ie=utf-8"
        HttpClient.getInstance()
            .get(url)
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String?> {
                override fun onResponse(response: Response<ResponseBody>, body: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && body != null) {
                        // 截取响应中第一个 '{' 到最后一个 '}' 之间的 JSON
                        var startIndex = -1
                        var endIndex = -1
                        // Takes the text from the first '{' through the last '}', dropping any
                        // wrapper around the JSON object.
                        for (i in body.indices) {
                            if (body[i] == '{') {
                                startIndex = i
                                break
                            }
                        }
                        for (i in body.length - 1 downTo 0) {
                            if (body[i] == '}') {
                                endIndex = i
                                break
                            }
                        }
                        // Makes the end exclusive for substring. With no '}', endIndex becomes 0;
                        // that, like a missing '{' (start -1), makes substring throw into the
                        // catch below.
                        endIndex += 1
                        try {
                            val jsonString = body.substring(startIndex, endIndex)
                            val jsonObject = JSONObject(jsonString)
                            // optString returns "" for a missing key, so a success call can carry
                            // empty strings.
                            val ip = jsonObject.optString("cip")
                            val rawAddress = jsonObject.optString("cname")
                            val address = simplifyProvince(rawAddress)
                            Logger.debug("IPGeoUtil", "sohu 本机IP = $ip，地址 = $address")
                            callback(ip, address)
                            return
                        } catch (e: Throwable) {
                            Logger.error("IPGeoUtil", "sohu 本机IP获取失败：${e.message ?: e.javaClass.name}")
                        }
                    } else {
                        Logger.error("IPGeoUtil", "sohu 本机IP获取失败：${response.code()}，${response.message()}")
                    }
                    callback(null, null)
                }

                override fun onError(t: Throwable) {
                    Logger.error("IPGeoUtil", "sohu 本机IP获取失败：${t.message ?: t.javaClass.name}")
                    callback(null, null)
                }
            })
    }

    /**
     * 使用 useragentinfo.com 接口获取 IP 定位。
     * @param ip 指定 IP，为空串时查询本机 IP。
     */
    fun getGeoUseragentInfo(ip: String, callback: (String?, String?) -> Unit) {
        // As in the pconline method, an empty ip queries the caller's own address.
        val url = if (ip.isEmpty()) "https://ip.useragentinfo.com/json" else "https://ip.useragentinfo.com/json?ip=$ip"
        HttpClient.getInstance()
            .get(url)
            .setConverter(StringResponseConverter())
            .enqueue(object : RequestCallback<String?> {
                override fun onResponse(response: Response<ResponseBody>, body: String?, errorBody: ResponseBody?) {
                    if (response.isSuccessful && body != null) {
                        try {
                            val jsonObject = JsonParser.parseString(body).asJsonObject
                            // Unlike the pconline method, an empty or missing ip is still reported
                            // as a success.
                            val rawIP = jsonObject.get("ip")?.asString ?: ""
                            var address = ""
                            val rawCity = jsonObject.get("city")?.asString ?: ""
                            val rawPro = jsonObject.get("province")?.asString ?: ""
                            val pro = simplifyProvince(rawPro)
                            if (pro.isNotEmpty()) address = pro
                            // Uses the same province-then-city rule; for example, "西藏自治区" with
                            // "拉萨市" gives "西藏拉萨市".
                            if (rawCity.isNotEmpty() && (pro.isEmpty() || pro != rawCity)) {
                                address += if (!rawCity.endsWith("市")) "${rawCity}市" else rawCity
                            }
                            Logger.debug("IPGeoUtil", "UseragentInfo IP定位成功：IP = $rawIP，地址 = $address")
                            callback(rawIP, address)
                            return
                        } catch (e: Exception) {
                            Logger.error("IPGeoUtil", "UseragentInfo IP定位失败：${e.message ?: e.javaClass.name}")
                        }
                    } else {
                        Logger.error("IPGeoUtil", "UseragentInfo IP定位失败：${response.code()}，${response.message()}")
                    }
                    callback(null, null)
                }

                override fun onError(t: Throwable) {
                    Logger.error("IPGeoUtil", "UseragentInfo IP定位失败：${t.message ?: t.javaClass.name}")
                    callback(null, null)
                }
            })
    }

    /** 简化省份名称或地址。 */
    fun simplifyProvince(province: String): String {
        // Replaces each full autonomous-region name wherever it occurs, so it also works on whole
        // addresses: "新疆维吾尔自治区乌鲁木齐市" becomes "新疆乌鲁木齐市". Other text, including empty input, is
        // returned unchanged.
        return province
            .replace("内蒙古自治区", "内蒙古")
            .replace("新疆维吾尔自治区", "新疆")
            .replace("广西壮族自治区", "广西")
            .replace("宁夏回族自治区", "宁夏")
            .replace("西藏自治区", "西藏")
    }
}
