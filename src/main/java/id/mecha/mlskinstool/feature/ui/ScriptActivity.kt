/*
 * Shows a searchable two-column paged grid of ScriptInfo items and opens DetailActivity for the
 * tapped item. Each creation bumps a stored open counter. When the counter equals the configured
 * count for the activity interstitial, the activity shows one loaded ad from the AdManager
 * providers and resets the counter. ContentAdapter is built before the RecyclerView setup, the
 * load-state listener, the retry button and InitViewCoroutine use it, so that order must hold.
 * onResume asks AdManager to load the next interstitial.
 */
package id.mecha.mlskinstool.feature.ui

import app.skins.ContentAdapter
import ads.AdManager
import ads.AdmobFullScreenCallback
import ads.PangleInteractionListener
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.adapter.EventClickListener
import app.ui.adapter.LoadStateAdapter
import app.ui.adapter.UpdateClickListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.startapp.sdk.adsbase.StartAppAd
import prefs.PrefManager
import helper.ScriptEvents
import id.mecha.mlskinstool.databinding.ActivityScriptBinding
import prefs.PrefCommonsHelper
import id.mecha.mlskinstool.R
import kotlinx.coroutines.launch
import entity.ScriptInfo
import entity.ScriptCategory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.script.AdapterNullCheck
import app.script.AdapterNullCheckAlt
import app.script.AdapterRetryAction
import app.script.InitViewCoroutine
import app.script.LoadStateListener
import app.script.PagingSpanSizeLookup
import app.script.SearchQueryListener
import app.scripts.ScriptRepository

class ScriptActivity : AppCompatActivity(), ScriptEvents, EventClickListener {

    private val nativeRequest by inject<PAGNativeRequest>(mode = LazyThreadSafetyMode.NONE)
    private val interstitialRequest by inject<PAGInterstitialRequest>(mode = LazyThreadSafetyMode.NONE)
    private val admobRequest by inject<AdRequest>(mode = LazyThreadSafetyMode.NONE)
    val prefs by inject<PrefManager>(mode = LazyThreadSafetyMode.NONE)
    val prefCommonsHelper by inject<PrefCommonsHelper>(mode = LazyThreadSafetyMode.NONE)
    val viewModel: ScriptRepository by viewModel()

    val binding by lazy { ActivityScriptBinding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate before any listener or coroutine reads it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customPagingAdapter: ContentAdapter
    /**
     * Taken from the IS_HIDE_SKINS extra, and false when the extra or the extras bundle is
     * missing.
     */
    var hideSkins = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The counter persists across opens. With a configured count of 3, the third open shows an
        // ad and resets the counter to 0, so the next ad comes three opens later.
        prefs.setCounter(prefs.getCounter() + 1)

        // Show the first available interstitial once the open counter reaches the configured interval
        prefCommonsHelper.getAdsConfig()?.forEach {
            if (it.name == "interstisial_activity" &&
                prefs.getCounter() == it.count
            ) {
                (AdManager.interstitialAd?.let {
                    it.setFullScreenContentCallback(AdmobFullScreenCallback())
                    it.show(this)
                } ?: AdManager.maxInterstitialAd?.let {
                    if (it.isReady) {
                        it.showAd()
                        // Cleared after showing, so a later open can't show this same MAX ad
                        // again.
                        AdManager.maxInterstitialAd = null
                    }
                } ?: AdManager.pagInterstitialAd?.let {
                    it.setAdInteractionListener(PangleInteractionListener())
                    it.show(this)
                } ?: run {
                    if (AdManager.startIoReady) {
                        if (AdManager.startIoReady) {
                            StartAppAd.showAd(this@ScriptActivity)
                            // Reset so StartApp isn't shown again until something sets the flag
                            // back to true.
                            AdManager.startIoReady = false
                        } else {
                            Log.e("showStartIo", "ads inters null")
                        }
                    }
                })
                // Runs for the matching entry whether or not any provider actually showed an ad.
                prefs.setCounter(0)
            }
        }

        setContentView(binding.root)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        customPagingAdapter = ContentAdapter(this, this, prefCommonsHelper)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            (layoutManager as GridLayoutManager).spanSizeLookup = PagingSpanSizeLookup(this@ScriptActivity)
            // The header and footer load-state adapters wrap the paging adapter, so the recycler
            // shows loading and error rows around the pages.
            adapter =
                customPagingAdapter.withLoadStateHeaderAndFooter(
                    LoadStateAdapter(AdapterNullCheck(this@ScriptActivity)),
                    LoadStateAdapter(AdapterNullCheckAlt(this@ScriptActivity)),
                )
            setHasFixedSize(true)
        }

        // Runs onResume once more after the view is laid out, which issues another interstitial
        // load request on top of the lifecycle call.
        binding.recyclerView.post { onResume() }

        customPagingAdapter.addLoadStateListener(LoadStateListener(this))
        binding.buttonRetry.setOnClickListener { AdapterRetryAction(customPagingAdapter)() }
        supportActionBar?.hide()
        hideSkins = intent.extras?.getBoolean("IS_HIDE_SKINS") ?: false
        // Runs inside lifecycleScope, so the coroutine is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch(block = InitViewCoroutine(this))
        binding.ivBack.setOnClickListener { finish() }
        with(binding.searchView) {
            setOnQueryTextListener(SearchQueryListener(this@ScriptActivity, this))
        }
    }

    override fun openScriptDetail(script: ScriptInfo) {
        Intent(this@ScriptActivity, DetailActivity::class.java).also {
            // The script is saved as JSON in preferences and also passed as an extra. apply writes
            // asynchronously, so the detail screen may start before the write finishes.
            prefs.editor.putString("spSaveScript", Gson().toJson(script))
            prefs.editor.apply()
            it.putExtra("SCRIPT", script)
            startActivity(it)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    /**
     * Category events are ignored on this screen.
     */
    override fun onItemEvent(data: ScriptCategory) {}

    companion object {
        const val defaultValue = 0
    }

    override fun onResume() {
        super.onResume()
        // The trailing empty lambda means the load result is not used here.
        AdManager.loadInterstitial(
            context = this,
            activity = this,
            adRequest = admobRequest,
            request = interstitialRequest,
            prefCommonsHelper = prefCommonsHelper,
            adsName = "interstisial_activity"
        ) {}
    }
}
