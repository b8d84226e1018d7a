/*
 * Robolectric tests that drive real activities against AdStub and check where and when ads appear.
 * AdStub decides per network whether a load fills and records load and show events. Each test
 * first stores an AdConfig through PrefCommonsHelper, then builds screens and waits on AdManager's
 * static slots, the stub's event list or the laid-out rows. Because those slots are static, they
 * are emptied after every test.
 */
package id.mecha.mlskinstool

import adstub.AdStub
import adstub.AdStub.Net
import ads.AdManager
import ads.NativeAdLoaders
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.favorite.FavoriteEntity
import app.install.InstallDialogFragment
import app.skins.ContentAdapter
import app.ui.adapter.MaxAdViewHolder
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import id.mecha.mlskinstool.databinding.MaxAdBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.startapp.sdk.ads.nativead.NativeAdDetails
import config.AdConfig
import entity.ScriptCategory
import entity.ScriptInfo
import id.mecha.mlskinstool.feature.ui.DetailActivity
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.mlskinstool.feature.ui.ScriptActivity
import id.mecha.mlskinstool.feature.ui.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import prefs.PrefManager
import skin.SkinDao

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AdsTest : AppTest() {
    /**
     * Shadow of the running application, through which the tests read the activities it was asked
     * to start.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Saves the given configs through the PrefCommonsHelper the app itself resolves from Koin, so
     * it must run before the screen that reads them is built.
     */
    private fun configure(vararg configs: AdConfig) = GlobalContext.get().get<PrefCommonsHelper>().saveAdmob(configs.toList())

    @After
    fun emptySlots() {
        // AdManager keeps loaded interstitials and the ready flag in static fields that outlive a
        // test, so a leftover ad could otherwise be shown or counted in the next test.
        AdManager.interstitialAd = null
        AdManager.pagInterstitialAd = null
        AdManager.startIoReady = false
    }

    @Test
    fun splashShowsAFilledAppOpenAdThenGoesOnAndSkipsWhenDisabled() {
        // Each run resets the stub and lets ADMOB fill exactly when the expected events include
        // its show. It then starts the splash and waits until the splash launches HomeActivity;
        // the recorded events must match the list in both content and order.
        val splash = { events: List<String> ->
            AdStub.reset()
            AdStub.setFill(Net.ADMOB, "admob app-open show" in events)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            waitFor { app.peekNextStartedActivity() != null }
            assertEquals(HomeActivity::class.java.name, app.nextStartedActivity.component?.className)
            assertEquals(events, AdStub.events())
        }
        configure(AdConfig("splash_add", true, 3, "admob-open", "", "pangle-open", ""))
        // ADMOB fills, so its app-open ad loads and shows and no other network is tried.
        splash(listOf("admob app-open load", "admob app-open show"))
        // ADMOB does not fill, so Pangle's load follows. Pangle is unfilled after the reset, so
        // nothing shows, yet the splash still moves on to HomeActivity.
        splash(listOf("admob app-open load", "pangle app-open load"))
        configure(AdConfig("splash_add", false, 3, "admob-open", "", "pangle-open", ""))
        // With the switch off, the splash loads nothing at all and goes straight on.
        splash(emptyList())
    }

    @Test
    fun interstitialsPreloadInNetworkOrderAndShowOnTheCountedOpen() {
        // With a count of 2, the second counted opening is the one that shows the interstitial.
        configure(AdConfig("interstisial_activity", true, 2, "admob-inter", "", "pangle-inter", "startio-inter"))
        AdStub.setFill(Net.STARTIO, true)
        // Only the STARTIO network fills at first, so the first HomeActivity readies its
        // interstitial.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { AdManager.startIoReady }
        AdStub.setFill(Net.PANGLE, true)
        // Once Pangle fills, a second HomeActivity preloads Pangle's interstitial too, while
        // ADMOB, never filled, leaves its slot empty.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { AdManager.pagInterstitialAd != null }
        assertNull(AdManager.interstitialAd)

        val counter = GlobalContext.get().get<PrefManager>()
        counter.setCounter(0)
        val skin = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java).putExtra("SCRIPT", ScriptInfo(11))
        Robolectric.buildActivity(DetailActivity::class.java, skin).setup()
        // The first detail opening only counts, taking the counter from 0 to 1.
        assertEquals(1, counter.getCounter())
        Robolectric.buildActivity(DetailActivity::class.java, skin).setup()
        // The second opening reaches the count: Pangle's ad shows ahead of the STARTIO one that is
        // also ready. The counter is then reset to 0 and the Pangle slot is emptied.
        waitFor { "pangle interstitial show" in AdStub.events() }
        assertEquals(0, counter.getCounter())
        assertNull(AdManager.pagInterstitialAd)

        AdStub.setFill(Net.ADMOB, true)
        // With the counter back at 0, ScriptActivity openings count too. The first one preloads
        // the newly filling ADMOB interstitial, and the second shows it and resets the counter
        // again.
        Robolectric.buildActivity(ScriptActivity::class.java).setup()
        waitFor { AdManager.interstitialAd != null }
        Robolectric.buildActivity(ScriptActivity::class.java).setup()
        waitFor { "admob interstitial show" in AdStub.events() }
        assertEquals(0, counter.getCounter())
    }

    @Test
    fun pagedListEndsEachPageWithTheFirstNetworkThatFills() {
        // ADMOB's id is empty and only STARTIO fills, so each page must end with STARTIO's native
        // ad.
        configure(AdConfig("native_list", true, 3, "", "", "pangle-native", "startio-native"))
        AdStub.setFill(Net.STARTIO, true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = (list.adapter as ConcatAdapter).adapters.filterIsInstance<ContentAdapter>().single()
        // The stub backend's three categories plus one ad make four items, with the ad last.
        waitFor { adapter.itemCount == 4 }
        assertTrue(adapter.snapshot().items.take(3).all { it is ScriptCategory })
        assertTrue(adapter.snapshot().items[3] is NativeAdDetails)
        waitFor { list.childCount == 4 }
        // The ad row must be bound and showing the stub's title, not just present in the data.
        assertEquals("Test ad", list.getChildAt(3).findViewById<TextView>(R.id.tvTitle).text)
    }

    /**
     * Inserts count favourites named from Skin 0 upward with uid from 1 upward. runBlocking lets
     * each insert finish before the screen reads them.
     */
    private fun favourites(count: Int) = runBlocking {
        repeat(count) { GlobalContext.get().get<SkinDao>().insert(FavoriteEntity(name = "Skin $it", uid = it + 1)) }
    }

    private fun favouritesList(home: HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get(), rows: Int = 6): List<Any> {
        val nav = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        // Selects the favourites tab only when it is not already selected, so a reused
        // HomeActivity is not switched again.
        if (nav.selectedItemId != R.id.nav_favorite) nav.selectedItemId = R.id.nav_favorite
        val list = { home.findViewById<RecyclerView>(R.id.recyclerView) }
        // Waits for the expected row count, then settles so no late bind changes the rows being
        // read. Rows without a name view are reported as "ad". The default of 6 is the endorsement
        // row, four favourites and one ad.
        waitFor { list() != null && list().childCount == rows }
        settle()
        return (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.tvName)?.text ?: "ad" }
    }

    @Test
    fun favouritesGetTheirNativeAdAtTheFourthPlace() {
        favourites(4)
        configure(AdConfig("native_favorite_list", true, 3, "", "", "", "startio-native"))
        AdStub.setFill(Net.STARTIO, true)
        // The endorsement entry leads and favourites follow latest first. The ad takes the fourth
        // row, after three content rows.
        assertEquals(listOf("Skin Gallery Pro", "Skin 3", "Skin 2", "ad", "Skin 1", "Skin 0"), favouritesList())
        // Switching the slot to ADMOB alone on a new HomeActivity gives the same layout, so the
        // ad's position does not depend on the network.
        configure(AdConfig("native_favorite_list", true, 3, "admob-native", "", "", ""))
        AdStub.setFill(Net.STARTIO, false)
        AdStub.setFill(Net.ADMOB, true)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertEquals(listOf("Skin Gallery Pro", "Skin 3", "Skin 2", "ad", "Skin 1", "Skin 0"), favouritesList(home.get()))
        // Coming back to the screen again and again keeps one list and one ad.
        repeat(2) { home.pause().resume() }
        runBlocking { GlobalContext.get().get<SkinDao>().insert(FavoriteEntity(name = "Skin 4", uid = 5)) }
        // The new Skin 4 goes to the top and the ad still sits fourth, pushing Skin 2 below it,
        // for seven rows in all.
        assertEquals(listOf("Skin Gallery Pro", "Skin 4", "Skin 3", "ad", "Skin 2", "Skin 1", "Skin 0"), favouritesList(home.get(), 7))
    }

    @Test
    fun startIoListAdsAreSpacedByTheCount() {
        configure(AdConfig("native_favorite_list", true, 3, "", "", "", "startio-native", true))
        AdStub.setFill(Net.STARTIO, true)
        val items = MutableList<Any>(12) { "item $it" }
        var loaded = false
        val config = GlobalContext.get().get<PrefCommonsHelper>().getAdsConfig()!![0]
        // Twelve items with a count of 3 give 15 entries, with ads at 0, 4 and 8. Each ad is
        // followed by three items, and the last six items come after index 8 with no further ad,
        // so exactly three ads are added.
        NativeAdLoaders.setupStartIoList(12, config, RuntimeEnvironment.getApplication(), items, "favorite", 0, { loaded = true }, {})
        waitFor { loaded }
        assertEquals(listOf(0, 4, 8), items.indices.filter { items[it] is NativeAdDetails })
        assertEquals(15, items.size)
    }

    @Test
    fun aMaxAdViewMovesToTheHolderThatBindsItLast() {
        val context = RuntimeEnvironment.getApplication()
        // A view has one parent, so the same MaxNativeAdView bound by two holders must end up in
        // the last holder only, leaving the first holder's container empty.
        val ad = MaxNativeAdView(MaxNativeAdViewBinder.Builder(R.layout.item_ad_native_applovin).build(), context)
        val holders = List(2) { MaxAdViewHolder(MaxAdBinding.inflate(LayoutInflater.from(context))) }
        holders.forEach { it.bind(ad) }
        assertSame(holders[1].binding.root, ad.parent)
        assertEquals(0, holders[0].binding.root.childCount)
    }

    @Test
    fun installSheetFillsItsSmallAndBigSlots() {
        configure(AdConfig("native_dialog", true, 3, "", "", "", "startio-native"))
        AdStub.setFill(Net.STARTIO, true)
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putExtra("SCRIPT", ScriptInfo(11, "Obsidian Blade", "img/s11.png", "zip/s11.zip"))
        // Grants storage before the detail screen starts, as the install tests do before opening
        // this sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        detail.findViewById<android.view.View>(R.id.llMan).performClick()
        waitFor { detail.supportFragmentManager.fragments.any { it is InstallDialogFragment && it.view != null } }
        val sheet = detail.supportFragmentManager.fragments.first { it is InstallDialogFragment } as InstallDialogFragment
        val slot = { layout: FrameLayout -> layout.getChildAt(0)?.findViewById<TextView>(R.id.tvTitle)?.text }
        // Both the small and the big slot must show a bound native ad with the stub's title, and
        // the big one also carries a description view.
        waitFor { slot(sheet.getBinding().frameLayoutSmall) == "Test ad" && slot(sheet.getBinding().frameLayoutBig) == "Test ad" }
        assertNotNull(sheet.getBinding().frameLayoutBig.getChildAt(0).findViewById<TextView>(R.id.tvDescription))
        // ADMOB's fill was never switched on, so both slots were filled by STARTIO.
        assertFalse(AdStub.fills(Net.ADMOB))
    }
}
