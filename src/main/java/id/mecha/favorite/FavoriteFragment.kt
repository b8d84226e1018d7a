/*
 * Shows the saved favorites in a two-column grid, mixed with one endorsement item and native ads.
 * initView builds the adapter and layout manager once the view exists, and each onResume then
 * observes the favorites stream and requests an interstitial. Each emission either empties the
 * list and shows the empty animation, or rebuilds dataList, starts the native ad network picked
 * from the "native_favorite_list" config, and puts an active endorsement at the head. dataList is
 * one mutable list shared by the adapter, the ad loaders and the endorsement code. Clicks open an
 * endorsement link in a browser or a favorite in DetailActivity.
 */
package id.mecha.favorite

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.CreationExtras
import extension.normalWindow
import androidx.recyclerview.widget.GridLayoutManager
import adapter.FavoriteAdapter
import util.AdUtils
import app.ads.l0_2
import app.ads.s0_2
import app.ui.adapter.EventClickListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.internal.client.a2_2
import com.google.android.gms.ads.internal.client.y_2
import com.google.android.gms.ads.internal.client.z1_2
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.s9_2
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import config.EndorseItem
import app.internal.lj
import app.internal.tm
import id.mecha.mlskinstool.databinding.FragmentFavoriteBinding
import app.favorite.FavoriteEntity
import app.tutorial.model.TutorialModel
import com.google.android.gms.ads.nativead.NativeAd
import id.mecha.mlskinstool.feature.ui.DetailActivity
import id.mecha.mlskinstool.favorite.R
import ads.AdManager
import com.google.android.gms.ads.AdLoader
import kotlin.jvm.internal.Ref
import listener.ScriptClickListener
import ads.CloseAction
import ads.AdSetupTask
import nativeads.AltNetworkFailFallback
import ads.NativeAdLoaders
import ads.AdmobAdListener
import nativeads.NativeAdLoadedListener
import ads.LoadStartAppNativeAds
import org.koin.android.ext.android.get
import prefs.PrefCommonsHelper
import entity.ScriptInfo
import utils.MarketUtils
import com.google.android.gms.ads.AdRequest
import extension.hide
import extension.show
import viewmodel.FavoriteViewModel

/**
 * Passed as two of FavoriteAdapter's arguments, so the adapter's clicks reach the onEventClick
 * overloads below.
 */
@Keep
class FavoriteFragment : Fragment(), ScriptClickListener, EventClickListener {

    private var _binding: FragmentFavoriteBinding? = null
    /**
     * Reading this while _binding is null, before onCreateView or after onDestroyView, throws from
     * the cast.
     */
    private val binding: FragmentFavoriteBinding
        get() = _binding as FragmentFavoriteBinding

    private var _bindingPangle: ItemAdNativePangleBinding? = null
    /**
     * Follows the same null rule as binding. It is inflated next to the main layout but never
     * attached, and is handed to the applovinId and pangleId branches.
     */
    private val bindingPangle: ItemAdNativePangleBinding
        get() = _bindingPangle as ItemAdNativePangleBinding

    /**
     * Set only in initView, but setupView and the observer both use it, so initView must run
     * before onResume.
     */
    private lateinit var favAdapter: FavoriteAdapter

    /**
     * Rows given to the adapter: favorites plus at most one EndorseItem at index 0. The same
     * instance is passed to every native ad loader and fallback task.
     */
    private var dataList: MutableList<Any> = mutableListOf()

    /**
     * Cleared before each AdMob load and passed to NativeAdLoadedListener.
     */
    private val nativeAdList: MutableList<NativeAd> = mutableListOf()

    private var admobRequest = AdRequest.Builder().build()
    private val pangleIntersRequest = PAGInterstitialRequest()
    private val pangleNativeRequest = PAGNativeRequest()

    /**
     * Both objects come from the Koin container on first use. NONE skips locking, because only
     * fragment callbacks on the main thread read them.
     */
    private val prefCommonsHelper: PrefCommonsHelper by lazy(LazyThreadSafetyMode.NONE) {
        get<PrefCommonsHelper>()
    }
    private val favViewModel: FavoriteViewModel by lazy(LazyThreadSafetyMode.NONE) {
        get<FavoriteViewModel>()
    }
    /** One stream per fragment, so observing it again on each resume adds no second observer. */
    private val favorites by lazy(LazyThreadSafetyMode.NONE) {
        favViewModel.repository.getFavorites().asLiveData()
    }

    private fun initView() {
        activity?.let { act ->
            act.normalWindow(requireContext())
        }

        val recyclerView = binding.recyclerView
        favAdapter = FavoriteAdapter(this, this, prefCommonsHelper)
        val layoutManager = GridLayoutManager(requireActivity(), 2)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    // A position equal to itemCount is one past the end, so it is stepped back.
                    // With 5 items, i = 5 looks up position 4.
                    val mainPosition =
                        if (favAdapter.itemCount == i) i - 1 else i
                    // View types 1 to 5 take both columns. Every other type takes one cell, so two
                    // such rows share a line.
                    return when (favAdapter.getItemViewType(mainPosition)) {
                        1,
                        2,
                        3,
                        4,
                        5 -> 2

                        else -> 1
                    }
                }
            }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = favAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoriteBinding.bind(
            inflater.inflate(
                R.layout.fragment_favorite,
                container, false
            )
        )
        // Inflated with attachToRoot false, so it stays out of the fragment's hierarchy until a
        // loader places it.
        _bindingPangle = ItemAdNativePangleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView and before the first onResume, which satisfies favAdapter's
        // ordering rule.
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing both lets the views be collected. Any later read of binding or bindingPangle
        // throws until the next onCreateView.
        _binding = null
        _bindingPangle = null
    }

    /**
     * favViewModel is resolved with get() rather than through a provider, so no extras are
     * supplied.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onEventClick(data: EndorseItem) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that case
        // maps to false.
        val isChromeInstalled = try {
            requireContext().packageManager.getPackageInfo("com.android.chrome", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        if (isChromeInstalled) {
            MarketUtils.openWithChrome(requireContext(), data.url.toString())
        } else {
            MarketUtils.openWithBrowser(requireContext(), data.url.toString())
        }
    }

    override fun onEventClick(data: FavoriteEntity) {
        // Copies the favorite's uid, name, imageUrl and fileUrl into a ScriptInfo under the
        // "SCRIPT" extra.
        val intent = Intent(activity, DetailActivity::class.java)
        intent.putExtra(
            "SCRIPT",
            ScriptInfo(id = data.uid, name = data.name, imageUrl = data.imageUrl, url = data.fileUrl)
        )
        startActivity(intent)
        // Replaces the default activity transition with a fade, called right after startActivity.
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onEventClick(item: TutorialModel) {
        // Keeps the interface's default behaviour for tutorial clicks.
        super.onEventClick(item)
    }

    private fun setupView() {
        // Called on every resume. The owner is viewLifecycleOwner, so emissions stop at
        // onDestroyView and never reach a null binding.
        favorites
            .observe(
                this@FavoriteFragment.viewLifecycleOwner, favorite
            )

        // map serves only as a loop. After the first insertion the head is an EndorseItem, so
        // later passes skip, and at most one item is added per call. A random pick that is
        // inactive adds nothing.
        prefCommonsHelper.getEndorseList()?.map {
            if (dataList.isNotEmpty() && dataList[0] !is EndorseItem) {
                val endorseList = prefCommonsHelper.getEndorseList()
                val endorse = endorseList?.random()
                if (endorse != null && endorse.isActive == true) {
                    dataList.add(0, endorse)
                    favAdapter.setItems(dataList)
                }
            }
        }
    }

    private fun setupEndorse(list: List<EndorseItem>) {
        // Only active items are candidates. If none are active, randomOrNull gives null and
        // nothing is inserted.
        val endorse = list.filter {
            it.isActive == true
        }.let {
            it.randomOrNull()
        }
        // dataList[0] throws on an empty list. The only caller reaches this after checking that
        // dataList is not empty. Skipping when the head is already an EndorseItem keeps the
        // endorsement to one, at the top.
        if (endorse != null && dataList[0] !is EndorseItem) {
            dataList.add(0, endorse)
            favAdapter.setItems(dataList)
        }
    }

    override fun onResume() {
        super.onResume()
        setupView()
        // The interstitial is requested on every resume under the "interstisial_activity" config
        // key, and its completion callback does nothing.
        AdManager.loadInterstitial(
            requireContext(),
            requireActivity(),
            admobRequest,
            pangleIntersRequest,
            prefCommonsHelper,
            "interstisial_activity",
            {}
        )
    }

    private fun setupFavoriteDataList(script: List<Any>) {
        // Clearing and refilling keeps the same list instance, which the adapter and loaders
        // already hold.
        dataList.clear()
        dataList.addAll(script)
        favAdapter.setItems(dataList)
        val size = script.size
        val context = requireContext()
        val pangleBinding = bindingPangle
        // Handed to every loader and fallback. It only pushes the current dataList back into the
        // adapter.
        val onDisplayedAdFail: () -> Unit = {
            favAdapter.setItems(dataList)
        }
        val onNoAdFillCallbackFail: () -> Unit = {}

        // Native ads for this list: AdMob when its id is set, otherwise the first other network with an id
        val adConfig = prefCommonsHelper.getAdsConfig()?.find { it.name == "native_favorite_list" }
        // A missing or disabled config skips all ads, but the endorsement step below still runs.
        if (adConfig?.enabled == true) {
            if (adConfig.admobId != "") {
                // AdMob path: admobFailFallback is the AdSetupTask handed to the ad listener, and
                // adLoadedCallback goes to the loaded listener.
                val adLoadedCallback = CloseAction(onDisplayedAdFail)
                val admobFailFallback = AdSetupTask(
                    adConfig, context, dataList, 3, "favorite",
                    onDisplayedAdFail, onNoAdFillCallbackFail
                )
                nativeAdList.clear()
                val adLoaderRef = Ref.ObjectRef<AdLoader>()
                // The number of ads asked for depends on the favorite count, and it is used only
                // when multipleAds is true.
                val adCount = AdUtils.getAdsCount(size, "", null, null)
                val adUnitId = adConfig.admobId.toString()
                Preconditions.checkNotNull(context, "context cannot be null")
                val clientFactory = b5.c_2.f.b
                val adapterCreator = s9_2()
                val loaderBuilder = com.google.android.gms.ads.internal.client.g_2(
                    clientFactory, context, adUnitId, adapterCreator
                ).d(context, false) as y_2
                val nativeAdLoadedListener = NativeAdLoadedListener(
                    size, nativeAdList, adLoaderRef, dataList, "favorite", 3, adLoadedCallback
                )
                // A RemoteException while registering a listener is logged and setup continues
                // without that listener.
                try {
                    loaderBuilder.Q1(lj(nativeAdLoadedListener))
                } catch (e: RemoteException) {
                    tm.h("Failed to add google native ad listener", e)
                }
                val nativeAdListener = AdmobAdListener("favorite", admobFailFallback)
                try {
                    loaderBuilder.r3(l0_2(nativeAdListener))
                } catch (e: RemoteException) {
                    tm.h("Failed to set AdListener.", e)
                }
                // If building throws RemoteException, a loader is still made from other arguments,
                // so adLoaderRef is always set before loading.
                val adLoader = try {
                    AdLoader(context, loaderBuilder.j(), s0_2.a)
                } catch (e: RemoteException) {
                    tm.e("Failed to build AdLoader.", e)
                    AdLoader(context, z1_2(a2_2()), s0_2.a)
                }
                // The loaded listener received adLoaderRef before the loader existed and reads it
                // through this reference.
                adLoaderRef.element = adLoader
                // multipleAds true requests adCount ads in one call. Otherwise a single load runs
                // with admobRequest.
                if (adConfig.multipleAds == true) {
                    val loader = adLoaderRef.element
                    val request = admobRequest.a
                    try {
                        loader.c.P0(loader.a.a(loader.b, request), adCount)
                    } catch (e: RemoteException) {
                        tm.e("Failed to load ads.", e)
                    }
                } else {
                    adLoaderRef.element.a(admobRequest)
                }
            } else if (adConfig.applovinId != "") {
                // When applovinId is set, AltNetworkFailFallback becomes the failure path, with
                // the Pangle request and unattached binding passed in.
                NativeAdLoaders.setupApplovinList(
                    context, adConfig, dataList, 3, "favorite",
                    CloseAction(onDisplayedAdFail),
                    AltNetworkFailFallback(
                        adConfig, context, dataList, pangleNativeRequest, pangleBinding, 3, "favorite",
                        onDisplayedAdFail, onNoAdFillCallbackFail
                    )
                )
            } else if (adConfig.pangleId != "") {
                // When pangleId is set, LoadStartAppNativeAds serves as the failure path.
                NativeAdLoaders.setupPangleList(
                    context, adConfig, dataList, pangleNativeRequest, pangleBinding, null, 3, "favorite",
                    CloseAction(onDisplayedAdFail),
                    LoadStartAppNativeAds(
                        adConfig, dataList, context, "favorite", 3,
                        onDisplayedAdFail, onNoAdFillCallbackFail
                    )
                )
            } else if (adConfig.startAppId != "") {
                // The last branch has no further fallback, and both callbacks are wrapped in
                // CloseAction.
                NativeAdLoaders.setupStartIoList(
                    dataList.size, adConfig, context, dataList, "favorite", 3,
                    CloseAction(onDisplayedAdFail),
                    CloseAction(onNoAdFillCallbackFail)
                )
            }
        }

        // setupEndorse reads dataList[0], so it runs only on a non-empty list.
        val endorseList = if (dataList.isNotEmpty()) {
            prefCommonsHelper.getEndorseList()
        } else null

        endorseList?.let {
            setupEndorse(it)
        }
    }

    private val favorite = Observer(fun(
        favoriteEntityList: List<FavoriteEntity>?
    ) {
        // A null or empty list empties dataList and the adapter and switches on the empty animation.
        if (favoriteEntityList.isNullOrEmpty()) {
            dataList.clear()
            favAdapter.setItems(dataList)
            binding.lottie.show()
            binding.lottie.setAnimation("empty.json")
        } else {
            // The non-empty case hides the empty animation before the list is rebuilt.
            binding.lottie.hide()
            favoriteEntityList.let {
                this.setupFavoriteDataList(it)
            }
        }
    }
    )
}
