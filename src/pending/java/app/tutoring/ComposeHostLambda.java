/*
 * Stores every argument of one ChatComposablesKt.SessionItemContent call so the call can be
 * replayed later with a supplied Composer. The session item state, title, subtitle, edit flag,
 * JSON data and the done and cancel callbacks are passed through exactly as captured.
 */
package app.tutoring;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class ComposeHostLambda implements Function2 {
    public final boolean $canEdit;
    public final int $changed;
    public final JSONObject $data;
    public final Function0 $onCancel;
    public final Function1 $onDone;
    public final String $subtitle;
    public final SessionItemState $sx;
    public final String $title;

    public ComposeHostLambda(SessionItemState sx, String title, String subtitle, boolean canEdit, JSONObject data, Function1 onDone, Function0 onCancel, int changed) {
        this.$sx = sx;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$canEdit = canEdit;
        this.$data = data;
        this.$onDone = onDone;
        this.$onCancel = onCancel;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored changed bits get their lowest bit set and are normalised by
        // updateChangedFlags before becoming the last argument. The Integer argument is only
        // unboxed and its value ignored.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ChatComposablesKt.SessionItemContent(this.$sx, this.$title, this.$subtitle, this.$canEdit, this.$data, this.$onDone, this.$onCancel, composer, n);
        return Unit.INSTANCE;
    }
}
