/*
 * Builds a clickable element whose click handler is a DropdownItemsLambda. The handler is cached
 * in the H.p_2 value and rebuilt only when its inputs change. invoke first checks the flags in its
 * second argument and may only call composer.P(). Otherwise it reads $enabled, looks up or
 * replaces the stored handler between composer.V and composer.p(false), and passes the handler to
 * E.a1_2.k together with ComposableLambdaRegistry.composableLambda14. The state holders captured
 * here are handed unchanged to each new handler, so both share the same enabled, slug, query,
 * expanded, options and error state.
 */
package app.tutoring;

import android.content.Context;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DropdownSection implements Function2 {
    public final /* synthetic */ Context $context;
    public final /* synthetic */ MutableState $enabled$delegate;
    public final /* synthetic */ MutableState $errorMessage$delegate;
    public final /* synthetic */ MutableState $expanded$delegate;
    public final /* synthetic */ int $height;
    public final /* synthetic */ MutableState $options$delegate;
    public final /* synthetic */ MutableState $query$delegate;
    public final /* synthetic */ Function0 $refreshCourses;
    public final /* synthetic */ CoroutineScope $scope;
    public final /* synthetic */ MutableState $selectedSlug$delegate;
    public final /* synthetic */ int $width;

    public DropdownSection(int i, int i2, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, Context context, Function0 function0) {
        this.$width = i;
        this.$height = i2;
        this.$scope = coroutineScope;
        this.$enabled$delegate = mutableState;
        this.$selectedSlug$delegate = mutableState2;
        this.$query$delegate = mutableState3;
        this.$expanded$delegate = mutableState4;
        this.$options$delegate = mutableState5;
        this.$errorMessage$delegate = mutableState6;
        this.$context = context;
        this.$refreshCourses = function0;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // (flags & 3) == 2 holds only when the low two bits are 10, so 6 passes and 7 does not.
        // Only when composer.B() is also true is the whole body skipped in favour of P().
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // z is the inverse of $enabled and goes into the third argument of E.a1_2.k: true in
            // the state gives false here.
            boolean z = !((Boolean) this.$enabled$delegate.getValue()).booleanValue();
            composer.startReplaceGroup(-1519838216);
            CoroutineScope coroutineScope = this.$scope;
            // The single | is used instead of ||, so all five h, d and f calls run on every pass,
            // even after one of them has returned true.
            boolean z2 = composer.changedInstance(coroutineScope) | composer.changedInstance(this.$context) | composer.changed(this.$width) | composer.changed(this.$height) | composer.changed(this.$refreshCourses);
            Object rememberedValue = composer.rememberedValue();
            // A new handler is built when any input changed or when the value read from K() equals
            // H.l_2.a. Otherwise the stored handler is reused as is.
            if (z2 || rememberedValue == Composer.Companion.getEmpty()) {
                MutableState mutableState = this.$errorMessage$delegate;
                MutableState mutableState2 = this.$query$delegate;
                MutableState mutableState3 = this.$expanded$delegate;
                MutableState mutableState4 = this.$enabled$delegate;
                int i = this.$width;
                int i2 = this.$height;
                Function0 function0 = this.$refreshCourses;
                MutableState mutableState5 = this.$selectedSlug$delegate;
                Context context = this.$context;
                MutableState mutableState6 = this.$options$delegate;
                // The fields are copied into locals and passed in the same order as this class's
                // own constructor, so the new handler receives each state holder in the matching
                // position.
                rememberedValue = new PlaybackStartAction(i, i2, coroutineScope, mutableState4, mutableState5, mutableState2, mutableState3, mutableState6, mutableState, context, function0);
                // f0 stores the new handler, so the next pass reads it back from K() instead of
                // building another one.
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            composer.endReplaceGroup();
            ButtonKt.TextButton(onClick, null, z, null, null, null, null, null, null, ComposableContentB.RESET_BUTTON, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
