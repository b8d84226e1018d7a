/*
 * Dialog showing one endorsement read from the "ENDORSE" Parcelable argument. The image URL is
 * PrefCommonsHelper's base URL plus the item's imageUrl. Open follows the link through MarketUtils
 * and closes the dialog, and Close only closes it. Every dismissal runs the onDismiss callback
 * from the constructor.
 */
package ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import config.EndorseItem
import extension.loadImage
import id.mecha.mlskinstool.databinding.DialogEndorseBinding
import org.koin.android.ext.android.inject
import prefs.PrefCommonsHelper
import utils.MarketUtils

/**
 * Shows the endorsement passed as "ENDORSE"; Open follows its link. onDismiss runs when it closes.
 */
class EndorseDialog(private val onDismiss: () -> Unit = {}) : DialogFragment() {
    // Resolved lazily from Koin on first use, inside onCreateView.
    private val prefs: PrefCommonsHelper by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogEndorseBinding.inflate(inflater, container, false)
        // Without arguments or the key, endorse is null and the fields below receive null values.
        val endorse = arguments?.getParcelable<EndorseItem>("ENDORSE")
        binding.tvName.text = endorse?.name
        binding.imgEndorse.loadImage(prefs.getBaseUrl() + endorse?.imageUrl)
        binding.btnOpen.setOnClickListener {
            MarketUtils.openLink(requireContext(), endorse?.url.toString())
            // Closes the dialog after starting the link, and the onDismiss override below still
            // runs.
            dismissAllowingStateLoss()
        }
        // Close only dismisses, with no link opened.
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    // Runs for every dismissal: Open, Close, back, or a touch outside.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The zero-argument call resolves to the constructor's lambda property, not to this
        // override, so it does not recurse.
        onDismiss()
    }
}
