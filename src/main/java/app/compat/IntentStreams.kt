/*
 * Reads the stream of an ACTION_SEND intent with the typed API of Android 13+.
 */
package app.compat

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

object IntentStreams {
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun streamUri(intent: Intent): Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
}
