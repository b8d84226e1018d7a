package screen

import android.os.Handler
import android.os.Looper
import androidx.activity.OnBackPressedCallback
import id.mecha.mlskinstool.feature.ui.HomeActivity
import utils.MarketUtils

/**
 * Back on Home: the first press asks for a second, which within two seconds closes the app.
 */
class HomeActivityCallback(private val activity: HomeActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (activity.isHandled) {
            activity.finish()
            return
        }
        activity.isHandled = true
        MarketUtils.showToast(activity, "Press back again to exit")
        Handler(Looper.getMainLooper()).postDelayed({ activity.isHandled = false }, 2000)
    }
}
