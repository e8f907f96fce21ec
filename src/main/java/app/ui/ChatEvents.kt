/*
 * What a conversation does once a message is sent (SendMessageCoroutine3's sendMessage).
 */
package app.ui

import app.books.SoundPlayer

object ChatEvents {
    /** The sent-message sound. */
    fun messageSent() = SoundPlayer.playPop()
}
