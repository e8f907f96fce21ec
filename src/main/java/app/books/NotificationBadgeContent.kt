/*
 * Draws one icon inside a Box, tinted with the colour given at construction; being a BoxScope
 * content lambda, an instance can be passed wherever a Box content block is expected.
 */
package app.books

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.graphics.Color
import app.books.ErrorMessages.icon as AppIcon

class NotificationBadgeContent(
    private val tint: Long,
) : (BoxScope, Composer, Int) -> Unit {
    // Java hands this to rememberComposableLambda, which calls it in a composable's compiled form.
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(scope, composer, changed)
    }

    private val content: @Composable BoxScope.() -> Unit = {
        // strokeIcon is called on each composition of this block, and contentDescription gives
        // accessibility services a label for the icon.
        AppIcon(
            IconFactory.strokeIcon(
                "bell",
                "M15 17h5l-1.405-1.405A2.032 2.032 0 0118 14.158V11a6.002 6.002 0 00-4-5.659V5a2 2 0 10-4 0v.341C7.67 6.165 6 8.388 6 11v3.159c0 .538-.214 1.055-.595 1.436L4 17h5m6 0v1a3 3 0 11-6 0v-1m6 0H9",
                2.0f
            ),
            23,
            Color(tint),
            contentDescription = "Notifications"
        )
    }
}
