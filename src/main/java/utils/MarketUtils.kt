/*
 * Stateless helpers for fragment swaps, dialog tags, toasts, night mode, and opening links or the
 * store. Every intent goes through the private start helper. start adds FLAG_ACTIVITY_NEW_TASK and
 * turns "no app can open this" into a logged false, not a crash.
 */
package utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Screen, link and store helpers shared by the screens.
 */
object MarketUtils {
    /**
     * replace() removes whatever fragments are in the container first. commit() is asynchronous,
     * and throws if the activity has already saved its state.
     */
    fun replaceFragment(activity: FragmentActivity, containerId: Int, fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }

    /**
     * Example: a HomeActivity context gives "dialog_HomeActivity".
     */
    fun dialogTag(context: Context): String = "dialog_" + context.javaClass.simpleName

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns only the night bits of uiMode; compare them with Configuration.UI_MODE_NIGHT_YES or
     * UI_MODE_NIGHT_NO.
     */
    fun getNightMode(context: Context): Int =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

    /**
     * Any app that can view the URI may handle it, and the user may be asked to choose.
     */
    fun openLink(context: Context, marketLink: String) = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)))

    /**
     * Restricted to the Chrome package, so nothing opens when Chrome is missing. start then logs
     * and returns false.
     */
    fun openWithChrome(context: Context, url: String) =
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.chrome"))

    /**
     * Same as openLink: no browser is singled out.
     */
    fun openWithBrowser(context: Context, url: String) = openLink(context, url)

    /** Opens the app's page in the Play Store app, or on the web when no store app can. */
    fun openMarket(context: Context, packageId: String) {
        // Tries the market: scheme first, and falls back to the web page only when no app handles
        // it.
        if (!start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId")))) {
            openLink(context, "https://play.google.com/store/apps/details?id=$packageId")
        }
    }

    /**
     * NEW_TASK lets a non-Activity context start the intent. The Boolean tells callers whether
     * anything opened.
     */
    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        Log.e("MarketUtils", e.message.toString())
        // No app can handle the intent: logged only, and false lets the caller fall back.
        false
    }
}
