/*
 * Turns the index of the tapped item in a choice dialog into an AppCompat night mode, applies it,
 * then closes the dialog. Every index other than 0 and 1 falls through to following the system.
 */
package utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies the picked theme: 0 Light, 1 Dark, 2 System default.
 */
class ThemeChoiceListener(private val activity: Activity, private val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        AppCompatDelegate.setDefaultNightMode(
            when (which) {
                0 -> AppCompatDelegate.MODE_NIGHT_NO
                1 -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        dialog.dismiss()
    }
}
