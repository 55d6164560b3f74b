package util

import java.util.UUID

/** Names for temporary result files; the callers add the extension. */
object FileNameUtil {
    fun randomName(): String = UUID.randomUUID().toString().replace("-", "")
}
