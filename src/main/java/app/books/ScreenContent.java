/*
 * Calls one of ten list and card composables chosen by kind, passing two stored objects cast to
 * whatever each target needs. It also passes the stored change bits after setting bit 0 through
 * H.d_2.a0. Targets span TutoratUi, SignupComponents, Analytics, CoachScreens, ChatComposablesKt
 * and ComposeScreens. Every branch returns Unit, and each touches the incoming bits only to
 * dereference them, so a null throws.
 */
package app.books;

import app.content.ChapterItem;
import app.content.CourseCard;
import app.content.Message;
import app.services.Analytics;
import app.screens.ComposeScreens;
import app.tutoring.ChatComposablesKt;
import app.tutoring.ChatMessage;
import app.tutoring.CoachScreens;
import app.tutoring.SignupComponents;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Map;

import android.net.Uri;
import org.json.JSONObject;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ScreenContent implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * The general constructor. first and second must match the casts of the chosen kind or invoke
     * throws ClassCastException; for example, kind 1 needs a CourseCard and a Function0.
     */
    public ScreenContent(int changed, int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Always builds kind 7. The JSONObject comes first in the parameters but is stored in second,
     * and DetailField gets them back in JSONObject, String order.
     */
    public ScreenContent(JSONObject second, String first, int changed) {
        this.kind = 7;
        this.second = second;
        this.first = first;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        Integer changedValue = (Integer) changedArg;
        switch (kind) {
            case 0: {
                changedValue.getClass();
                // ORing with 1 sets bit 0 whatever changed holds, so 0 becomes 1 and 3 stays 3.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TutoratUi.SectionTitle((String) this.first, (Modifier) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TutoratUi.CourseCardItem((CourseCard) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 2: {
                changedValue.getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // SyncContainer receives the SyncState together with a P.a_2 taken from second.
                TutoratUi.SyncContainer((SyncState) this.first, (ComposableLambda) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SignupComponents.FieldsForm((Map) this.first, (Function2) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 4: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Analytics.MessageRow((Message) this.first, (Function1) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TutoratUi.ChapterRow((ChapterItem) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CoachScreens.AttachmentPreview((JSONObject) this.first, (Uri) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                CoachScreens.DetailField((JSONObject) this.second, (String) this.first, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChatComposablesKt.MessageBubble((ChatMessage) this.first, (Function1) this.second, composer, flags);
                return Unit.INSTANCE;
            }
            // Kind 9 and any value not matched above end here, so an unexpected kind still casts
            // first to JSONObject and second to Function0.
            default: {
                changedValue.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComposeScreens.showDomains((JSONObject) this.first, (Function0) this.second, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
