/*
 * Bottom sheet whose one action hands control back to its creator: Submit closes the sheet, then
 * runs the onSubmit callback passed in at construction, which does nothing by default.
 */
package feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import id.mecha.mlskinstool.databinding.ModalBottomMailFeedbackBinding

/**
 * Bottom sheet offering to send feedback by e-mail; Submit closes it and runs onSubmit.
 */
class ModalBottomMailFeedback(private val onSubmit: () -> Unit = {}) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ModalBottomMailFeedbackBinding.inflate(inflater, container, false)
        binding.btnSubmit.setOnClickListener {
            // Allowing state loss lets the click close the sheet even after the host has saved its
            // state. onSubmit runs only once the sheet is dismissed.
            dismissAllowingStateLoss()
            onSubmit()
        }
        return binding.root
    }
}
