/*
 * Tests the start path of SplashActivity and the paging loaders against the backend that AppTest
 * starts on PORT. One test checks that the splash screen moves on to HomeActivity when the server
 * answers. Another checks that, with the server down, it shows a toast and
 * NoConnectionDialogFragment, and that Retry moves on once the server is back. The third test runs
 * each loader's PagingSource one page at a time through load. It checks the items, the prev and
 * next keys, and that a stopped server gives a LoadResult.Error.
 */
package id.mecha.mlskinstool

import android.widget.Button
import app.scripts.CategoryLoader
import app.scripts.ScriptIsHideLoader
import app.scripts.ScriptLoader
import app.scripts.ScriptRepository
import app.scripts.SearchScriptLoader
import androidx.paging.PagingSource
import backend.StubBackend
import entity.ScriptCategory
import entity.ScriptInfo
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.mlskinstool.feature.ui.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefManager
import ui.dialog.NoConnectionDialogFragment

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun startWithServerUpOpensHome() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The next activity is started only after background work finishes, so the test polls for
        // it.
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    @Test
    fun startWithServerDownShowsRetryThatOpensHomeOnceUp() {
        // The server is stopped before the splash is built, so its connection check fails.
        server?.stop()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { splash.supportFragmentManager.fragments.any { it is NoConnectionDialogFragment } }
        assertEquals(splash.getString(R.string.mohon_cek_koneksi), ShadowToast.getTextOfLatestToast())
        assertNull(app.peekNextStartedActivity())
        // Assigned back to the field so AppTest's @After stops this new server too.
        server = StubBackend.start(PORT)
        val dialog = splash.supportFragmentManager.fragments.first { it is NoConnectionDialogFragment }
        dialog.requireView().findViewById<Button>(R.id.btnRetry).performClick()
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, app.nextStartedActivity.component?.className)
    }

    /**
     * Runs a suspend load synchronously. The arguments are a Refresh with the page as key,
     * loadSize 1, and no placeholders. Pages below hold up to 4 items, so page size is not taken
     * from loadSize.
     */
    private fun load(source: PagingSource<Int, Any>, page: Int) = runBlocking {
        source.load(PagingSource.LoadParams.Refresh(page, 1, false))
    }

    @Test
    fun scriptRequestPagesCategoriesAndTheStoredCategorysScripts() {
        val context = RuntimeEnvironment.getApplication()
        val repository = GlobalContext.get().get<ScriptRepository>()
        // Invoking a loader object yields its PagingSource. All three categories come in one page,
        // so both keys are null.
        val categories = load(CategoryLoader(repository, context)(), 1) as PagingSource.LoadResult.Page
        assertEquals(listOf("Fighter", "Mage", "Marksman"), categories.data.map { (it as ScriptCategory).name })
        assertNull(categories.prevKey)
        assertNull(categories.nextKey)

        // ScriptLoader takes the category from the "spIdCategory" pref. commit writes it
        // synchronously, so the value is in place before the load.
        GlobalContext.get().get<PrefManager>().pref.edit().putInt("spIdCategory", 1).commit()
        // Category 1 has scripts 11 to 16. Page 1 returns 11 to 14 with nextKey 2. Page 2 returns
        // 15 and 16 with prevKey 1 and no nextKey, since it is the last page.
        val first = load(ScriptLoader(repository, context)(), 1) as PagingSource.LoadResult.Page
        assertEquals(listOf(11, 12, 13, 14), first.data.map { (it as ScriptInfo).id })
        assertEquals(2, first.nextKey)
        val second = load(ScriptLoader(repository, context)(), 2) as PagingSource.LoadResult.Page
        assertEquals(listOf(15, 16), second.data.map { (it as ScriptInfo).id })
        assertEquals(1, second.prevKey)
        assertNull(second.nextKey)
        // The hidden loader returns script 17, which neither regular page listed.
        val hidden = load(ScriptIsHideLoader(repository, context)(), 1) as PagingSource.LoadResult.Page
        assertEquals(listOf(17), hidden.data.map { (it as ScriptInfo).id })
        // The lowercase query "broken" matches "Broken Skin". The url is expected as the relative
        // path, unchanged.
        val found = load(SearchScriptLoader("broken", repository, context)(), 1) as PagingSource.LoadResult.Page
        assertEquals(listOf("Broken Skin"), found.data.map { (it as ScriptInfo).name })
        assertEquals("zip/broken.zip", (found.data[0] as ScriptInfo).url)

        server?.stop()
        // A failed request comes back as LoadResult.Error rather than being thrown.
        assertTrue(load(CategoryLoader(repository, context)(), 1) is PagingSource.LoadResult.Error)
    }
}
