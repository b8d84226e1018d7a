/*
 * AdMob listener that logs the error message on a failed load and then runs onFailed.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdListener

class AdmobFailedListener(
    private val onFailed: () -> Unit
) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("setupAdAdmobPaging", adError.message)
        onFailed()
    }

}
