/*
 * Declares a Bundle extension for storing a binder under a key.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

/**
 * Kotlin picks a member function over an extension with the same signature, so this call goes to
 * Bundle's own putBinder.
 */
inline fun Bundle.putBinder(key: String, binder: IBinder?) = putBinder(key, binder)
