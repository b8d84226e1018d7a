package ads

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdmobAdListener(
    private val from: String,
    private val onFailed: () -> Unit
) : AdListener() {
    /**
     * The source goes into the log tag so failures can be told apart.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.e("setupAdmobList $from", adError.message)
        onFailed()
    }
}
