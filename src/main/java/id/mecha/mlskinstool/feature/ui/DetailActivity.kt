/*
 * Shows a detail screen for the script passed in the launching intent, with its image, name,
 * action buttons and a three-column grid of tutorial entries. Each creation raises a stored open
 * counter. When the counter equals the count of an "interstisial_activity" ads config entry, it
 * shows an interstitial from AdManager, trying AdMob, then Max, then Pangle, then StartApp, and
 * resets the counter. Tutorials come either from a fetch observed by listObserver or from the
 * cached copy, and both paths end in updateList. Storage permission callbacks lead to
 * showBottomSheet, which opens the install dialog for the current script.
 */
package id.mecha.mlskinstool.feature.ui

import android.Manifest
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import extension.fullScreen
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.startapp.sdk.adsbase.StartAppAd
import id.mecha.mlskinstool.R
import app.skins.MainListAdapter
import ads.AdManager
import ads.AdmobFullScreenCallback
import ads.PangleInteractionListener
import adsmodel.AdsViewModel
import prefs.PrefCommonsHelper
import id.mecha.mlskinstool.databinding.ActivityDetailBinding
import detail.ScriptClickListener
import detail.ScriptSpanSizeLookup
import diff.DiffCallback
import app.install.InstallDialogFragment
import app.ui.adapter.EventClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefManager
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import state.Resource
import entity.ScriptInfo
import app.scripts.ScriptRepository
import app.tutorial.model.TutorialModel
import skinmodel.SkinViewModel
import utils.MarketUtils
import extension.loadDrawable
import extension.loadImage
import extension.setupBlur

class DetailActivity : AppCompatActivity(), EventClickListener, EasyPermissions.PermissionCallbacks {
    val binding by lazy { ActivityDetailBinding.inflate(layoutInflater) }

    val scriptViewModel by viewModel<ScriptRepository>()
    val adsViewModel by viewModel<AdsViewModel>()
    val counterHelper by inject<PrefManager>()
    val prefsHelper by inject<PrefCommonsHelper>()
    val skinViewModel by inject<SkinViewModel>()
    /**
     * Stays null until onCreate reads the SCRIPT extra; showBottomSheet and onResume force-unwrap
     * it, so the launching intent must carry that extra.
     */
    var script: ScriptInfo? = null
    /**
     * Mirrors the last list passed to updateList.
     */
    var items: MutableList<Any> = mutableListOf()
    lateinit var customAdapter: MainListAdapter
    /**
     * Never assigned here, so the install dialog always receives an empty TYPE argument.
     */
    var type = ""

    var adShown = false

    /**
     * Only Success states with non-null data are handled. The data is saved first and then read
     * back, so the grid shows the stored copy, and nothing updates if reading back yields null.
     */
    val listObserver = Observer<Resource<List<TutorialModel>>> { state ->
        when (state) {
            is Resource.Success -> {
                state.data?.let {
                    prefsHelper.saveTutorials(it)
                    val offlineData = prefsHelper.getTutorials() ?: return@Observer
                    updateList(offlineData)
                }
            }

            else -> {}
        }
    }

    /**
     * Results of the download count calls are discarded.
     */
    val statusObserver = Observer<Resource<Boolean>> { }
    /**
     * Needs customAdapter to be set, so it can only run after onCreate has created the adapter.
     */
    fun updateList(list: List<Any>) {
        items.clear()
        items.addAll(list)
        val oldItems = customAdapter.items
        // The diff has to be computed before the adapter's list is replaced
        val diffResult = DiffUtil.calculateDiff(DiffCallback(oldItems, list), true)
        customAdapter.items.clear()
        customAdapter.items.addAll(list)
        // Sends fine-grained insert, remove, move and change notifications (moves are detected)
        // rather than a full refresh.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(customAdapter))
    }

    fun showBottomSheet() {
        // Both download counters are requested every time the sheet is opened.
        scriptViewModel.countScriptDownload().observe(this, statusObserver)
        scriptViewModel.countCategoryDownload().observe(this, statusObserver)

        val bottomSheet = InstallDialogFragment {
            // The dialog callback restarts this screen with the same intent, so onCreate runs
            // again and the open counter rises once more.
            finish(); startActivity(intent)
        }
        val bundle = Bundle().apply {
            putParcelable("SCRIPT", script!!)
            putString("TYPE", type)
        }
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, MarketUtils.dialogTag(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val counter = counterHelper.getCounter()
        // The increment happens before the ad check: a stored 2 becomes 3, so a configured count
        // of 3 shows the ad on this open.
        counter.also { counterHelper.setCounter(it + 1) }
        val adsConfig = prefsHelper.getAdsConfig()

        // Show an interstitial once the open counter reaches the configured count, then reset it
        adsConfig?.let {
            // Every matching entry is checked, but after a reset to 0 a later entry only matches
            // if its count is 0.
            it.forEach {
                if (it.name == "interstisial_activity") {
                    val counter2 = counterHelper.getCounter()
                    if (counter2 == it.count) {
                        when {
                            AdManager.interstitialAd != null -> {
                                AdManager.interstitialAd?.setFullScreenContentCallback(AdmobFullScreenCallback())
                                AdManager.interstitialAd?.show(this)
                            }

                            AdManager.maxInterstitialAd != null -> {
                                // A Max ad is shown only when it is ready, and the reference is
                                // cleared after showing. If it is not ready, nothing is shown, yet
                                // the counter is still reset below.
                                if (AdManager.maxInterstitialAd!!.isReady) {
                                    AdManager.maxInterstitialAd!!.showAd()
                                    AdManager.maxInterstitialAd = null
                                }
                            }

                            AdManager.pagInterstitialAd != null -> {
                                AdManager.pagInterstitialAd?.setAdInteractionListener(PangleInteractionListener())
                                AdManager.pagInterstitialAd!!.show(this)
                            }

                            AdManager.startIoReady -> {
                                if (AdManager.startIoReady) {
                                    StartAppAd.showAd(this)
                                    // The StartApp flag is cleared after showing, so the next
                                    // interstitial needs it to be set again.
                                    AdManager.startIoReady = false
                                } else {
                                    Log.e("showStartIo", "ads inters null")
                                }
                            }
                        }
                        // Runs whenever the count matched, whether or not an ad was actually
                        // shown.
                        counterHelper.setCounter(0)
                    }
                }
            }
        }

        setContentView(binding.root)
        script = intent.extras?.getParcelable("SCRIPT")

        fullScreen()
        binding.recyclerView.setNestedScrollingEnabled(false)
        customAdapter = MainListAdapter(this, prefsHelper)
        val gridLayoutManager = GridLayoutManager(this, 3)
        // Three spans per row, with ScriptSpanSizeLookup deciding how many spans each item takes.
        gridLayoutManager.spanSizeLookup = ScriptSpanSizeLookup(this)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = customAdapter
        // The buttons are told apart only by the integer code given to ScriptClickListener: 0
        // back, 1 fav, 2 auto, 3 man, 4 report.
        binding.cvBack.setOnClickListener(ScriptClickListener(this, 0))
        binding.llAuto.setOnClickListener(
            ScriptClickListener(
                this,
                2
            )
        )
        binding.llMan.setOnClickListener(ScriptClickListener(this, 3))
        binding.llReport.setOnClickListener(
            ScriptClickListener(
                this,
                4
            )
        )
        binding.llFav.setOnClickListener(
            ScriptClickListener(
                this,
                1
            )
        )

        binding.blurView.setupBlur(this)
        binding.blurViewClose.setupBlur(this)
        when (MarketUtils.getNightMode(this@DetailActivity)) {
            Configuration.UI_MODE_NIGHT_YES -> {
                binding.ivAllSkin.loadDrawable(this, "bg_detail_skin_dark")
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                binding.ivAllSkin.loadDrawable(this, "bg_detail_skin_light")
            }

            // An undefined night mode falls back to the light background.
            Configuration.UI_MODE_NIGHT_UNDEFINED -> binding.ivAllSkin.loadDrawable(
                this,
                "bg_detail_skin_light"
            )
        }

        // Base URL and image path are joined by plain concatenation, so any separator must already
        // be part of one of them.
        binding.ivBackground.loadImage(
            "${prefsHelper.getBaseUrl()}${script?.imageUrl}"
        )
        binding.tvName.text = script?.name

        // Defaults to true when the settings are missing or have no "tutorial" entry.
        val runTutor = prefsHelper.getSettings()?.firstOrNull {
            it.name == "tutorial"
        }?.let { it.enabled!! } ?: true
        // Without the tutorial, a cached non-empty list is shown instead of fetching again
        when {
            runTutor -> {
                adsViewModel.fetchTutorials().observe(this, listObserver)
            }

            // This branch is reached only with the tutorial off. A missing or empty cache falls
            // through to a fetch.
            prefsHelper.getTutorials()?.isNotEmpty() == true -> {
                prefsHelper.getTutorials()?.let { updateList(it) }
            }

            else -> {
                adsViewModel.fetchTutorials().observe(this, listObserver)
            }
        }
    }

    override fun onEventClick(data: TutorialModel) {
        MarketUtils.openLink(this, "${data.url}")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Any grant opens the sheet, whatever the request code.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        showBottomSheet()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A permanent denial sends the user to the app settings dialog. Otherwise the request is
        // repeated, looping until permission is granted or permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        } else {
            requestStoragePermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-requests the favourite state on every resume, with an observer that ignores the
        // result.
        skinViewModel.getFavorite(script?.id!!).observe(this, Observer {})
    }

    fun requestStoragePermission() {
        // Uses request code 123 and the acces string as the rationale, asking for both storage
        // permissions together.
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.acces),
            123,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }


}
