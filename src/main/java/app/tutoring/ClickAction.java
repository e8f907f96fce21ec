/*
 * A no-argument action whose two behaviours share three untyped fields, selected by $r8$classId.
 * Id 0 reads a JSON object from a state holder and, depending on a mode string and a flag, pushes
 * a tutoring route or opens a web page. Any other id opens a date picker whose callback receives
 * the flag, a result function and the context. Each id casts the fields to different types, so the
 * constructor arguments must match the id.
 */
package app.tutoring;

import android.app.DatePickerDialog;
import android.content.Context;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.common.ComposerPatch;
import app.json.JsonUtils;
import app.books.LearnRoute;
import app.books.NavigationHolder;
import app.books.ScreenTutor;
import app.books.WebLink;
import java.util.Calendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

public final class ClickAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    /**
     * The mode String for id 0, and the Context for the date-picker id.
     */
    public final /* synthetic */ Object $encodedQueryParameters;
    public final /* synthetic */ boolean $failed;
    /**
     * A MutableState of JSONObject for id 0, and the Function1 that receives the picked date for
     * the date-picker id.
     */
    public final /* synthetic */ Object $token;

    public /* synthetic */ ClickAction(int i, Object obj, Object obj2, boolean z) {
        this.$r8$classId = i;
        this.$encodedQueryParameters = obj;
        this.$failed = z;
        this.$token = obj2;
    }

    @Override // Function0
    public final Object invoke() {
        Unit actorNameRes = Unit.INSTANCE;
        Object obj = this.$encodedQueryParameters;
        Object obj2 = this.$token;
        boolean z = this.$failed;
        switch (this.$r8$classId) {
            case 0:
                JSONObject jSONObject = (JSONObject) ((MutableState) obj2).getValue();
                // When the state holds null, nothing happens.
                if (jSONObject != null) {
                    String str = (String) obj;
                    // There are four outcomes. "abonnement" with the flag set opens the learner
                    // page for learner_id. "abonnement" without the flag pushes TutorRoute for
                    // tutor_id. Any other mode with the flag set opens the page of work to
                    // correct. Any other mode without the flag pushes LearnRoute only when
                    // course_slug is present, so "tout" with the flag false and no course_slug
                    // does nothing.
                    if (!str.equals("abonnement") || !z) {
                        if (!str.equals("abonnement")) {
                            if (!z) {
                                String optString = JsonUtils.optString("course_slug", jSONObject);
                                if (optString != null) {
                                    SnapshotStateList backStack = NavigationHolder.backStack;
                                    NavigationHolder.pushScreen(new LearnRoute(optString));
                                    break;
                                }
                            } else {
                                SnapshotStateList backStack = NavigationHolder.backStack;
                                ComposerPatch.openPage("/espace-tuteur/tps", "Travaux à corriger");
                                break;
                            }
                        } else {
                            SnapshotStateList backStack = NavigationHolder.backStack;
                            // A missing tutor_id defaults to 0.
                            NavigationHolder.pushScreen(new ScreenTutor(JsonUtils.optInt(jSONObject, "tutor_id", 0)));
                            break;
                        }
                    } else {
                        SnapshotStateList backStack2 = NavigationHolder.backStack;
                        // A missing learner_id defaults to 0 and is still built into the URL.
                        NavigationHolder.pushScreen(new WebLink(ComposerPatch.buildUrl("/espace-tuteur/abonne/", JsonUtils.optInt(jSONObject, "learner_id", 0)), "Pratiques du tutoré"));
                        break;
                    }
                }
                break;
            default:
                Calendar instance = Calendar.getInstance();
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so the picker opens
                // on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog((Context) obj, new DatePickerCallback(z, (Function1) obj2, (Context) obj), instance.get(1), instance.get(2), instance.get(5));
                // The minimum is one second before now, so today is the earliest day that can be
                // picked.
                datePickerDialog.getDatePicker().setMinDate(instance.getTimeInMillis() - 1000);
                datePickerDialog.show();
                break;
        }
        return actorNameRes;
    }
}
