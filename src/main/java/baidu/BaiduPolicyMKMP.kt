package baidu

/** How the app shows account data it must not show in full. */
object BaiduPolicyMKMP {
    /** "13812345678" → "138****5678"; anything shorter than 11 characters gives "". */
    fun maskPhoneNumber(phone: String?): String {
        if ((phone?.length ?: 0) < 11) {
            return ""
        }
        return phone!!.substring(0, 3) + "****" + phone.substring(7)
    }
}
