/*
 * Downloads a script archive, shows its download progress, and on request extracts it into an
 * assets folder on shared storage. onViewCreated reads the SCRIPT and TYPE arguments, starts
 * downloadFile into file.zip under the app's external files directory and feeds progress to
 * progressObserver. The install button checks storage permission and calls one of two install
 * methods that unzip that same file. Each install method waits two seconds before reporting the
 * unzip result and dismissing the dialog, calling onComplete only on success. Bindings live
 * between onCreateView and onDestroyView, and ad slots are filled from them.
 */
package app.install

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import com.google.android.gms.ads.AdRequest

import ads.BannerAdResolver
import ads.StartIoAdLoader
import base.BaseFragment
import id.mecha.mlskinstool.databinding.FragmentDialogInstallBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioBigBinding
import commons.FileUtil
import prefs.PrefCommonsHelper
import id.mecha.mlskinstool.databinding.ItemAdNativeAdmobListBinding
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioSmallBinding
import entity.ScriptInfo
import prefs.PrefManager
import state.Resource
import app.scripts.ScriptRepository

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The onComplete callback defaults to a no-op and runs only after a successful unzip, never after
 * a failed one or a cancel.
 */
class InstallDialogFragment(
    private val onComplete: () -> Unit = {}
) : BaseFragment() {

    // Root binding; getBinding casts it, so any use before onCreateView or after onDestroyView
    // throws.
    private var binding: FragmentDialogInstallBinding? = null
    // The ad item bindings are inflated without being attached to the root and are handed to the
    // ad loaders in loadNativeAds, which cast them and need them non-null.
    private var admobBinding: ItemAdNativeAdmobListBinding? = null
    private var startioBigBinding: ItemAdNativeStartioBigBinding? = null
    private var startioSmallBinding: ItemAdNativeStartioSmallBinding? = null
    private var pangleBinding: ItemAdNativePangleBinding? = null

    // Filled from the TYPE argument; "manual" sends installs below Android 11 to the Downloads
    // folder, any other value to Android/data.
    private var type: String = ""
    // Filled from the SCRIPT argument; its url is appended to the base URL to build the download
    // address.
    private var script: ScriptInfo? = null

    // Both scopes share this job, so cancelling it ends coroutines in either scope.
    private val job = SupervisorJob()

    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private val mainScope = CoroutineScope(Dispatchers.Main + job)

    private val installViewModel: ScriptRepository by viewModel()
    val prefManager: PrefManager by inject()
    private val admobRequest: AdRequest by inject()
    private val pangleInterstitialRequest: PAGInterstitialRequest by inject()
    val prefManagerCommon: PrefCommonsHelper by inject()
    private val pangleNativeRequest: PAGNativeRequest by inject()

    // Set to "install" when either install method starts.
    private var action: String = ""

    // Shows the download percentage; a missing value counts as 0, so data 45 shows "45 %" and null
    // shows "0 %".
    private val progressObserver = Observer<Resource<Int>> { resource ->
        val progress = resource.data ?: 0
        getBinding().progressInstall.progress = progress
        getBinding().tvProgress.text = "$progress %"
    }

    companion object {
        const val ZERO = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the dialog and all four ad layouts together so loadNativeAds can run as soon as
        // onViewCreated is reached.
        binding = FragmentDialogInstallBinding.inflate(inflater, container, false)
        admobBinding =
            ItemAdNativeAdmobListBinding.inflate(inflater, container, false)
        startioBigBinding =
            ItemAdNativeStartioBigBinding.inflate(inflater, container, false)
        startioSmallBinding =
            ItemAdNativeStartioSmallBinding.inflate(inflater, container, false)
        pangleBinding = ItemAdNativePangleBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onPrepare() {

    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        ioScope.cancel()
        mainScope.cancel()
    }

    override fun onDestroyView() {
        // Clearing every binding here stops the destroyed view from being held; later getBinding
        // or loadNativeAds calls then throw until the view is recreated.
        super.onDestroyView()
        binding = null
        admobBinding = null
        startioBigBinding = null
        startioSmallBinding = null
        pangleBinding = null
    }

    // Extracts the downloaded archive into the game's assets folder under Android/data
    fun installFromAndroidData() {
        action = "install"

        loadNativeAds()

        // Same path that onViewCreated downloads into, so the install reads exactly what the
        // download wrote.
        val destinationDownload = File(requireContext().getExternalFilesDir("")?.absolutePath, "/file.zip")
        Log.d("destinationDownload",destinationDownload.absolutePath)

        // isSea picks the global package, otherwise the Vietnam one; the assets path is built
        // under that package's Android/data folder.
        val pkgNameMlbb = if (prefManager.isSea()) MachoManager.PACKAGE_NAME_GLOBAL else MachoManager.PACKAGE_NAME_VIETNAM
        val installPath = Environment.getExternalStorageDirectory().absolutePath + "/Android/data/" + pkgNameMlbb + "/files/dragon2017/assets/"

        // Unzips on the calling thread before the delay starts, so the result is already known
        // when the delayed block runs.
        val result = FileUtil.unzip(source = destinationDownload, destination = installPath)


        val handler = Handler(Looper.getMainLooper())
        // The outcome is shown after 2000 ms; if the view was destroyed meanwhile, the binding
        // check skips the toast, dismiss and callback.
        handler.postDelayed({
            if (binding == null) return@postDelayed
            if (result) {
                Toast.makeText(context, "Install Sucessfully", Toast.LENGTH_SHORT).show()
                dismissAllowingStateLoss()
                onComplete.invoke()
            } else {
                Toast.makeText(context, "Install Failed.", Toast.LENGTH_SHORT).show()
                getBinding().lootieDownload.isVisible = true
                dismissAllowingStateLoss()
            }
        }, 2000)
    }

    // Extracts the downloaded archive into Download/ML-SKINS
    fun installFromDownloads() {
        action = "install"

        loadNativeAds()

        val destinationDownload = File(requireContext().getExternalFilesDir("")?.absolutePath, "/file.zip")
        Log.d("destinationDownload",destinationDownload.absolutePath)

        // Targets a fixed ML-SKINS folder inside the public Downloads directory instead of another
        // app's data folder.
        val installPath =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath+"/ML-SKINS/files/dragon2017/assets/"

        // Same unzip and delayed reporting as installFromAndroidData, differing only in
        // destination.
        val result = FileUtil.unzip(source = destinationDownload, destination = installPath)


        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (binding == null) return@postDelayed
            if (result) {
                Toast.makeText(context, "Install Succesfully", Toast.LENGTH_SHORT).show()
                dismissAllowingStateLoss()
                onComplete.invoke()
            } else {
                Toast.makeText(context, "Install Failed.", Toast.LENGTH_SHORT).show()
                getBinding().lootieDownload.isVisible = true
                dismissAllowingStateLoss()
            }
        }, 2000)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadNativeAds()
        val current = getBinding()

        // Starts the label at zero until the first progress update arrives.
        current.tvProgress.text = "0 %"

        current.btnCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
        current.btnInstall.setOnClickListener {
            lifecycleScope.launch {
                // On Android 11 and above a grant always calls installFromDownloads whatever type
                // is; below it, type chooses the destination.
                if (prefManager.isAndroid11Above()) {
                    // requestFor is null, so this only checks WRITE_EXTERNAL_STORAGE and runs
                    // onGranted or onDenied.
                    installViewModel.getPermissions(
                        requireContext(),
                        arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        requestFor = null, // not need to request
                        onGranted = {
                            installFromDownloads()
                        },
                        onDenied = {
                            Toast.makeText(context, "Denied Permission", Toast.LENGTH_SHORT).show()
                        }
                    )
                } else {
                    installViewModel.getPermissions(
                        context = requireContext(),
                        permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        ),
                        requestFor = null, // not need to request
                        onGranted = {
                            if (type == "manual") installFromDownloads() else installFromAndroidData()
                        },
                        onDenied = {
                            Toast.makeText(context, "Denied Permission", Toast.LENGTH_SHORT)
                                .show()
                        }
                    )
                }
            }
        }

        val args = arguments
        script = args?.getParcelable("SCRIPT")
        // The fragment must be opened with a TYPE string in its arguments; otherwise the non-null
        // assertion throws here.
        type = args?.getString("TYPE")!!

        setLoading(loading = false)

        // Download progress is observed with viewLifecycleOwner, so updates stop once the view is
        // destroyed and never reach a cleared binding.
        installViewModel.downloadFile(
            context = requireContext(),
            url = prefManagerCommon.getBaseUrl() + script?.url,
            file = File(requireContext().getExternalFilesDir("")?.absolutePath, "/file.zip")
                .also { Log.d("destinationDownload", it.absolutePath) }
        ).observe(viewLifecycleOwner, progressObserver)
    }

    fun getBinding(): FragmentDialogInstallBinding {
        // The cast throws when binding is null, so call this only while the view exists.
        return binding as FragmentDialogInstallBinding
    }

    fun loadNativeAds() {
        // Loads a small native ad into frameLayoutSmall under the "native_dialog" key; this runs
        // at view creation and again on each install.
        StartIoAdLoader.loadNativeAd(
            context = requireContext(),
            bindingStartIoSmall = startioSmallBinding as ItemAdNativeStartioSmallBinding,
            prefCommonsHelper = prefManagerCommon,
            key = "native_dialog",
            activity = requireActivity(),
            fragment = this,
            layout = getBinding().frameLayoutSmall,
            onDone = {},
            onSkipped = {}
        )

        // Passes the AdMob, Start.io and Pangle layouts plus both requests so the resolver can
        // fill frameLayoutBig for the "native_dialog" screen.
        BannerAdResolver.loadInto(
            prefCommonsHelper = prefManagerCommon,
            nameScreen = "native_dialog",
            context = requireContext(),
            activity = requireActivity(),
            lifecycleOwner = this,
            admobBinding = (admobBinding as ItemAdNativeAdmobListBinding).root,
            frameContainer = getBinding().frameLayoutBig,
            startioBinding = startioBigBinding as ItemAdNativeStartioBigBinding,
            pangleBinding = pangleBinding as ItemAdNativePangleBinding,
            requestAdmob = admobRequest,
            requestPangle = pangleNativeRequest,
            clickCallback = {},
            impressionCallback = {},
        )
    }

}
