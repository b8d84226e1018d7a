/*
 * Builds a mailto intent addressed to the feedback address from resources, with the app name in
 * the subject and device details in the body. It then opens a chooser; when nothing can take it,
 * the error is only logged.
 */
package helper

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import id.mecha.mlskinstool.R
import util.deviceInfo

/**
 * Composes the feedback e-mail in the user's mail app.
 */
object FeedbackHelper {
    fun handleSubmit(context: Context, activity: Activity) {
        // ACTION_SENDTO with a "mailto:" URI limits the targets to mail apps. The body starts with
        // two blank lines so the user types above the device info.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.feedback_email)))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback " + context.getString(R.string.app_name))
            .putExtra(Intent.EXTRA_TEXT, "\n\n" + deviceInfo())
        // With no mail app, the ActivityNotFoundException is caught and logged, and the user sees
        // nothing.
        try {
            activity.startActivity(Intent.createChooser(intent, "Send feedback"))
        } catch (e: ActivityNotFoundException) {
            Log.e("feedback", e.message.toString())
        }
    }
}
