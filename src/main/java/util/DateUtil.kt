package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** The day of millis, as yyyy-MM-dd in the device's time zone. */
    fun formatDate(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
}
