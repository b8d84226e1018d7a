package prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.install.MachoManager

/**
 * Local counters and flags: screen-open counters, prompt counters, the chosen game edition and the
 * category and script last opened.
 */
class PrefManager(context: Context) {
    val pref: SharedPreferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /** One editor shared by callers that put values and then apply() them in separate statements. */
    val editor: SharedPreferences.Editor = pref.edit()

    val countEndorse: Int get() = pref.getInt("spCountEndorse", 0)

    val countRate: Int get() = pref.getInt("spCountRate", 0)

    fun setLaunchState(state: Int) = pref.edit().putInt("spLaunchState", state).apply()

    fun getCounter(): Int = pref.getInt("spCounter", 0)

    fun setCounter(counter: Int) = pref.edit().putInt("spCounter", counter).apply()

    fun setPackageName(packageName: String) = pref.edit().putString("spPackageName", packageName).apply()

    /** True for the Global edition, which is also the default until an edition is chosen. */
    fun isSea(): Boolean =
        pref.getString("spPackageName", MachoManager.PACKAGE_NAME_GLOBAL) == MachoManager.PACKAGE_NAME_GLOBAL

    fun isAndroid11Above(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
