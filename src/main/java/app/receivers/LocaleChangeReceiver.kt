/*
 * On a locale-change broadcast, makes sure the shared FileDateFormatter exists, then swaps in
 * three date formats built for the new default locale. Other actions are ignored.
 */
package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.audio.FileDateFormatter
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import java.text.SimpleDateFormat
import java.util.Locale

class LocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        if (Intent.ACTION_LOCALE_CHANGED == intent.action) {
            Logger2.info("ACTION_LOCALE_CHANGED")
            // Creates the shared formatter once, with double-checked locking.
            if (FileDateFormatter.instance == null) {
                synchronized(FileDateFormatter::class.java) {
                    if (FileDateFormatter.instance == null) {
                        FileDateFormatter.instance = FileDateFormatter()
                    }
                }
            }
            FileDateFormatter.instance!!.apply {
                // Each pattern is rebuilt with Locale.getDefault(), so locale-dependent fields
                // such as the MMM month name follow the new locale while the patterns stay fixed.
                defaultFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                englishFormat = SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault())
                compactFormat = SimpleDateFormat("MMddHH:mm", Locale.getDefault())
            }
        }
    }
}
