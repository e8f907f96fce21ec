/*
 * Composable content that renders SignupComponents.StepProgressDialog for a guide made of $items.
 * It derives the step shown from $counterState, keeps one ActionRunner as the next-step callback
 * across recompositions, and passes a GuideScreen built from the captured state as the dialog's
 * content. GuideScreen receives the same counter state and scope, so the dialog and the guide read
 * one shared step index.
 */
package app.tutoring;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.json.JSONObject;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import app.books.GuideScreen;
import app.content.ActionRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppContent implements Function2 {
    public final Function0 $onBack;
    public final Context $context;
    public final SnapshotStateMap $dispatcher;
    public final JSONObject $json;
    public final List $items;
    public final CoroutineScope $scope;
    public final MutableIntState $counterState;
    public final Function0 $onSelect;
    public final SharedPreferences $preferences;

    public AppContent(final List $items, final CoroutineScope $scope, final Function0 $onSelect, final MutableIntState $counterState, final SnapshotStateMap $dispatcher, final JSONObject $json, final SharedPreferences $preferences, final Context $context, final Function0 $onBack) {
        this.$items = $items;
        this.$scope = $scope;
        this.$onSelect = $onSelect;
        this.$counterState = $counterState;
        this.$dispatcher = $dispatcher;
        this.$json = $json;
        this.$preferences = $preferences;
        this.$context = $context;
        this.$onBack = $onBack;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The generic invoke only unboxes the Composer and the int flags and forwards them to the
        // typed overload.
        final Composer composer = (Composer)o;
        final int intValue = ((Number)o2).intValue();
        return this.invoke(composer, intValue);
    }

    private Unit invoke(final Composer composer, final int n) {
        // When the low two bits of n equal 2 and composer.B() returns true, only composer.P() runs
        // and nothing below is composed.
        if (((n & 0x3) != 0x2 || !composer.getSkipping())) {
            // The dialog gets the counter plus one, so with a count of 2 and five items it
            // receives 3 and 5.
            final int step = this.$counterState.getIntValue() + 1;
            final int size = this.$items.size();
            composer.startReplaceGroup(1254776640);
            // Only $scope and $onSelect are checked, so a new $dispatcher on its own keeps the
            // runner that is already stored.
            final boolean changed = composer.changedInstance(this.$scope) | composer.changed(this.$onSelect);
            Object remembered = composer.rememberedValue();
            // Create the step action once and reuse it until its inputs change
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new ActionRunner(this.$scope, this.$onSelect, this.$dispatcher, 13);
                composer.updateRememberedValue(remembered);
            }
            final Function0 onNext = (Function0)remembered;
            composer.endReplaceGroup();
            SignupComponents.StepProgressDialog(step, size, onNext, ComposableLambdaKt.rememberComposableLambda(-1718847285, true, new GuideScreen(this.$items, this.$dispatcher, this.$json, this.$counterState, this.$preferences, this.$context, this.$scope, this.$onBack), composer, 54), composer, 3072);
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
