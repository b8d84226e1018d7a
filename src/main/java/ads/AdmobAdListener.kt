package ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdmobAdListener(
    private val adUnitId: String,
    private val onFailed: () -> Unit
) : AdListener() {
    /**
     * The unit id goes into the log tag so failures can be told apart.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("setupAdmobList $adUnitId", adError.message)
        onFailed()
    }
}
