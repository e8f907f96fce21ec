/*
 * Short messages in a system toast, posted to the main thread so any thread may call it.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.pellador.app.PelladorApp

object Toaster {
    fun show(text: String) {
        Handler(Looper.getMainLooper()).post { Toast.makeText(PelladorApp.instance, text, Toast.LENGTH_SHORT).show() }
    }
}
