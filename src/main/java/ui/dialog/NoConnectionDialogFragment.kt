/*
 * Dialog shown when the backend cannot be reached. It stays up until Retry, which closes it and
 * then runs the onRetry callback given at construction.
 */
package ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import id.mecha.mlskinstool.databinding.FragmentDialogNoConnectionBinding

/**
 * Tells the user the backend can't be reached; Retry closes it and runs onRetry.
 */
class NoConnectionDialogFragment(private val onRetry: () -> Unit = {}) : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back and outside touches no longer close the dialog, so Retry is the only way out.
        isCancelable = false
        val binding = FragmentDialogNoConnectionBinding.inflate(inflater, container, false)
        binding.btnRetry.setOnClickListener {
            // Dismissed first so the retry can show a fresh dialog without this one still on
            // screen.
            dismissAllowingStateLoss()
            onRetry()
        }
        return binding.root
    }
}
