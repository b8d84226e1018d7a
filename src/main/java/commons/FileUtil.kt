package commons

import android.util.Log
import java.io.File
import java.util.zip.ZipInputStream

object FileUtil {
    /**
     * Extracts the zip source into the folder destination; false when it is not a zip holding at
     * least one entry or cannot be written.
     */
    fun unzip(source: File, destination: String): Boolean = try {
        var entries = 0
        ZipInputStream(source.inputStream().buffered()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val target = File(destination, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    target.outputStream().use { zip.copyTo(it) }
                }
                entries++
            }
        }
        entries > 0
    } catch (e: Exception) {
        Log.e("unzip", e.message.toString())
        false
    }
}
