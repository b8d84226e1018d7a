/*
 * Declares Bundle extensions for storing a Size or SizeF under a key.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

inline fun Bundle.putSize(key: String, size: Size?) = putSize(key, size)

inline fun Bundle.putSizeF(key: String, value: SizeF?) = putSizeF(key, value)
