/*
 * Composable slot content that shows a share control for either the offer or the tutor found in
 * the JSON held by $offerJsonState. Variant 0 reads the "offer" object and any other variant reads
 * the "tutor" object. When the state has no JSON, or that key yields null, nothing is composed.
 * Otherwise a ShareAction for that object is kept across recompositions and passed to E.a1_2.g,
 * together with an ActionBarContent as its content.
 */
package app.tutoring;

import android.content.Context;

import org.json.JSONObject;

import androidx.compose.runtime.Composer;
import app.books.SyncState;
import app.books.ThemeColors;
import app.json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class OfferSectionContent implements Function2 {
    public final int variant;
    public final Context $context;
    public final SyncState $offerJsonState;
    public final ThemeColors $colorTutorView;

    public OfferSectionContent(final SyncState $offerJsonState, final Context $context, final ThemeColors $colorTutorView, final int variant) {
        this.variant = variant;
        this.$offerJsonState = $offerJsonState;
        this.$context = $context;
        this.$colorTutorView = $colorTutorView;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        return this.invoke(composer, intValue);
    }

    private Unit invoke(final Composer composer, final int n) {
        switch (this.variant) {
            default:
                // When the low two bits of n equal 2 and composer.B() returns true, only
                // composer.P() runs.
                if ((n & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                final JSONObject json = this.$offerJsonState.getJson();
                JSONObject tutorJson = null;
                if (json != null) {
                    // If optObject yields null for an absent key, then a state whose JSON has only
                    // an "offer" object composes nothing in this branch.
                    tutorJson = JsonUtils.optObject("tutor", json);
                }
                if (tutorJson != null) {
                    composer.startReplaceGroup(1103357445);
                    final Context $context = this.$context;
                    // A new ShareAction with variant 10 is made when composer.h reports a change
                    // for the context or the tutor object, or when the stored value is H.l_2.a.
                    // Otherwise the stored action is reused.
                    final boolean n2 = composer.changedInstance($context) | composer.changedInstance(tutorJson);
                    Object k = composer.rememberedValue();
                    if (n2 || k == Composer.Companion.getEmpty()) {
                        k = new ShareAction($context, tutorJson, 10);
                        composer.updateRememberedValue(k);
                    }
                    final Function0 function2 = (Function0)k;
                    composer.endReplaceGroup();
                    IconButtonKt.IconButton(function2, null, false, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-817138454, true, new ActionBarContent(5, this.$colorTutorView), composer, 54), composer, 196608, 30);
                }
                return Unit.INSTANCE;
            case 0:
                if ((n & 0x3) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                final JSONObject json2 = this.$offerJsonState.getJson();
                JSONObject offerJson = null;
                if (json2 != null) {
                    offerJson = JsonUtils.optObject("offer", json2);
                }
                if (offerJson != null) {
                    composer.startReplaceGroup(903340977);
                    final Context $context2 = this.$context;
                    final boolean n3 = composer.changedInstance($context2) | composer.changedInstance(offerJson);
                    Object k2 = composer.rememberedValue();
                    if (n3 || k2 == Composer.Companion.getEmpty()) {
                        // The offer branch uses ShareAction variant 7 and ActionBarContent variant
                        // 3, where the tutor branch uses 10 and 5, and both use the same
                        // $colorTutorView.
                        k2 = new ShareAction($context2, offerJson, 7);
                        composer.updateRememberedValue(k2);
                    }
                    final Function0 function4 = (Function0)k2;
                    composer.endReplaceGroup();
                    IconButtonKt.IconButton(function4, null, false, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1738780002, true, new ActionBarContent(3, this.$colorTutorView), composer, 54), composer, 196608, 30);
                }
                return Unit.INSTANCE;
        }
    }
}
