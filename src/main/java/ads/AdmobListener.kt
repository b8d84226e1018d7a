/*
 * Adapts the Google Mobile Ads AdListener to two callbacks: a load runs onLoaded after the base
 * handler, and a failure logs the error and then runs onFailed.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdmobListener(
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : AdListener() {
    override fun onAdLoaded() {
        super.onAdLoaded()
        onLoaded()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("setupAdAdmobBig", adError.toString())
        onFailed()
    }
}
