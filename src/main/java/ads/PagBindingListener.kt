/*
 * Fills a Pangle native ad binding from the loaded ad and places its root view into the given
 * container. A load error instead logs the message and runs onFailure.
 */
package ads

import android.util.Log
import android.widget.FrameLayout
import app.ui.adapter.UpdateClickListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding
import extension.loadImage
import extension.show

internal class PagBindingListener(
    private val onFailure: () -> Unit,
    private val binding: ItemAdNativePangleBinding,
    private val layout: FrameLayout,
    private val onReady: () -> Unit
) : PAGNativeAdLoadListener {

    override fun onError(code: Int, message: String) {
        Log.e("setupAdPangleBig", message)
        onFailure()
    }

    override fun onAdLoaded(pagNativeAd: PAGNativeAd) {
        val nativeAdData = pagNativeAd.nativeAdData
        with(binding) {
            tvTitle.text = nativeAdData.title
            tvDes.text = nativeAdData.description
            imgIcon.loadImage(nativeAdData.icon.imageUrl)
            // Uses the literal label when the ad gives no button text, whether null or empty.
            btnDownload.text =
                if (nativeAdData.buttonText.isNullOrEmpty()) "download" else nativeAdData.buttonText
            mediaView.addView(nativeAdData.mediaView)
            btnDownload.setOnClickListener(UpdateClickListener(this))
        }
        // The container is shown and onReady runs before the old views are cleared and the binding
        // root is added, so onReady runs while the ad view is not yet in the container.
        layout.show()
        onReady()
        layout.removeAllViews()
        layout.addView(binding.root)
    }

}
