/*
 * Shows an app's "More" screen, with a description, a native ad slot and rows for language, theme,
 * sharing, rating, other apps and feedback. onCreateView inflates both view bindings, and
 * onDestroyView clears them. onViewCreated runs initView once per view to set the window style and
 * the description. setupView then runs on every onResume, so the ad load is repeated and each
 * row's click listener is reassigned each time the screen resumes.
 */
package id.mecha.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import extension.normalWindow
import id.mecha.mlskinstool.more.R
import ads.StartIoAdLoader
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioSmallBinding
import feedback.ModalBottomMailFeedback
import helper.FeedbackHelper
import id.mecha.mlskinstool.databinding.FragmentMoreBinding
import org.koin.android.ext.android.inject
import prefs.PrefCommonsHelper
import utils.MarketUtils
import utils.ThemeChoiceListener

@Keep
class MoreFragment : Fragment() {

    /**
     * Both backing fields are set only between onCreateView and onDestroyView; the getters below
     * cast them and throw if read outside that span.
     */
    private var _binding: FragmentMoreBinding? = null
    private var _adNativeStartIoSmall: ItemAdNativeStartioSmallBinding? = null
    private val binding get() = _binding as FragmentMoreBinding
    private val bindingNativeStartIoSmall get() = _adNativeStartIoSmall as ItemAdNativeStartioSmallBinding

    /**
     * Resolved lazily on first access with no locking, so it must only be read from one thread,
     * here the main thread.
     */
    private val prefManagerCommon: PrefCommonsHelper by inject(mode = LazyThreadSafetyMode.NONE)

    private fun initView() {
        activity?.let { it.normalWindow(requireContext()) }
        // Shows the stored description, or the default given here when the key has never been
        // saved.
        binding.tvDescApp.text = prefManagerCommon.pref
            .getString("spDescApp","")
    }

    private fun setupView() {
        // The last two arguments are no-op callbacks
        StartIoAdLoader.loadNativeAd(
            context = requireContext(),
            bindingStartIoSmall = bindingNativeStartIoSmall,
            prefCommonsHelper = prefManagerCommon,
            key = "native_dialog",
            activity = requireActivity(),
            fragment = null,
            layout = binding.frameLayout,
            {},
            {}
        )

        binding.llChangeLanguage.setOnClickListener {
            // A device without a locale settings screen throws here; the exception is only logged,
            // so the tap silently does nothing.
            try {
                val settingsIntent = Intent(Settings.ACTION_LOCALE_SETTINGS)
                requireContext().startActivity(settingsIntent)
            } catch (e: ActivityNotFoundException) {
                Log.e("changeLanguage", e.message.toString())
            }
        }

        binding.llChangeTheme.setOnClickListener {
            val items = arrayOf("Light", "Dark", "System default")
            AlertDialog.Builder(requireContext())
                .setTitle("chose Theme")
                .setSingleChoiceItems(items, 3, ThemeChoiceListener(requireActivity(), requireContext()))
                .show()
        }

        binding.llShareApp.setOnClickListener {
            // The shared Play Store link is built from the package name held in preferences, not
            // from the running context.
            val packageId = prefManagerCommon.appPackageName().toString()
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=${packageId}"
            )
            try {
                requireContext().startActivity(Intent.createChooser(intent, "Share via"))
            } catch (e: ActivityNotFoundException) {
                Log.e("shareApp", e.message.toString())
            }
        }

        binding.llRateApp.setOnClickListener {
            MarketUtils.openMarket(
                context = requireContext(),
                packageId = prefManagerCommon.appPackageName().toString()
            )
        }
        val developerPackageId = "ExampleStudio"
        // The developer id is captured by the listener and inserted into the store link when the
        // row is tapped.
        binding.llOtherApp.setOnClickListener {
            MarketUtils.openLink(
                context = requireContext(),
                marketLink = "https://play.google.com/store/apps/developer?id=${developerPackageId}"
            )
        }

        binding.llFeedback.setOnClickListener {
            // The dialog's submit callback hands off to FeedbackHelper using this fragment's
            // context and activity.
            ModalBottomMailFeedback(
                onSubmit = {
                    FeedbackHelper.handleSubmit(requireContext(), requireActivity())
                }
            ).show(
                requireFragmentManager(),
                MarketUtils.dialogTag(requireContext())
            )
        }
    }

    /**
     * Returning the empty extras means ViewModels built by the default factory receive no creation
     * extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_more, container, false)
        // The layout is inflated by resource id and then bound, rather than through the binding's
        // own inflate.
        this._binding = FragmentMoreBinding.bind(root)
        // Inflated without being attached to the container; setupView later passes this binding to
        // the ad loader.
        _adNativeStartIoSmall = ItemAdNativeStartioSmallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the bindings lets the views be freed when the fragment outlives its view
        // hierarchy.
        _binding = null
        _adNativeStartIoSmall = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onViewCreated has already run initView.
        setupView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
