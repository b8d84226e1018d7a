package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError as e_2
import com.google.android.gms.ads.AdListener as a_2

/**
 * Logs a failed AdMob load and then runs onFailed.
 */
class AdmobFailedListener(
    private val onFailed: () -> Unit
) : a_2() {

    override fun onAdFailedToLoad(adError: e_2) {
        Log.e("setupAdAdmobPaging", adError.b)
        onFailed()
    }

}
