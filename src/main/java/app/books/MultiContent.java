/*
 * Calls one of six composables chosen by kind, using four Object slots cast per kind and two int
 * slots. Four constructors fill those slots in different orders, so each slot's role depends on
 * how the object was built. In kinds 0, 1, 3 and 4, firstInt holds the change bits and secondInt a
 * defaults value. Kinds 2 and 5 take their change bits from secondInt and pass firstInt as a plain
 * argument.
 */
package app.books;

import app.screens.ComposeScreens;
import app.services.Analytics;
import app.tutoring.CoachScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.ContentScale;

public final class MultiContent implements Function2 {
    public final int kind;
    public final Object third;
    public final Object first;
    public final Object second;
    public final int firstInt;
    public final Object fourth;
    public final int secondInt;

    /**
     * Always builds kind 5: icon goes into third, title and subtitle into first and second, and
     * onClick into fourth. IconTile later reads firstInt as a value and secondInt as the change
     * bits.
     */
    public MultiContent(int firstInt, int secondInt, ImageVector icon, String title, String subtitle, Function0 onClick) {
        this.kind = 5;
        this.third = icon;
        this.first = title;
        this.second = subtitle;
        this.firstInt = firstInt;
        this.fourth = onClick;
        this.secondInt = secondInt;
    }

    /**
     * Always builds kind 1 for showImage, with url in first, modifier in third, scale in fourth
     * and description in second.
     */
    public MultiContent(String url, Modifier modifier, ContentScale scale, String description, int changed, int defaults) {
        this.kind = 1;
        this.first = url;
        this.third = modifier;
        this.fourth = scale;
        this.second = description;
        this.firstInt = changed;
        this.secondInt = defaults;
    }

    /**
     * The kind-selecting constructor, used for kinds 0, 3 and 4. fourth must be a Function0, an
     * Integer or a P.a_2 respectively, to match the cast in invoke.
     */
    public MultiContent(String first, String second, String third, Object fourth, int firstInt, int secondInt, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    /**
     * Always builds kind 2 with secondInt as the change bits. The two Function0 arguments land in
     * fourth and third and reach StepCard in that same order.
     */
    public MultiContent(JSONObject first, JSONObject second, int firstInt, Function0 fourth, Function0 third, int secondInt) {
        this.kind = 2;
        this.first = first;
        this.second = second;
        this.firstInt = firstInt;
        this.fourth = fourth;
        this.third = third;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                String first = (String) this.first;
                String second = (String) this.second;
                Function0 fourth = (Function0) this.fourth;
                int secondInt = this.secondInt;
                TutoratUi.InfoCard(first, second, (String) this.third, fourth, composer, flags, secondInt);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                String second = (String) this.second;
                int secondInt = this.secondInt;
                ComposeScreens.showImage((String) this.first, (Modifier) this.third, (ContentScale) this.fourth, second, composer, flags, secondInt);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Here the change bits come from secondInt, so secondInt 8 becomes 9 before
                // H.d_2.a0.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1);
                CoachScreens.StepCard((JSONObject) this.first, (JSONObject) this.second, this.firstInt, (Function0) this.fourth, (Function0) this.third, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                String second = (String) this.second;
                Integer fourth = (Integer) this.fourth;
                int secondInt = this.secondInt;
                // fourth is cast to Integer and not unboxed, so a null there is passed on as null.
                CoachScreens.InfoRow((String) this.first, second, (String) this.third, fourth, composer, flags, secondInt);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1);
                String first = (String) this.first;
                String second = (String) this.second;
                ComposableLambda fourth = (ComposableLambda) this.fourth;
                int secondInt = this.secondInt;
                CoachScreens.SectionCard(first, second, (String) this.third, fourth, composer, flags, secondInt);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1);
                Analytics.IconTile((ImageVector) this.third, (String) this.first, (String) this.second, this.firstInt, (Function0) this.fourth, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
