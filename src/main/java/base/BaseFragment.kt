package base

import ads.AdManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.mecha.mlskinstool.R
import org.koin.android.ext.android.get
import utils.MarketUtils

/**
 * The bottom sheets of the install flow (choose edition, install, report).
 */
abstract class BaseFragment : BottomSheetDialogFragment() {
    abstract fun onPrepare()

    /** While loading, the sheet can't be cancelled. */
    fun setLoading(loading: Boolean) {
        isCancelable = !loading
    }

    /** Closes the sheet, loads the next interstitial and then runs onDone. */
    fun ad(onDone: () -> Unit) {
        AdManager.loadInterstitial(requireContext(), requireActivity(), get(), get(), get(), "interstisial_activity", onDone)
        dismissAllowingStateLoss()
    }

    /** Closes the sheet after telling the user the server could not be reached, then runs onDone. */
    fun errorServer(onDone: () -> Unit) {
        MarketUtils.showToast(requireContext(), getString(R.string.mohon_cek_koneksi))
        dismissAllowingStateLoss()
        onDone()
    }
}
