/*
 * Function object that passes a loaded Start.io native ad list straight to onLoaded.
 */
package ads

import com.startapp.sdk.ads.nativead.NativeAdDetails

internal class NativeListLoadedAction(
    private val onLoaded: (ArrayList<NativeAdDetails>) -> Unit
) : (ArrayList<NativeAdDetails>) -> Unit {
    override fun invoke(freshList: ArrayList<NativeAdDetails>) = onLoaded(freshList)
}
