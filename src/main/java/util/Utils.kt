package util

import android.os.Build
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun deviceInfo(): String =
    "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"

/** A plain-text multipart part. */
fun textBody(text: String): RequestBody = text.toRequestBody("text/plain".toMediaType())

object AdUtils {
    /** Native ads for a list of size items: one per four items, at least one. */
    fun getAdsCount(size: Int, from: String, extra: Any?, other: Any?): Int = maxOf(1, size / 4)
}
