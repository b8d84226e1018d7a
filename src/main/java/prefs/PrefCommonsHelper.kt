package prefs

import android.content.Context
import android.content.SharedPreferences
import app.tutorial.model.TutorialModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AdConfig
import config.EndorseItem
import data.AppStatus
import id.mecha.mlskinstool.R

/**
 * Keeps what the backend sent (ad config, endorsements, settings, tutorials, token) and the app's
 * own description and package, as JSON in one preferences file.
 */
class PrefCommonsHelper(private val context: Context) {
    val pref: SharedPreferences = context.getSharedPreferences("commons", Context.MODE_PRIVATE)

    fun setSpPackageApp(packageName: String) = pref.edit().putString("spPackageApp", packageName).apply()

    fun appPackageName(): String? = pref.getString("spPackageApp", null)

    fun setSpDescApp(desc: String) = pref.edit().putString("spDescApp", desc).apply()

    fun setToken(token: String?) = pref.edit().putString("spToken", token).apply()

    /** The root that relative image and zip paths are joined to; it ends with "/". */
    fun getBaseUrl(): String = context.getString(R.string.base_url) + "files/"

    fun saveAdmob(list: List<AdConfig>) = save("admob", list)

    fun getAdsConfig(): List<AdConfig>? = read("admob", object : TypeToken<List<AdConfig>>() {})

    fun saveEndorse(list: List<EndorseItem>) = save("endorse", list)

    fun getEndorseList(): List<EndorseItem>? = read("endorse", object : TypeToken<List<EndorseItem>>() {})

    fun saveSettings(list: List<AppStatus>) = save("settings", list)

    fun getSettings(): List<AppStatus>? = read("settings", object : TypeToken<List<AppStatus>>() {})

    fun saveTutorials(list: List<TutorialModel>) = save("skin", list)

    fun getTutorials(): List<TutorialModel>? = read("skin", object : TypeToken<List<TutorialModel>>() {})

    /** Stores the list with the time it was saved, which isExpired reads. */
    private fun save(key: String, list: List<Any>) = pref.edit()
        .putString(key, Gson().toJson(list))
        .putLong("${key}_time", System.currentTimeMillis())
        .apply()

    private fun <T> read(key: String, type: TypeToken<List<T>>): List<T>? =
        pref.getString(key, null)?.let { Gson().fromJson(it, type.type) }
}
