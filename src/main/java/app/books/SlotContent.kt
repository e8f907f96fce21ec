/*
 * Renders one of three fixed composable slot bodies chosen by an integer kind. The companion holds
 * one shared instance per kind, so callers reuse the same object. The scope argument is accepted
 * but never read.
 */
package app.books

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.util.ComposeUtils
import app.content.SessionManager

// Slot contents selected by kind: 0 retry button label, 1 unread count badge text, else the badge itself.
internal class SlotContent(val kind: Int) {

    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            0 -> run {
                Icon(ComposeUtils.getRefreshIcon(), null)
                Spacer(Modifier.width(8.dp))
                Text("Réessayer")
            }
            1 -> run {
                val unread = SessionManager.unreadCount.intValue
                // Caps the shown count at 99, so 150 unread renders as "99"; zero and negative
                // values pass through unchanged.
                Text((if (unread > 99) 99 else unread).toString())
            }
            else -> run {
                Badge { unreadBadgeContent(this) }
            }
        }
    }

    companion object {
        val retryButtonContent = SlotContent(0)
        val unreadBadgeContent = SlotContent(1)
        /**
         * Kind 2 has no branch of its own and reaches the else case, like any kind other than 0 or
         * 1.
         */
        val badgeSlotContent = SlotContent(2)
        /** The bell's badge (a Badge with the unread count), as BadgedBox's badge slot. */
        @JvmField val badge: @Composable BoxScope.() -> Unit = { badgeSlotContent(this) }
    }
}
