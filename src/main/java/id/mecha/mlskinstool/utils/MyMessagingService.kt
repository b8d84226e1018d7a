/*
 * Turns incoming Firebase messages that carry a notification payload into a system notification
 * that opens HomeActivity; messages without that payload are ignored. When the payload has an
 * image URL, Glide fetches the bitmap asynchronously and one of its callbacks posts the
 * notification later. Without a URL, the notification is posted at once. showNotification uses the
 * fixed id 0 for both the PendingIntent and the notification, so each new message replaces the one
 * already shown.
 */
package id.mecha.mlskinstool.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import id.mecha.mlskinstool.R
import id.mecha.mlskinstool.feature.ui.HomeActivity

class MyMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            // With an image URL, posting waits for Glide to deliver the bitmap, which becomes the
            // large icon; if the image can't be had, it posts without one.
            if (!it.imageUrl?.toString().isNullOrEmpty()) {
                // Glide is bound to the application context, not a view, so the load does not
                // depend on any screen being alive.
                Glide.with(applicationContext)
                    .asBitmap()
                    .load(it.imageUrl.toString())
                    .into(object : CustomTarget<Bitmap>() {
                        // Left empty: the bitmap is used only inside onResourceReady and is not
                        // kept afterwards.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        // notifWithImage is true here, so the loaded bitmap becomes the
                        // notification's large icon.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            showNotification(it.title, it.body, true, resource)
                        }

                        // A failed download still posts the same title and body, so the message is
                        // not lost.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            showNotification(it.title, it.body, false, null)
                        }
                    })
            } else {
                showNotification(it.title, it.body, false, null)
            }
        }
    }

    /**
     * title and body may be null and are passed to the builder unchanged; bitmap is read only when
     * notifWithImage is true.
     */
    fun showNotification(title: String?, body: String?, notifWithImage:Boolean, bitmap: Bitmap?) {
        // Serves as both the PendingIntent request code and the notify id. Repeated messages
        // therefore update one PendingIntent through FLAG_UPDATE_CURRENT and replace one
        // notification.
        val DEFAULT_NOTIFICATION_ID = 0
        val notificationBuilder: NotificationCompat.Builder
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val intent = Intent(this, HomeActivity::class.java)
        // Clears any existing task, so a tap starts HomeActivity fresh as the root of a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass no flags.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                applicationContext, DEFAULT_NOTIFICATION_ID,
                intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                applicationContext, DEFAULT_NOTIFICATION_ID,
                intent, 0
            )
        }
        // With id 0 this yields "channel_0". The Oreo branch below creates the same id.
        val channelId = "channel_$DEFAULT_NOTIFICATION_ID"
        notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_logo_circle_new)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(defaultSoundUri)
        // BigTextStyle lets a long body expand past the single collapsed line.
        val notificationStyle = NotificationCompat.BigTextStyle()
        notificationStyle.bigText(body)
        notificationBuilder.setStyle(notificationStyle)
        notificationBuilder.setContentIntent(pendingIntent)
        // PRIORITY_HIGH applies before Android 8; from then on the channel
        // importance decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        if (notifWithImage) {
            notificationBuilder.setLargeIcon(bitmap)
        }
        val notificationManager: NotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again does not change its importance, so calling this
            // on every message leaves an earlier setting as it was.
            val channel = NotificationChannel(
                channelId,
                "channel_name",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }
        // The id is always 0, so this replaces any notification from this service that is still
        // showing.
        notificationManager.notify(DEFAULT_NOTIFICATION_ID, notificationBuilder.build())
    }
}
