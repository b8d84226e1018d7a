/*
 * Robolectric tests of the home and skin-list screens against the stub backend on PORT. They cover
 * category and skin lists, their error and retry paths, search, bottom navigation, the
 * back-to-exit toast, and the endorsement and rate prompts driven by counters. Several tests stop
 * the shared server to force a failure and start it again before retrying. The prefs value is the
 * raw preference store, so counters and stored ids are set and read by key.
 */
package id.mecha.mlskinstool

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import backend.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import entity.ScriptInfo
import id.mecha.favorite.FavoriteFragment
import id.mecha.mlskinstool.feature.ui.DetailActivity
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.mlskinstool.feature.ui.ScriptActivity
import id.mecha.more.MoreFragment
import app.script.AdapterNullCheck
import app.script.HomeFragment
import app.ui.adapter.LoadStateAdapter
import androidx.paging.LoadState
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.job
import java.io.IOException
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefCommonsHelper
import prefs.PrefManager
import ui.dialog.EndorseDialog
import ui.dialog.RateDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeTest : AppTest() {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private val prefs get() = GlobalContext.get().get<PrefManager>().pref

    /**
     * Collects the text of the given view in each visible row; rows without that view are skipped.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun categoriesListAndTappingOneOpensItsSkins() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { texts(list, R.id.tvName).size == 3 }
        // Categories arrive in backend order, with their download counts shown as text.
        assertEquals(listOf("Fighter", "Mage", "Marksman"), texts(list, R.id.tvName))
        assertEquals(listOf("120", "85", "40"), texts(list, R.id.tvCountDownload))
        assertEquals(View.GONE, home.findViewById<View>(R.id.mShimmerViewContainer).visibility)
        // Starting home asks for the notification permission, and the loading shimmer is gone once
        // rows exist.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())

        list.getChildAt(1).performClick()
        // The tapped second category's id is stored under spIdCategory before ScriptActivity
        // starts, since that screen takes its category from preferences, as openScripts shows.
        assertEquals(2, prefs.getInt("spIdCategory", 0))
        assertEquals(ScriptActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertEquals(R.anim.fade_in, shadowOf(home).pendingTransitionEnterAnimationResourceId)
    }

    @Test
    fun failedLoadShowsErrorAndRetryLoadsAgain() {
        // With the server down, the first load fails and shows the error text and the retry
        // button.
        server?.stop()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val retry = home.findViewById<View>(R.id.button_retry)
        waitFor { retry.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.text_view_error).visibility)
        server = StubBackend.start(PORT)
        // Retry reloads from the restarted server, and the button hides once rows arrive.
        retry.performClick()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { texts(list, R.id.tvName).size == 3 }
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun endorsementAndRatePromptsFollowTheirCounters() {
        // With the counters preset to 2 and 9, one launch raises them to 3 and 10, and at those
        // values both the endorsement and the rate dialog appear.
        prefs.edit().putInt("spCountEndorse", 2).putInt("spCountRate", 9).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialogs = { home.supportFragmentManager.fragments.filter { it is EndorseDialog || it is RateDialog } }
        waitFor { dialogs().size == 2 }
        assertEquals(3, prefs.getInt("spCountEndorse", 0))
        assertEquals(10, prefs.getInt("spCountRate", 0))
        val endorse = dialogs().first { it is EndorseDialog }
        // The endorsement dialog shows an entry from the fetched endorsements.
        assertEquals("Skin Gallery Pro", endorse.requireView().findViewById<TextView>(R.id.tvName).text)
        // The fetch filled the cache; the next views count from it and rating stops the rate prompt.
        assertEquals(2, GlobalContext.get().get<PrefCommonsHelper>().getEndorseList()?.size)
        GlobalContext.get().get<PrefCommonsHelper>().pref.edit().putBoolean("spIsRate", true).commit()
        // With spIsRate true, the rate counter is put one below 20, as 9 was one below 10, so any
        // missing prompt is due to the rating alone.
        prefs.edit().putInt("spCountRate", 19).commit()
        // The dialogs are removed so that only ones shown later are counted.
        dialogs().forEach { home.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        // Each round trip rebuilds HomeFragment, and its view must exist before the next switch.
        repeat(3) {
            nav.selectedItemId = R.id.nav_favorite
            nav.selectedItemId = R.id.nav_home
            waitFor { home.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null } }
        }
        // Three rebuilds raise the endorsement counter from 3 to 6, one each, and only an
        // endorsement dialog is present.
        assertEquals(6, prefs.getInt("spCountEndorse", 0))
        assertEquals(listOf(EndorseDialog::class.java), dialogs().map { it.javaClass })
    }

    @Test
    fun noActiveEndorsementShowsNoDialogFetchedOrCached() {
        server?.stop()
        // Copies the stub data with every is_active flag set to false into a temporary directory
        // and serves that copy instead.
        val data = java.nio.file.Files.createTempDirectory("backend").toFile()
        java.io.File(data, "data.json").writeText(
            java.io.File("stubs/backend/data.json").readText().replace("\"is_active\": true", "\"is_active\": false")
        )
        server = StubBackend.start(PORT, data)
        prefs.edit().putInt("spCountEndorse", 2).commit()
        val fetched = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The first launch fetches, and the two inactive entries are still cached.
        waitFor { GlobalContext.get().get<PrefCommonsHelper>().getEndorseList()?.size == 2 }
        // The second launch reads the endorsements from the cache.
        val cached = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        // Two launches leave the counter one above the preset, and neither screen shows a dialog
        // because no entry is active.
        assertEquals(3, prefs.getInt("spCountEndorse", 0))
        assertTrue(listOf(fetched, cached).all { home -> home.supportFragmentManager.fragments.none { it is EndorseDialog } })
    }

    @Test
    fun bottomNavSwitchesTabsAndBackTwiceLeaves() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        val shown = { home.supportFragmentManager.findFragmentById(R.id.frameContainer) }
        nav.selectedItemId = R.id.nav_favorite
        waitFor { shown() is FavoriteFragment }
        nav.selectedItemId = R.id.nav_more
        waitFor { shown() is MoreFragment }
        nav.selectedItemId = R.id.nav_home
        waitFor { shown() is HomeFragment }
        // The first back press only shows the toast; the second finishes the activity.
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.isFinishing)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    /**
     * Stores category 1 because ScriptActivity takes its category from preferences. The given
     * intent keeps its extras and only gets its target class set.
     */
    private fun openScripts(intent: Intent = Intent()): ScriptActivity {
        prefs.edit().putInt("spIdCategory", 1).commit()
        intent.setClass(RuntimeEnvironment.getApplication(), ScriptActivity::class.java)
        return Robolectric.buildActivity(ScriptActivity::class.java, intent).setup().get()
    }

    @Test
    fun skinsOfTheStoredCategoryAndTappingOneOpensItsDetail() {
        val scripts = openScripts()
        val list = scripts.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { texts(list, R.id.tvName).size == 6 }
        // Category 1 has six skins in the stub data, listed starting from Obsidian Blade.
        assertEquals(listOf("Obsidian Blade", "Thunder Fist"), texts(list, R.id.tvName).take(2))
        list.getChildAt(0).performClick()
        // The tapped skin is saved as JSON under spSaveScript, and the same ScriptInfo goes to
        // DetailActivity in the SCRIPT extra.
        val saved = Gson().fromJson(prefs.getString("spSaveScript", null), ScriptInfo::class.java)
        val started = app.nextStartedActivity
        assertEquals(DetailActivity::class.java.name, started.component?.className)
        assertEquals(saved, started.getParcelableExtra<ScriptInfo>("SCRIPT"))
        assertEquals(11, saved.id)
        scripts.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(scripts.isFinishing)
    }

    @Test
    fun failedSkinsLoadShowsErrorAndTheLoadStateRowRetriesIt() {
        server?.stop()
        val scripts = openScripts()
        waitFor { scripts.findViewById<View>(R.id.button_retry).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, scripts.findViewById<View>(R.id.text_view_error).visibility)
        // The load state row is built and bound by hand with an error, to check that it shows the
        // exception message and a retry button.
        val row = LoadStateAdapter(AdapterNullCheck(scripts))
        val holder = row.onCreateViewHolder(scripts.findViewById(R.id.recycler_view), LoadState.Error(IOException("offline")))
        row.onBindViewHolder(holder, LoadState.Error(IOException("offline")))
        val retry = holder.itemView.findViewById<View>(R.id.btnRetry)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals("offline", holder.itemView.findViewById<TextView>(R.id.tvError).text)
        server = StubBackend.start(PORT)
        // The row's retry reaches the activity's list, which reloads from the restarted server and
        // hides the error text.
        retry.performClick()
        val list = scripts.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { texts(list, R.id.tvName).size == 6 }
        assertEquals(View.GONE, scripts.findViewById<View>(R.id.text_view_error).visibility)
    }

    @Test
    fun hiddenSkinsAndSearchShowTheirMatchesOnly() {
        // With IS_HIDE_SKINS set, the list holds only the hidden skin.
        val hidden = openScripts(Intent().putExtra("IS_HIDE_SKINS", true))
        val hiddenList = hidden.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { texts(hiddenList, R.id.tvName).isNotEmpty() }
        assertEquals(listOf("Hidden Legend"), texts(hiddenList, R.id.tvName))

        val scripts = openScripts()
        val list = scripts.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { texts(list, R.id.tvName).size == 6 }
        val search = scripts.findViewById<SearchView>(R.id.searchView)
        // Typing without submitting leaves the list unfiltered; only a submitted query filters it.
        search.setQuery("broken", false)
        settle()
        assertEquals(6, texts(list, R.id.tvName).size)
        search.setQuery("broken", true)
        waitFor { texts(list, R.id.tvName) == listOf("Broken Skin") }
        // A new search replaces the running one, with its cached pages.
        val jobs = { listOf(scripts.lifecycleScope, scripts.viewModel.viewModelScope).sumOf { it.coroutineContext.job.children.count() } }
        // Counts the child jobs of the activity's and the ViewModel's scopes while the first
        // search is live.
        val searching = jobs()
        search.setQuery("nothing like this", true)
        waitFor { scripts.findViewById<View>(R.id.text_view_empty).visibility == View.VISIBLE }
        // An equal count means the second search added no jobs on top of the first search's jobs.
        assertEquals(searching, jobs())
    }
}
