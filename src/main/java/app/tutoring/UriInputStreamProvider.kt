/*
 * Each call opens the content behind a Uri through the context's ContentResolver and returns the
 * InputStream as Any, which lets it serve as a Function0 callback. kind only decides what happens
 * when the resolver returns null. Kinds 0 to 4, 6 and 8 throw NetworkException with 400, 12 and a
 * readable message. Kinds 5, 7, 9 and any other value fail with a NullPointerException from !!.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import app.content.NetworkException

class UriInputStreamProvider(private val context: Context, private val uri: Uri, private val kind: Int) : () -> java.io.InputStream {

    /**
     * Every call opens a new stream and nothing here closes it, so closing it is up to the caller.
     * Errors that openInputStream throws itself, such as FileNotFoundException, are passed on
     * unchanged.
     */
    override fun invoke(): java.io.InputStream {
        when (this.kind) {
            0 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            1 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            2 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            3 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            4 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            5 -> return context.getContentResolver().openInputStream(this.uri)!!
            6 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            7 -> return context.getContentResolver().openInputStream(this.uri)!!
            8 -> return context.getContentResolver().openInputStream(this.uri)
                ?: throw NetworkException(400, 12, "Fichier illisible.")
            9 -> return context.getContentResolver().openInputStream(this.uri)!!
            else -> return context.getContentResolver().openInputStream(this.uri)!!
            }
    }
}
