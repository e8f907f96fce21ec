/*
 * Calls one of six screen composables chosen by kind, passing three stored objects and the stored
 * change bits. The objects are held as Object and cast at call time, so each kind needs specific
 * types in first, second and third. For example, kind 2 needs two JSONObjects and an ArrayList,
 * and the last kind needs a String, an Integer and a String. Each branch sets bit 0 of changed
 * before H.d_2.a0 and returns Unit.
 */
package app.books;

import app.content.AppUtils;
import app.content.Tp;
import app.screens.ComposeScreens;
import app.services.Analytics;
import app.tutoring.ChatComposablesKt;
import app.tutoring.CoachScreens;
import app.tutoring.OfferAsk;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import org.json.JSONObject;

public final class DialogContent implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    public DialogContent(Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * This overload swaps the order: its second parameter is stored in third and its third in
     * second. So new DialogContent(x, a, b, c, k) puts a in third and b in second.
     */
    public DialogContent(Object first, Function0 third, Function0 second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The incoming bits are only dereferenced, so a null throws, and the stored changed value
        // is what gets forwarded.
        Integer changedValue = (Integer) changedArg;
        switch (kind) {
            case 0: {
                changedValue.intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeScreens.showCtaButton((String) this.first, (androidx.compose.ui.graphics.vector.ImageVector) this.second, (Function0) this.third, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedValue.intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // SearchResults and showDialog both receive third before second, which matches the
                // field order the second constructor produces.
                AppUtils.SearchResults((Tp) this.first, (Function0) this.third, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changedValue.getClass();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CoachScreens.TodoGroups((JSONObject) this.first, (JSONObject) this.second, (ArrayList) this.third, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                changedValue.intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CoachScreens.StageSection((JSONObject) this.first, (JSONObject) this.second, (OfferAsk) this.third, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                changedValue.intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Analytics.showDialog((JSONObject) this.first, (Function0) this.third, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                changedValue.getClass();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComposablesKt.ChatScreen((String) this.first, (Integer) this.second, (String) this.third, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
