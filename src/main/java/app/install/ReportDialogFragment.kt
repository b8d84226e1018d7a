/*
 * Shows a report dialog where the user picks a problem type, then sends that type with device info
 * and the script's URL and name through ReportViewModel. The script comes from the "SCRIPT"
 * fragment argument, and the radio group stores the chosen type in a field that the report button
 * reads. The server reply is observed as LiveData, and both success and error lead to the download
 * callback, wrapped by ad or errorServer. The view bindings exist only between onCreateView and
 * onDestroyView.
 */
package app.install

import ads.StartIoAdLoader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import base.BaseFragment
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioSmallBinding
import id.mecha.mlskinstool.databinding.FragmentDialogReportBinding
import id.mecha.mlskinstool.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import entity.ScriptInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.PrefCommonsHelper
import state.Resource
import util.deviceInfo
import util.textBody
import com.google.android.gms.ads.AdRequest as AdmobRequest
import okhttp3.RequestBody
import viewmodel.ReportViewModel

/**
 * download is the action run once the report finishes; by default it does nothing.
 */
class ReportDialogFragment(private val download: () -> Unit = {}) : BaseFragment() {
    private var binding: FragmentDialogReportBinding? = null
    private var adBinding: ItemAdNativeStartioSmallBinding? = null
    private var _script: ScriptInfo? = null

    private val httpRequest by inject<AdmobRequest>()
    private val interstitialRequest by inject<PAGInterstitialRequest>()
    val prefManagerCommon by inject<PrefCommonsHelper>()
    private val reportViewModel by viewModel<ReportViewModel>()

    private  var type: String = ""

    // This casts rather than checks, so calling it outside the view lifetime throws.
    fun requireBinding(): FragmentDialogReportBinding = binding as FragmentDialogReportBinding
    private fun requireAdBinding(): ItemAdNativeStartioSmallBinding = adBinding as ItemAdNativeStartioSmallBinding

    override fun onPrepare() { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentDialogReportBinding.bind(inflater.inflate(R.layout.fragment_dialog_report, container, false))
        // This is inflated without attaching it; the ad loader receives it along with frameLayout,
        // the place where the ad is shown.
        adBinding = ItemAdNativeStartioSmallBinding.inflate(inflater, container, false)

        // return binding root layout
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bindings are cleared because the views are gone; any later requireBinding call would
        // throw.
        binding = null
        adBinding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setLoading(false)

        _script = arguments?.getParcelable("SCRIPT")
        val binding = requireBinding()


        StartIoAdLoader.loadNativeAd(
            requireContext(),
            requireAdBinding(),
            prefManagerCommon,
            "native_dialog",
            requireActivity(),
            this,
            binding.frameLayout,
            { },
            { }
        )

        // type stays empty until a radio button is checked, so a report sent with nothing selected
        // carries an empty type.
        binding.radioGrup.setOnCheckedChangeListener { radioGroup, id ->
            when(id) {
                R.id.rbDownload -> type = "download"
                R.id.rbApply -> type = "apply"
                R.id.rbCrash -> type = "crash"
            }
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnReport.setOnClickListener {
            // The button is disabled first so further taps don't send duplicate reports.
            it.isEnabled = false
            sendReport(type)
        }
    }

    fun sendReport(type : String){
        var map : MutableMap<String, RequestBody> = HashMap()
        map["type"] = textBody(type)
        map["device"] = textBody(deviceInfo())
        // _script and its url must both be non-null or this line throws; the base URL and the
        // script url are joined with no separator added.
        map["script_url"] = textBody(prefManagerCommon.getBaseUrl() + _script?.url!!)
        map["script_name"] = textBody(_script!!.name!!)
        map["message"] = textBody("error")

        // flowOn runs the upstream request on the IO dispatcher, and observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        val request = reportViewModel.report(map).flowOn(Dispatchers.IO)
        val results = request.asLiveData()
        results.observe(viewLifecycleOwner, resultObserver)
    }

    // Both Success and Error end in download, so the download goes ahead whether or not the report
    // was accepted; any other state is ignored.
    private val resultObserver = Observer<Resource<Boolean>> {
        when (it) {
            is Resource.Success -> ad { download() }
            is Resource.Error -> errorServer {
                download()
            }
            else -> {}
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
