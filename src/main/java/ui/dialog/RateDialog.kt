/*
 * Rating prompt. Rate stores "spIsRate" = true in the commons preferences, opens this app's store
 * page and closes the dialog. Later only closes it. Every dismissal runs the onDismiss callback
 * from the constructor.
 */
package ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import id.mecha.mlskinstool.databinding.DialogRateBinding
import org.koin.android.ext.android.inject
import prefs.PrefCommonsHelper
import utils.MarketUtils

/**
 * Asks for a store rating. Rating stores "spIsRate" so the prompt stops; onDismiss runs when it closes.
 */
class RateDialog(private val onDismiss: () -> Unit = {}) : DialogFragment() {
    // Koin's lazy inject gives the shared PrefCommonsHelper single.
    private val prefs: PrefCommonsHelper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogRateBinding.inflate(inflater, container, false)
        binding.btnRate.setOnClickListener {
            // Saved before leaving for the store, so the flag is set even if the user never comes
            // back.
            prefs.pref.edit().putBoolean("spIsRate", true).apply()
            // Uses this app's own package name, so the store opens its page.
            MarketUtils.openMarket(requireContext(), requireContext().packageName)
            dismissAllowingStateLoss()
        }
        // Later leaves "spIsRate" unset, so the prompt can come back.
        binding.btnLater.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    // Runs for Rate, Later, back or an outside touch alike.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Calls the constructor's lambda, not this override.
        onDismiss()
    }

    // isShowing is one flag shared by all instances; this class never sets or reads it.
    companion object {
        var isShowing = false
    }
}
