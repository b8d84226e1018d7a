/*
 * Robolectric tests of the skin detail screen and of favourites. They drive DetailActivity with a
 * ScriptInfo in its SCRIPT extra and read the stored favourites straight from the DAO. Tutorials
 * come from the stub backend or from the copy cached in PrefCommonsHelper. The favourites tab of
 * HomeActivity is checked to follow the DAO as rows are added and removed.
 */
package id.mecha.mlskinstool

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.favorite.FavoriteEntity
import app.tutorial.model.TutorialModel
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationView
import data.AppStatus
import entity.ScriptInfo
import id.mecha.mlskinstool.feature.ui.DetailActivity
import id.mecha.mlskinstool.feature.ui.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefCommonsHelper
import skin.SkinDao

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DetailFavoritesTest : AppTest() {
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private val skin = ScriptInfo(11, "Obsidian Blade", "img/s11.png", "zip/s11.zip", 10)

    private fun openDetail(script: ScriptInfo = skin): DetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("SCRIPT", script)
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    /**
     * Takes the first value the DAO's flow emits, a snapshot of the favourites at that moment,
     * which is why callers poll it with waitFor.
     */
    private fun favorites() = runBlocking { GlobalContext.get().get<SkinDao>().getFavorites().first() }

    /**
     * Reads one text per visible row, skipping rows that lack that view.
     */
    private fun rows(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    @Test
    fun detailShowsTheSkinAndItsTutorials() {
        val detail = openDetail()
        assertEquals("Obsidian Blade", detail.findViewById<TextView>(R.id.tvName).text)
        val background = detail.findViewById<ImageView>(R.id.ivAllSkin).drawable
        // Without a night qualifier, the light background resource is used.
        assertEquals(R.drawable.bg_detail_skin_light, shadowOf(background).createdFromResId)
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        // The three tutorials fill a grid of three columns, and the fetched list is also kept in
        // PrefCommonsHelper.
        waitFor { rows(list, R.id.tvTitle).size == 3 }
        assertEquals(3, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(3, GlobalContext.get().get<PrefCommonsHelper>().getTutorials()?.size)
        // Tapping a tutorial hands its video address to an ACTION_VIEW intent.
        list.getChildAt(0).performClick()
        val opened = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.startsWith("https://www.youtube.com/watch?v="))
        detail.findViewById<View>(R.id.cvBack).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeShowsTheDarkBackground() {
        val background = openDetail().findViewById<ImageView>(R.id.ivAllSkin).drawable
        assertEquals(R.drawable.bg_detail_skin_dark, shadowOf(background).createdFromResId)
    }

    @Test
    fun tutorialsComeFromTheCacheOnlyWhenTheSettingIsOffAndACacheExists() {
        val prefs = GlobalContext.get().get<PrefCommonsHelper>()
        // With the tutorial setting off and a cached list present, stopping the server leaves the
        // cache as the only possible source.
        prefs.saveSettings(listOf(AppStatus("tutorial", false)))
        prefs.saveTutorials(listOf(TutorialModel("Cached", "https://www.youtube.com/watch?v=cached00000")))
        server?.stop()
        val list = openDetail().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(list, R.id.tvTitle) == listOf("Cached") }

        // An empty cache counts as none: with the server back, the three tutorials are fetched
        // even though the setting is off.
        prefs.saveTutorials(emptyList())
        server = backend.StubBackend.start(PORT)
        val fetched = openDetail().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { rows(fetched, R.id.tvTitle).size == 3 }
    }

    @Test
    fun favouriteAddedShownOpenedAndRemoved() {
        val detail = openDetail()
        detail.findViewById<View>(R.id.llFav).performClick()
        waitFor { favorites().size == 1 }
        // The stored row keeps the name, image and zip paths, with the script id 11 last and its
        // own generated id.
        assertEquals(FavoriteEntity(favorites()[0].id, "Obsidian Blade", "img/s11.png", "zip/s11.zip", 11), favorites()[0])

        GlobalContext.get().get<PrefCommonsHelper>().saveEndorse(
            listOf(config.EndorseItem(1, "Skin Gallery Pro", "img/e1.png", "https://example.com/gallery", 3, true))
        )
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_favorite
        val list = { home.findViewById<RecyclerView>(R.id.recyclerView) }
        // The saved endorsement comes first, then the favourite.
        waitFor { list() != null && rows(list(), R.id.tvName) == listOf("Skin Gallery Pro", "Obsidian Blade") }

        list().getChildAt(0).performClick()
        assertEquals("https://example.com/gallery", app.nextStartedActivity.dataString)
        list().getChildAt(1).performClick()
        val opened = app.nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component?.className)
        // The detail opened from a favourite gets only the fields the favourite stores, so it
        // equals a ScriptInfo built without the fifth argument.
        assertEquals(ScriptInfo(11, "Obsidian Blade", "img/s11.png", "zip/s11.zip"), opened.getParcelableExtra<ScriptInfo>("SCRIPT"))

        // Tapping the favourite button on a skin that is already stored removes it.
        openDetail(opened.getParcelableExtra("SCRIPT")!!).findViewById<View>(R.id.llFav).performClick()
        waitFor { favorites().isEmpty() }
        val lottie = home.findViewById<LottieAnimationView>(R.id.lottie)
        // The home list follows the DAO without being reopened: it empties and shows the
        // empty-state animation.
        waitFor { lottie.visibility == View.VISIBLE && list().childCount == 0 }
    }
}
