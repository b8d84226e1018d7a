/*
 * Bottom navigation listener for HomeActivity. Each selection builds a new fragment for the chosen
 * tab and swaps it into frameContainer through MarketUtils.replaceFragment.
 */
package navigation

import android.view.MenuItem
import app.script.HomeFragment
import com.google.android.material.navigation.NavigationBarView
import id.mecha.favorite.FavoriteFragment
import id.mecha.mlskinstool.R
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.more.MoreFragment
import utils.MarketUtils

/**
 * Switches Home, Favorites and More in the frame container.
 */
class BottomNavListener(private val activity: HomeActivity) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Any id other than favourite or more, including nav_home, falls through to HomeFragment.
        val fragment = when (item.itemId) {
            R.id.nav_favorite -> FavoriteFragment()
            R.id.nav_more -> MoreFragment()
            else -> HomeFragment()
        }
        // A new fragment replaces whatever is in the container, so the previous tab's fragment is
        // destroyed and recreated when chosen again.
        MarketUtils.replaceFragment(activity, R.id.frameContainer, fragment)
        // Returning true marks the tapped item as selected.
        return true
    }
}
