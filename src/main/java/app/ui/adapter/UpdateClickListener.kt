package app.ui.adapter

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * An ad card's action button: passes the click on to the card, which the ad network registered.
 */
class UpdateClickListener(private val binding: ViewBinding) : View.OnClickListener {
    override fun onClick(view: View?) {
        binding.root.performClick()
    }
}
