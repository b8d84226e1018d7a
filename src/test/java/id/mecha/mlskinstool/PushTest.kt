/*
 * Tests that MyMessagingService turns FCM messages into notifications. deliver packs string pairs
 * into a Bundle, wraps it in a RemoteMessage, and hands it to onMessageReceived of a service built
 * by Robolectric. The results are read back from the shadow NotificationManager. The keys follow
 * FCM's wire format: "gcm.n.e" set to "1" marks a notification payload, and the gcm.notification.*
 * keys carry its title, body and image.
 */
package id.mecha.mlskinstool

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import id.mecha.mlskinstool.feature.ui.HomeActivity
import id.mecha.mlskinstool.utils.MyMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : AppTest() {
    /**
     * A getter, so the system service is looked up again on each use.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun deliver(vararg pairs: Pair<String, String>) {
        val bundle = Bundle().apply { pairs.forEach { (key, value) -> putString(key, value) } }
        // setupService creates a new service instance for each delivery.
        Robolectric.setupService(MyMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun notificationPayloadPostsANotificationThatOpensHome() {
        deliver("gcm.n.e" to "1", "gcm.notification.title" to "New skins", "gcm.notification.body" to "Three new skins are in")
        // single() also fails unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("New skins", posted.extras.getString(Notification.EXTRA_TITLE))
        // The body is expected as big text, not only as the normal content text.
        assertEquals("Three new skins are in", posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertEquals(R.drawable.ic_logo_circle_new, posted.smallIcon.resId)
        assertNull(posted.getLargeIcon())
        // Tapping the notification must launch HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun imageUrlBecomesTheLargeIconAMissingImageIsLeftOutAndDataOnlyPostsNothing() {
        // Clears earlier notifications so single() sees only this delivery. The image is fetched
        // from the backend on PORT, and the post can come after that fetch, hence the wait.
        val image = { path: String ->
            manager.cancelAll()
            deliver("gcm.n.e" to "1", "gcm.notification.title" to "Hot", "gcm.notification.body" to "b",
                "gcm.notification.image" to "http://127.0.0.1:$PORT/files/img/$path")
            waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
            shadowOf(manager).allNotifications.single().getLargeIcon()
        }
        // The backend serves s11.png, so it becomes the large icon. For missing.png the
        // notification is still posted, just without an icon.
        assertNotNull(image("s11.png"))
        assertNull(image("missing.png"))

        manager.cancelAll()
        // This has no "gcm.n.e" key, so it is a data-only message. settle leaves time for any late
        // posting before the check that nothing was posted.
        deliver("skin" to "11")
        settle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
