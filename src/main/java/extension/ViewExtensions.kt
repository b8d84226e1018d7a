package extension

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import id.mecha.mlskinstool.R

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows and starts the shimmer in place of the content view. */
fun ShimmerFrameLayout.showLoading(content: View) {
    show()
    startShimmer()
    content.hide()
}

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

/** Shows the drawable with the given resource name. */
fun ImageView.loadDrawable(context: Context, name: String) {
    setImageResource(context.resources.getIdentifier(name, "drawable", context.packageName))
}

/** Gives the view the translucent scrim that stands for a blurred backdrop behind its content. */
fun View.setupBlur(activity: Activity) {
    setBackgroundColor(ContextCompat.getColor(activity, R.color.scrim))
}

/** Lays the screen out edge to edge under a transparent status bar, for the image screens. */
fun Activity.fullScreen() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.statusBarColor = Color.TRANSPARENT
}

/** Gives the tab screens the normal window back: content below a coloured status bar. */
fun Activity.normalWindow(context: Context) {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    window.statusBarColor = ContextCompat.getColor(context, R.color.primary_dark)
}
