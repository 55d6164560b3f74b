package util

import java.text.DecimalFormat

object FormatUtil {
    /** size in bytes as B, KB, MB or GB, with format (default two decimals at most). */
    fun formatFileSize(size: Long, format: DecimalFormat?): String {
        val df = format ?: DecimalFormat("0.##")
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return df.format(value) + units[unit]
    }
}
