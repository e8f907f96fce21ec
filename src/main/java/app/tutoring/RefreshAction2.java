/*
 * Dispatches the go action of the captured NavigationItem through ChatExtensions.dispatch each
 * time it is invoked. Kind 0 and every other kind do the same thing, so the kind only tells
 * instances apart.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefreshAction2 implements Function0 {
    public final int kind;
    public final NavigationItem payload;

    public RefreshAction2(NavigationItem navigationItem, int i) {
        this.kind = i;
        this.payload = navigationItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ChatExtensions.dispatch(payload.getGo());
                return Unit.INSTANCE;
            default:
                ChatExtensions.dispatch(payload.getGo());
                return Unit.INSTANCE;
        }
    }
}
