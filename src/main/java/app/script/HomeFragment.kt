/*
 * Shows script categories in a paged grid and drives the app's prompts around it. Ad, status and
 * endorsement configuration is either fetched or read from a cache, and counters in preferences
 * decide when the endorsement and rating dialogs appear. onCreateView builds the view binding by
 * hand, onViewCreated wires the paging adapter, its load-state listener and the configuration
 * fetches, and onDestroyView drops the binding, so binder is only usable between those calls.
 * Observers write fetched lists into PrefCommonsHelper, where later checks read them back instead
 * of fetching again. When a category event arrives, its id is stored in preferences and
 * ScriptActivity opens.
 */
package app.script

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import id.mecha.mlskinstool.databinding.FragmentHomeBinding
import app.skins.ContentAdapter
import app.ui.adapter.EventClickListener
import app.ui.adapter.LoadStateAdapter
import app.ui.adapter.UpdateClickListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import id.mecha.mlskinstool.R
import id.mecha.mlskinstool.feature.ui.ScriptActivity
import entity.ScriptCategory
import entity.ScriptInfo
import config.AdConfig
import config.EndorseItem
import data.AppData
import data.AppStatus
import extension.hide
import extension.showLoading
import extension.show
import extension.normalWindow
import app.scripts.ScriptRepository
import viewmodel.AdViewModel
import viewmodel.CommonsViewModel
import prefs.PrefManager
import helper.ScriptEvents
import helper.isExpired
import prefs.PrefCommonsHelper
import ads.AdManager
import state.Resource
import ui.dialog.EndorseDialog
import ui.dialog.RateDialog
import com.google.android.gms.ads.AdRequest as AdmobRequest
import utils.MarketUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : Fragment(), ScriptEvents, EventClickListener {

    /**
     * Assigned only on Android 13 and above, inside onViewCreated; reading it on older versions
     * throws UninitializedPropertyAccessException.
     */
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * holds no views after they are destroyed.
     */
    private var binding: FragmentHomeBinding? = null
    private val homePrefs: PrefManager by inject(mode = LazyThreadSafetyMode.NONE)
    private val viewModel by viewModel<ScriptRepository>()
    private val commonsViewModel by viewModel<CommonsViewModel>()
    private val adViewModel by viewModel<AdViewModel>()
    private val interstitialRequest by inject<PAGInterstitialRequest>(mode = LazyThreadSafetyMode.NONE)
    val prefManagerCommon: PrefCommonsHelper by inject<PrefCommonsHelper>(mode = LazyThreadSafetyMode.NONE)
    private val admobRequest by inject<AdmobRequest>(mode = LazyThreadSafetyMode.NONE)
    /**
     * Created anew in each onViewCreated, so the load-state listener and the retry button always
     * refer to the adapter of the current view.
     */
    private lateinit var customPagingAdapter: ContentAdapter

    companion object {
        const val INITIAL_STATE = 0
    }


    /**
     * Goes through getBinding, so reading it outside the view lifecycle, such as from a callback
     * after onDestroyView, throws instead of returning stale views.
     */
    private val binder: FragmentHomeBinding get() = getBinding()
    /**
     * Caches the fetched list, picks one active item at random and bumps spCountEndorse. The
     * dialog shows only when the new count is a multiple of that item's threshold: with threshold
     * 3, a count going from 5 to 6 shows it, and 6 to 7 does not. A null threshold throws, and
     * with no active item the counter stays unchanged.
     */
    private val endorseObserver = Observer<Resource<List<EndorseItem>>> { state ->
        state.data?.let { prefManagerCommon.saveEndorse(it) }
        val data = state.data?.filter { it.isActive == true }?.randomOrNull()
        if (data != null) {
            homePrefs.apply {
                editor.putInt("spCountEndorse", countEndorse + 1)
                editor.apply()
            }
            val countEndorse = homePrefs.countEndorse

            if (countEndorse % data.threshold!! == 0) {
                EndorseDialog {

                }.apply {
                    val bundle = Bundle()
                    bundle.putParcelable("ENDORSE", data)
                    arguments = bundle
                    this@HomeFragment.let {
                        show(it.requireFragmentManager(), MarketUtils.dialogTag(it.requireContext()))
                    }
                }
            }
        }
    }

    /**
     * Persists the ad configuration so the getAdsConfig check in onViewCreated finds it on later
     * views.
     */
    private val admobObserver = Observer<Resource<List<AdConfig>>> { state ->
        state.data?.let {
            prefManagerCommon.saveAdmob(it)
        }
    }

    /**
     * Stores the app status list through saveSettings and ignores a Resource without data.
     */
    private val statusObserver = Observer<Resource<List<AppStatus>>> { state -> state.data?.let { prefManagerCommon.saveSettings(it) } }

    /**
     * Does nothing with the results; it exists only so the flow from getDataByStatus stays
     * collected while the view is alive.
     */
    private val dataObserver = Observer<Resource<List<AppData>>> { }

    private fun getBinding(): FragmentHomeBinding {
        return binding ?: throw NullPointerException("null cannot be cast to non-null type id.mecha.mlskinstool.databinding.FragmentHomeBinding")
    }

    private fun showError(msg: String) {
        binder.mShimmerViewContainer.showLoading(binder.recyclerView)
        context?.let {
            MarketUtils.showToast(
                it, msg,
            )
        }
    }

    private fun showShimmer() {
        binder.mShimmerViewContainer.showLoading(binder.recyclerView)
    }

    private fun hideShimmer() {
        binder.mShimmerViewContainer.visibility = View.GONE
        binder.mShimmerViewContainer.stopShimmer()
        binder.recyclerView.show()
    }

    /**
     * The category id travels through the spIdCategory preference, not the Intent, which carries
     * no extras. It is written before startActivity runs, and a null id throws. The fade pair
     * replaces the default transition.
     */
    override fun onItemEvent(category: ScriptCategory) {
        startActivity(Intent(activity, ScriptActivity::class.java).apply {
            homePrefs.apply {
                editor.putInt("spIdCategory", category.id!!)
                editor.apply()
            }
        })
        requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun openScriptDetail(scriptInfo: ScriptInfo) {}


    //region maybeShowEndorse
    private fun maybeShowEndorse() {
        // Applies the same rule as endorseObserver, but to the cached list. Here the counter is
        // bumped even when no active item exists, so the count keeps advancing with every view.
        val data =
            prefManagerCommon.getEndorseList()?.filter { it.isActive == true }
                ?.randomOrNull()
        homePrefs.apply {
            editor.putInt("spCountEndorse", countEndorse + 1)
            editor.apply()
        }
        val countEndorse = homePrefs.countEndorse

        if (data != null && countEndorse % data.threshold!! == 0) {
            EndorseDialog {

            }.apply {
                val bundle = Bundle()
                bundle.putParcelable("ENDORSE", data)
                arguments = bundle
                this@HomeFragment.let {
                    show(it.requireFragmentManager(), MarketUtils.dialogTag(it.requireContext()))
                }
            }
        }
    }
    //endregion

    //region onCreateView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is assembled by hand from the inflated view, and the root must be a
        // CoordinatorLayout or the cast fails.
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        binding = rootView.let {
            FragmentHomeBinding(
                it as CoordinatorLayout,
                it.findRequiredView(R.id.button_retry),
                it.findRequiredView(R.id.mShimmerViewContainer),
                it.findRequiredView(R.id.recycler_view),
                it.findRequiredView(R.id.text_view_empty),
                it.findRequiredView(R.id.text_view_error),
                it.findRequiredView(R.id.tvTest),
            )
        };return binding!!.root
    }
    //endregion

    private inline fun <reified T : View> View.findRequiredView(id: Int): T {
        // Fails immediately with the resource name of the missing id, so a layout lacking
        // text_view_empty reports that name rather than failing later on a null view.
        return findViewById<T>(id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    id
                )
            )
        )
    }


    override fun onDestroyView() {
        super.onDestroyView();binding = null
    }


    override fun onResume() {
        super.onResume()

        AdManager.loadInterstitial(
            context = requireContext(),
            activity = requireActivity(),
            adRequest = admobRequest,
            request = interstitialRequest,
            prefCommonsHelper = prefManagerCommon,
            adsName = "interstisial_activity",
            onDone = {}
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        customPagingAdapter =
            ContentAdapter(this, this, prefManagerCommon)

        binder.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 1)

            adapter = customPagingAdapter.withLoadStateHeaderAndFooter(
                header = LoadStateAdapter(customPagingAdapter::retry),
                footer = LoadStateAdapter(customPagingAdapter::retry))

            setHasFixedSize(true)

            // Runs onResume again once the RecyclerView has processed its layout pass, which
            // repeats the interstitial load; onDone is empty, so nothing follows either load.
            post { onResume() }
        }

        // Only source.refresh drives the shimmer and the retry and error views. Append and prepend
        // states show through the header and footer LoadStateAdapters.
        customPagingAdapter.addLoadStateListener { loadState ->

            binder.run {
                if (loadState.source.refresh is LoadState.Loading) showShimmer()
                else hideShimmer()

                if (loadState.source.refresh is LoadState.Error) {
                    buttonRetry.show()
                    textViewError.show()
                } else {
                    buttonRetry.hide()
                    textViewError.hide()
                }

                // Empty view only once the whole list has been loaded and nothing came back
                if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                    // Counts the paging adapter itself rather than the concatenated one, so header
                    // and footer rows never hold back the empty view. hideShimmer has already
                    // shown the list earlier in this same callback, so hiding it here takes
                    // effect.
                    if (customPagingAdapter.getItemCount() < 1) {
                        recyclerView.hide()
                        textViewEmpty.show()
                    } else textViewEmpty.hide()
                } else textViewEmpty.hide()


            }
        }
        // The retry button hands the paging adapter to AdapterRetryAction and invokes the value it
        // returns.
        binder.buttonRetry.setOnClickListener { AdapterRetryAction(customPagingAdapter)() }

        setHasOptionsMenu(true)
        (activity as AppCompatActivity?)?.supportActionBar?.show()

        activity?.normalWindow(requireContext())

        // Once both counters reach 1000, the preference file behind homePrefs is cleared, so both
        // counts start over from their defaults.
        if (homePrefs.countRate >= 1000 && homePrefs.countEndorse >= 1000) {
            homePrefs.apply {
                pref.edit().remove("spCountRate").clear().apply()
                pref.edit().remove("spCountEndorse").clear().apply()
            }
        }

        // Each collection runs on Dispatchers.IO through flowOn and stops with the view lifecycle.
        adViewModel.getDataByStatus(status = false)
            .flowOn(Dispatchers.IO).asLiveData()
            .observe(viewLifecycleOwner, dataObserver)

        adViewModel.getStatusData()
            .flowOn(Dispatchers.IO).asLiveData()
            .observe(viewLifecycleOwner, statusObserver)

        // Refetches only when the cached entry is expired or empty; otherwise the stored
        // configuration is used as it is.
        prefManagerCommon.apply {
            if (isExpired("admob") || getAdsConfig()
                    .isNullOrEmpty()
            ) commonsViewModel.getAdmob()
                .flowOn(
                    Dispatchers.IO
                ).asLiveData()
                .observe(viewLifecycleOwner, admobObserver)
        }

        // With a fresh cache, the dialog decision runs at once from stored data; otherwise it
        // waits for endorseObserver to deliver the fetched list.
        prefManagerCommon.apply {
            if (isExpired("endorse") || getEndorseList()
                    .isNullOrEmpty()
            ) commonsViewModel.getEndorse()
                .flowOn(
                    Dispatchers.IO
                ).asLiveData()
                .observe(
                    viewLifecycleOwner, endorseObserver
                )
            else {
                maybeShowEndorse()
            }
        }


        // collectLatest cancels a pending submitData when new PagingData arrives, and the
        // coroutine ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getCategories(requireContext()).collectLatest { customPagingAdapter.submitData(it) }
        }
        // Kept hidden, and its click listener receives the whole binding.
        binder.tvTest.apply {
            visibility = View.GONE
            setOnClickListener(UpdateClickListener(binder))
        }


        // Counts view creations, not launches, so every return to this fragment adds one.
        homePrefs.apply {
            editor.putInt("spCountRate", countRate + 1)
            editor.apply()

        }

        // Shows only while spIsRate is unset and the count is a multiple of 10, for example on the
        // 10th and 20th view creation. isShowing is raised before show and lowered in the callback
        // passed to the dialog.
        if (!prefManagerCommon.pref.getBoolean(
                "spIsRate", false
            ) && homePrefs.countRate % 10 == 0
        ) {
            RateDialog.isShowing = true
            RateDialog {
                RateDialog.isShowing = false
            }.apply {
                this@HomeFragment.let {
                    show(it.requireFragmentManager(), MarketUtils.dialogTag(it.requireContext()))
                }
            }
        }

        // Notification permission is only requested at runtime on Android 13 and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registered inside onViewCreated, before the fragment is started, as
            // registerForActivityResult requires; the permission result is ignored.
            notificationPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

}
