/*
 * Passes one of three icons, picked by kind and tinted with tint, to ErrorMessages.icon: a menu
 * icon, a search icon, or an icon named bell. The bell is replaced by a badge when
 * SessionManager.unreadCount.h() is above zero. Each branch skips drawing and calls P() instead
 * when the low two bits of the second argument equal 2 and B() returns true.
 */
package app.books;

import app.content.SessionManager;
import app.books.ErrorMessages;
import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class IconComposable implements Function2 {
    public final int kind;
    public final long tint;

    /**
     * Note the order: the tint comes first and kind second.
     */
    public IconComposable(long j, int i) {
        this.kind = i;
        this.tint = j;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) o;
                // For example, 2 & 3 and 6 & 3 both give 2, so B() decides; 3 & 3 gives 3, and the
                // icon is always drawn.
                if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconFactory iconFactory = IconFactory.INSTANCE;
                    ErrorMessages.icon(IconFactory.vectorIcon("menu", "M4 7h16M4 12h16M4 17h10", 2.5F), 24, tint, null, "Menu", composer, 24624, 8);
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) o;
                if ((((Number) o2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    IconFactory iconFactory2 = IconFactory.INSTANCE;
                    ErrorMessages.icon(IconFactory.vectorIcon("search", "M21 21l-6-6m2-5a7 7 0 11-14 0 7 7 0 0114 0z", 2.0F), 22, tint, null, "Rechercher", composer2, 24624, 8);
                }
                return unit;
            default:
                Composer composer3 = (Composer) o;
                if ((((Number) o2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    // The badge takes the bell's place entirely, and NotificationBadgeContent
                    // receives the same tint.
                    if (SessionManager.unreadCount.getIntValue() > 0) {
                        // Each branch passes its own constant to V and closes with p(false); keep
                        // these paired when changing either branch.
                        composer3.startReplaceGroup(-325444385);
                        Function3 badgeContent = SlotContent.badge;
                        BadgeKt.BadgedBox((Function3) badgeContent, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1042997185, true, new NotificationBadgeContent(tint), composer3, 54), composer3, 390, 2);
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(-325439255);
                        IconFactory iconFactory3 = IconFactory.INSTANCE;
                        ErrorMessages.icon(IconFactory.vectorIcon("bell", "M15 17h5l-1.405-1.405A2.032 2.032 0 0118 14.158V11a6.002 6.002 0 00-4-5.659V5a2 2 0 10-4 0v.341C7.67 6.165 6 8.388 6 11v3.159c0 .538-.214 1.055-.595 1.436L4 17h5m6 0v1a3 3 0 11-6 0v-1m6 0H9", 2.0F), 23, tint, null, "Notifications", composer3, 24624, 8);
                        composer3.endReplaceGroup();
                    }
                }
                return unit;
        }
    }
}
