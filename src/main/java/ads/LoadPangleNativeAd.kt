/*
 * Wraps one Pangle native ad load as a no-argument function to run later. Invoking it requests an
 * ad for the configured Pangle id and gives the result to a PagBindingListener with the binding,
 * container and both callbacks.
 */
package ads

import android.content.Context
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest
import config.AdConfig
import id.mecha.mlskinstool.databinding.ItemAdNativePangleBinding

class LoadPangleNativeAd(
    private val pagerConfig: AdConfig,
    private val context: Context,
    private val adRequest: PAGNativeRequest?,
    private val binding: ItemAdNativePangleBinding,
    private val container: FrameLayout,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) :
    Function0<Unit> {
    override fun invoke() {
        // With an empty Pangle id nothing is requested and no callback fires.
        if (pagerConfig.pangleId != "") {
            PAGNativeAd.loadAd(pagerConfig.pangleId.toString(), adRequest, PagBindingListener({
                onFailed()
            }, binding, container, {
                onLoaded()
            }))

        }
    }
}
