package start

import com.google.firebase.FirebaseApp
import id.mecha.mlskinstool.MyApp

/**
 * The app as the host starts it. A device runs the manifest's FirebaseInitProvider before the
 * Application; Robolectric does not, so this does it first.
 */
class HostApp : MyApp() {
    override fun onCreate() {
        FirebaseApp.initializeApp(this)
        super.onCreate()
    }
}
