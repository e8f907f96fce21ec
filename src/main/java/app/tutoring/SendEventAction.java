/*
 * Click action that navigates from a CourseCard by pushing a route built from the card's slug onto
 * NavigationHolder. The int variant only decides which route type is used.
 */
package app.tutoring;

import app.books.CourseRoute;
import app.books.LearnRoute;
import app.books.NavigationHolder;
import app.content.CourseCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SendEventAction implements Function0 {
    public final int variant;
    public final CourseCard $event;

    public SendEventAction(final CourseCard $event, final int variant) {
        this.variant = variant;
        this.$event = $event;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 1 push a LearnRoute, while 2 and any other value, such as 5, push a
        // CourseRoute, so the default branch and case 2 behave the same.
        switch (this.variant) {
            default:
                final CourseCard $event = this.$event;
                NavigationHolder.pushScreen(new CourseRoute($event.slug));
                return Unit.INSTANCE;
            case 2:
                final CourseCard $event2 = this.$event;
                NavigationHolder.pushScreen(new CourseRoute($event2.slug));
                return Unit.INSTANCE;
            case 1:
                final CourseCard $event3 = this.$event;
                NavigationHolder.pushScreen(new LearnRoute($event3.slug));
                return Unit.INSTANCE;
            case 0:
                final CourseCard $event4 = this.$event;
                NavigationHolder.pushScreen(new LearnRoute($event4.slug));
                return Unit.INSTANCE;
        }
    }
}
