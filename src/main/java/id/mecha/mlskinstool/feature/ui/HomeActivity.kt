/*
 * Hosts the home screen. It sets the inflated main layout, stores launch state 1 in preferences
 * and puts a HomeFragment in the frame container. It then wires the blur view, the bottom
 * navigation listener and the back-press callback, and each of these receives this activity.
 */
package id.mecha.mlskinstool.feature.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import prefs.PrefManager
import id.mecha.mlskinstool.databinding.ActivityMainBinding
import extension.setupBlur
import id.mecha.mlskinstool.R
import navigation.BottomNavListener
import org.koin.android.ext.android.inject
import screen.HomeActivityCallback
import app.script.HomeFragment
import utils.MarketUtils

class HomeActivity : AppCompatActivity() {

    private val prefs: PrefManager by inject(mode = LazyThreadSafetyMode.NONE)
    /**
     * Lazy, so inflation happens on first access, which is the setContentView call in onCreate.
     */
    val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    var isHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        prefs.setLaunchState(1)

        MarketUtils.replaceFragment(
            this@HomeActivity,
            R.id.frameContainer,
            HomeFragment()
        )

        binding.blurView.setupBlur(this@HomeActivity)
        binding.bottomNav.setOnItemSelectedListener(BottomNavListener(this))

        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, HomeActivityCallback(this))
    }

    companion object {
        const val defaultValue = 0
    }
}
