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
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DropdownSection implements Function2 {
    public final /* synthetic */ Context $context;
    public final /* synthetic */ MutableState $enabled$delegate;
    public final /* synthetic */ MutableState $errorMessage$delegate;
    public final /* synthetic */ MutableState $expanded$delegate;
    public final /* synthetic */ int $height;
    public final /* synthetic */ MutableState $options$delegate;
    public final /* synthetic */ MutableState $query$delegate;
    public final /* synthetic */ Function0 $refreshCourses;
    public final /* synthetic */ G2.c_2 $scope;
    public final /* synthetic */ MutableState $selectedSlug$delegate;
    public final /* synthetic */ int $width;

    public DropdownSection(int i, int i2, G2.c_2 coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, Context context, Function0 function0) {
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

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        // (flags & 3) == 2 holds only when the low two bits are 10, so 6 passes and 7 does not.
        // Only when composer.B() is also true is the whole body skipped in favour of P().
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            // z is the inverse of $enabled and goes into the third argument of E.a1_2.k: true in
            // the state gives false here.
            boolean z = !((Boolean) this.$enabled$delegate.getValue()).booleanValue();
            composer.V(-1519838216);
            G2.c_2 coroutineScope = this.$scope;
            // The single | is used instead of ||, so all five h, d and f calls run on every pass,
            // even after one of them has returned true.
            boolean z2 = composer.h(coroutineScope) | composer.h(this.$context) | composer.d(this.$width) | composer.d(this.$height) | composer.f(this.$refreshCourses);
            Object rememberedValue = composer.K();
            // A new handler is built when any input changed or when the value read from K() equals
            // H.l_2.a. Otherwise the stored handler is reused as is.
            if (z2 || rememberedValue == H.l_2.a) {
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
                rememberedValue = new DropdownItemsLambda(i, i2, coroutineScope, mutableState4, mutableState5, mutableState2, mutableState3, mutableState6, mutableState, context, function0);
                // f0 stores the new handler, so the next pass reads it back from K() instead of
                // building another one.
                composer.f0(rememberedValue);
            }
            Function0 onClick = (Function0) rememberedValue;
            composer.p(false);
            E.a1_2.k(onClick, null, z, null, null, null, null, null, null, ComposableLambdaRegistry.composableLambda14, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
