package helper

import android.text.format.DateUtils
import prefs.PrefCommonsHelper

/** How long a cached backend list stays fresh. */
const val CACHE_MILLIS = DateUtils.DAY_IN_MILLIS

/**
 * True when the list saved under key was never saved or is older than CACHE_MILLIS.
 */
fun PrefCommonsHelper.isExpired(key: String): Boolean =
    System.currentTimeMillis() - pref.getLong("${key}_time", 0) > CACHE_MILLIS
