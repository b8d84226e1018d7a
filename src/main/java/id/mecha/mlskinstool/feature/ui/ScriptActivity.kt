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
import base.ScriptLoadStateAdapter
import app.ui.adapter.UpdateClickListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdRequest
import com.google.gson.Gson
import com.startapp.sdk.adsbase.StartAppAd
import common.PrefManager
import common.ScriptItemListener
import databinding.ActivityScriptBinding
import helper.PrefCommonsHelper
import id.mecha.mlskinstool.R
import kotlinx.coroutines.launch
import model.ScriptInfo
import model.ScriptItemEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.script.AdapterNullCheck
import app.script.AdapterNullCheckAlt
import app.script.InitViewCoroutine
import app.script.LoadStateListener
import app.script.PagingSpanSizeLookup
import app.script.SearchQueryListener
import app.scripts.ScriptRepository

class ScriptActivity : AppCompatActivity(), ScriptItemListener, EventClickListener {

    private val nativeRequest by inject<PAGNativeRequest>(mode = LazyThreadSafetyMode.NONE)
    private val interstitialRequest by inject<PAGInterstitialRequest>(mode = LazyThreadSafetyMode.NONE)
    private val adConfig by inject<AdRequest>(mode = LazyThreadSafetyMode.NONE)
    val prefs by inject<PrefManager>(mode = LazyThreadSafetyMode.NONE)
    val scriptRepository by inject<PrefCommonsHelper>(mode = LazyThreadSafetyMode.NONE)
    val viewModel: ScriptRepository by viewModel(mode = LazyThreadSafetyMode.NONE)

    val binding by lazy { ActivityScriptBinding.inflate(layoutInflater) }

    lateinit var customPagingAdapter: ContentAdapter
    var hideSkins = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefs.setInterstitialCount(prefs.getInterstitialCount() + 1)

        // Show the first available interstitial once the open counter reaches the configured interval
        scriptRepository.getAdConfigs()?.forEach {
            if (it.placement == "interstisial_activity" &&
                prefs.getInterstitialCount() == it.interval?.toInt()
            ) {
                (AdManager.admobInterstitial?.let {
                    it.setFullScreenContentCallback(AdmobFullScreenCallback())
                    it.show(this)
                } ?: AdManager.maxInterstitial?.let {
                    if (it.isReady) {
                        it.showAd()
                        AdManager.maxInterstitial = null
                    }
                } ?: AdManager.pangleInterstitial?.let {
                    it.setAdInteractionListener(PangleInteractionListener())
                    it.show(this)
                } ?: run {
                    if (AdManager.isStartAppLoaded) {
                        if (AdManager.isStartAppLoaded) {
                            StartAppAd.showAd(this@ScriptActivity)
                            AdManager.isStartAppLoaded = false
                        } else {
                            Log.e("showStartIo", "ads inters null")
                        }
                    }
                })
                prefs.setInterstitialCount(0)
            }
        }

        setContentView(binding.root)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        customPagingAdapter = ContentAdapter(this, this, scriptRepository)
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 2)
            (layoutManager as GridLayoutManager).spanSizeLookup = PagingSpanSizeLookup(this@ScriptActivity)
            adapter =
                customPagingAdapter.withLoadStateHeaderAndFooter(
                    ScriptLoadStateAdapter(AdapterNullCheck(this@ScriptActivity)),
                    ScriptLoadStateAdapter(AdapterNullCheckAlt(this@ScriptActivity)),
                )
            setHasFixedSize(true)
        }

        binding.recyclerView.post(androidx.activity.c_2(this))

        customPagingAdapter.addLoadStateListener(LoadStateListener(this))
        supportActionBar?.hide()
        hideSkins = intent.extras?.getBoolean("IS_HIDE_SKINS") ?: false
        lifecycleScope.launch(block = InitViewCoroutine(this, null))
        binding.ivBack.setOnClickListener(UpdateClickListener(this))
        with(binding.searchView) {
            setOnQueryTextListener(SearchQueryListener(this@ScriptActivity, this))
        }
    }

    override fun openScriptDetail(script: ScriptInfo) {
        Intent(this@ScriptActivity, DetailActivity::class.java).also {
            prefs.editor().putString("spSaveScript", Gson().toJson(script))
            prefs.editor().apply()
            it.putExtra("SCRIPT", script)
            startActivity(it)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    override fun onItemEvent(data: ScriptItemEvent) {}

    companion object {
        const val defaultValue = 0
    }

    override fun onResume() {
        super.onResume()
        AdManager.loadInterstitial(
            context = this,
            activity = this,
            config = adConfig,
            request = interstitialRequest,
            scriptRepo = scriptRepository,
            adInterstialScope = "interstisial_activity"
        ) {}
    }
}
