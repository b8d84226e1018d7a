/*
 * Robolectric tests of HomeActivity's More tab and of ThemeChoiceListener. The first test stores a
 * package id and description in the Koin-provided PrefCommonsHelper, builds HomeActivity, and
 * switches the bottom navigation to More. It then clicks each row and checks the intent that the
 * shadow activity recorded. Next it submits the feedback sheet and picks an entry in the theme
 * dialog. The second test calls the listener directly with dialog indices. The default night mode
 * is process-wide static state, so the first test puts it back to follow-system before it ends.
 */
package id.mecha.mlskinstool

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import feedback.ModalBottomMailFeedback
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.more.MoreFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PrefCommonsHelper
import utils.ThemeChoiceListener

@RunWith(RobolectricTestRunner::class)
class MoreTest : AppTest() {
    @Test
    fun moreTabShowsTheDescriptionAndEachRowStartsItsIntent() {
        // The prefs are written before HomeActivity is built, so the More screen can show them.
        // The share link checked below carries this same package id.
        val prefs = GlobalContext.get().get<PrefCommonsHelper>()
        prefs.setSpPackageApp("id.mecha.mlskinstool")
        prefs.setSpDescApp("Skins by category")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_more
        // Changing the selected tab swaps the fragment asynchronously, so waitFor idles the main
        // looper until MoreFragment sits in frameContainer.
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frameContainer) is MoreFragment }
        val more = home.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView()
        assertEquals("Skins by category", more.findViewById<TextView>(R.id.tvDescApp).text)
        // Clicks one row and pops the intent it started. nextStartedActivity removes the intent it
        // returns, so each call sees only its own row's intent, or null if that row started
        // nothing.
        val started = { row: Int -> more.findViewById<View>(row).performClick(); shadowOf(home).nextStartedActivity }

        assertEquals(Settings.ACTION_LOCALE_SETTINGS, started(R.id.llChangeLanguage).action)
        // Sharing goes through a chooser, and the actual send intent is nested under EXTRA_INTENT.
        val share = started(R.id.llShareApp)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("https://play.google.com/store/apps/details?id=id.mecha.mlskinstool", sent.getStringExtra(Intent.EXTRA_TEXT))
        // Rating uses the market: scheme, while the other-apps row opens a web page on the store.
        assertEquals("market://details?id=id.mecha.mlskinstool", started(R.id.llRateApp).dataString)
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", started(R.id.llOtherApp).dataString)

        more.findViewById<View>(R.id.llFeedback).performClick()
        // The feedback sheet is a fragment whose view appears only after a later looper pass. The
        // button lookup below needs that view.
        waitFor { home.supportFragmentManager.fragments.any { it is ModalBottomMailFeedback && it.view != null } }
        val sheet = home.supportFragmentManager.fragments.first { it is ModalBottomMailFeedback }
        sheet.requireView().findViewById<Button>(R.id.btnSubmit).performClick()
        // Submitting also goes through a chooser. The unwrapped mail intent is SENDTO with bare
        // mailto: data, and the recipient is the first element of EXTRA_EMAIL.
        val mail = shadowOf(home).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        more.findViewById<View>(R.id.llChangeTheme).performClick()
        val themes = ShadowDialog.getLatestDialog() as AlertDialog
        // Index 1 is the dark choice, matching the mapping the second test checks. Picking it
        // should also dismiss the dialog.
        themes.listView.performItemClick(null, 1, 1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertFalse(themes.isShowing)
        // Resets the global mode so later tests do not start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun themeChoiceAppliesLightDarkOrSystem() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = AlertDialog.Builder(home).show()
        // The listener takes HomeActivity for both of its arguments.
        val listener = ThemeChoiceListener(home, home)
        // Pairs each expected mode with the dialog index that picks it: 1 gives YES, 0 gives NO,
        // and 2 gives FOLLOW_SYSTEM. Each step sets a different mode from the one before, so a
        // listener that ignored `which` would fail.
        listOf(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            .zip(listOf(1, 0, 2)).forEach { (mode, which) ->
                listener.onClick(dialog, which)
                assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            }
        // The listener dismisses the dialog it is given.
        assertFalse(dialog.isShowing)
    }
}
