/*
 * Streams a URL to a file on the flow's collector, reporting progress as Resource.Success percents
 * and ending with one Resource.Error on failure. The request runs with blocking execute() on
 * whatever dispatcher collects the flow. The response and the file stream are closed by use before
 * any error is emitted. Cancellation is passed on, not reported as an error.
 */
package ra

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import okhttp3.Request
import state.Resource
import java.io.File

/**
 * One shared client for all downloads, so they reuse its connection pool.
 */
private val client = OkHttpClient()

/**
 * Downloads url into file, emitting the percent done (0 to 100) as it grows, or an Error.
 */
fun fileDownloadFlow(url: String, context: Context?, file: File?): Flow<Resource<Int>> = flow {
    // error is null on success or a message. It is emitted after the try so the streams are
    // already closed.
    val error = try {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            // A non-2xx status, a missing body or a null file all give the same message with the
            // HTTP code, and nothing is written.
            if (!response.isSuccessful || body == null || file == null) {
                "Download failed: HTTP ${response.code}"
            } else {
                // contentLength() is -1 when the server sends no length. Then every chunk reports
                // 0 until the final 100.
                val total = body.contentLength()
                var done = 0L
                var percent = -1
                // Creates missing parent directories so outputStream() can open the file.
                file.parentFile?.mkdirs()
                file.outputStream().use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        // Example: total 2,000,000 and done 1,000,000 give 50. Long arithmetic
                        // keeps done * 100 from overflowing on large files.
                        val now = if (total > 0) (done * 100 / total).toInt() else 0
                        // Emits only when the whole percent changes, so a percent is sent once,
                        // not once per buffer.
                        if (now != percent) {
                            percent = now
                            emit(Resource.Success(now))
                        }
                    }
                }
                // Guarantees a final 100, covering unknown length and an empty body.
                if (percent != 100) emit(Resource.Success(100))
                null
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the collector stops the flow instead of emitting an Error.
        throw e
    } catch (e: Exception) {
        // A message-less exception falls back to its toString().
        e.message ?: e.toString()
    }
    error?.let { emit(Resource.Error(it)) }
}
