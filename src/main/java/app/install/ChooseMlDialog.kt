/*
 * Shows a dialog with two buttons. Each button stores one of two package names through PrefManager
 * and then runs the caller's onDismiss callback. Both views are inflated in onCreateView. A small
 * native ad is loaded into frameLayout in onViewCreated. Both bindings are cleared in
 * onDestroyView, so getBinding works only between those two callbacks.
 */
package app.install

import ads.StartIoAdLoader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import id.mecha.mlskinstool.databinding.ItemAdNativeStartioSmallBinding
import id.mecha.mlskinstool.databinding.FragmentDialogChooseMlBinding
import org.koin.android.ext.android.get
import prefs.PrefCommonsHelper
import prefs.PrefManager

class ChooseMlDialog(private val onDismiss: () -> Unit = {}) : BaseFragment() {
    private var binding: FragmentDialogChooseMlBinding? = null
    private var nativeAdBinding: ItemAdNativeStartioSmallBinding? = null
    // Both lazies are resolved from Koin on first use. NONE skips synchronization, so they are
    // meant to be touched only from the main thread.
    private val prefManagerLazy = lazy(LazyThreadSafetyMode.NONE) { get<PrefManager>() }
    private val prefCommonsHelperLazy = lazy(LazyThreadSafetyMode.NONE) { get<PrefCommonsHelper>() }

    // This casts the nullable field, so calling it before onCreateView or after onDestroyView
    // throws.
    fun getBinding() = binding as FragmentDialogChooseMlBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDialogChooseMlBinding.inflate(inflater, container, false)
        nativeAdBinding = ItemAdNativeStartioSmallBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        nativeAdBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StartIoAdLoader.loadNativeAd(requireContext(), nativeAdBinding as ItemAdNativeStartioSmallBinding, prefCommonsHelperLazy.value, "native_dialog", requireActivity(), this, getBinding().frameLayout, {}, {})

        getBinding().btnGlobal.setOnClickListener {
            // The choice is saved before the callback runs, so onDismiss sees the new package
            // name.
            dismissAllowingStateLoss()
            prefManagerLazy.value.setPackageName(MachoManager.PACKAGE_NAME_GLOBAL)
            onDismiss.invoke()

        }

        getBinding().btnVietnam.setOnClickListener {
            dismissAllowingStateLoss()
            prefManagerLazy.value.setPackageName(MachoManager.PACKAGE_NAME_VIETNAM)
            onDismiss.invoke()
        }
    }

    override fun onPrepare() {

    }
}
