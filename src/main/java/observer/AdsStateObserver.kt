package observer

import android.content.Intent
import androidx.lifecycle.Observer
import data.Token
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.mlskinstool.feature.ui.SplashActivity
import state.Resource

/**
 * Leaves the splash: with a token it is kept and Home opens; on failure the connection error shows.
 */
class AdsStateObserver(private val activity: SplashActivity) : Observer<Resource<Token>> {
    override fun onChanged(value: Resource<Token>) {
        when (value) {
            is Resource.Success -> {
                activity.prefHelper.setToken(value.data?.accessToken)
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
            }
            is Resource.Error -> activity.showConnectionError()
        }
    }
}
