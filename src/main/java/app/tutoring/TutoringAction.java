/*
 * Runs one of three tutoring submissions, picked by the constructor that built the object. Kind 0
 * validates a goal and hands an ObjectiveReminder to B2.A_2.q, kind 1 sends a session report, and
 * kind 2 requests an appointment with a list of time slots. All three share the same twelve
 * fields, but each constructor stores different values in them, so a field's name only matches its
 * content for kind 2. invoke casts each field back to the type its own constructor stored, and
 * kinds 1 and 2 post a JSON body through ChatComposablesKt.startRequest.
 */
package app.tutoring;

import android.content.Context;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.books.DefaultTab;
import app.books.ErrorMessages;
import app.books.NavigationHolder;
import app.content.SessionManager;
import app.json.JsonUtils;
import java.util.ArrayList;
import java.util.ListIterator;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class TutoringAction implements Function0 {
    public final int kind;
    /**
     * The owner field holds the G2.c_2 value for kind 0, a SessionItemState for kind 1, and the
     * list of slot strings for kind 2.
     */
    public final Object owner;
    public final Object subjectState;
    public final Object data;
    public final MutableState heldState;
    public final MutableState reportState;
    /**
     * The scope field holds a MutableIntState for kind 0, a Function1 for kind 1 and a
     * CoroutineScope for kind 2. The onError field likewise holds a MutableIntState, a
     * MutableState or a Function1, and data holds a JSONObject, a CoroutineScope or a JSONObject.
     */
    public final Object scope;
    public final Object onError;
    public final MutableState nextStepState;
    public final MutableState nextDueState;
    public final Object context;
    public final Function0 onFailure;

    /**
     * Kind 2 constructor. Here subjectState is a plain string compared against "cours", and data
     * is the course JSON, which may be null. heldState holds the chosen part as a JSONObject or
     * null, and reportState holds the subject text. The context value goes to startRequest in the
     * same position where GoalStatusAction passes its token.
     */
    public TutoringAction(SnapshotStateList owner, String subjectState, JSONObject data, MutableState heldState, MutableState reportState, CoroutineScope scope, Function1 onError, MutableState nextStepState, MutableState nextDueState, String context, Function0 onFailure) {
        this.kind = 2;
        this.owner = owner;
        this.subjectState = subjectState;
        this.data = data;
        this.heldState = heldState;
        this.reportState = reportState;
        this.scope = scope;
        this.onError = onError;
        this.nextStepState = nextStepState;
        this.nextDueState = nextDueState;
        this.context = context;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke() {
        State heldRead = this.heldState;
        State reportRead = this.reportState;
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        Object onError = this.onError;
        Object scope = this.scope;
        Object context = this.context;
        Object subjectState = this.subjectState;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                Object unsetValue = CoachScreens.INSTANCE;
                MutableState heldState = this.heldState;
                // heldState must hold a String here; a blank one such as "   " only shows the
                // prompt, and nothing is sent.
                if (StringsKt.isBlank((String) heldState.getValue())) {
                    ErrorMessages.showMessage("Écrivez l'objectif.");
                } else if (SessionManager.INSTANCE.getCurrentUser() == null) {
                    // With no signed-in user, the failure callback runs first, and only then is
                    // the default secondary tab selected.
                    this.onFailure.invoke();
                    SnapshotStateList backStack = NavigationHolder.backStack;
                    NavigationHolder.selectSecondary(DefaultTab.INSTANCE);
                } else {
                    Boolean busy = Boolean.TRUE;
                    MutableState reportState = this.reportState;
                    // reportState is set to true before the reminder is built; no branch of this
                    // method sets it back.
                    reportState.setValue(busy);
                    JSONObject body = (JSONObject) data;
                    MutableState subjectHolder = (MutableState) subjectState;
                    Context androidContext = (Context) context;
                    MutableState nextStep = this.nextStepState;
                    MutableIntState scopeCounter = (MutableIntState) scope;
                    MutableIntState errorCounter = (MutableIntState) onError;
                    MutableState nextDueState = this.nextDueState;
                    // Arguments are reordered for ObjectiveReminder: the counters stored in scope
                    // and onError become its fifth and sixth arguments, and the trailing null
                    // fills its last slot.
                    ObjectiveReminder reminder = new ObjectiveReminder(body, this.onFailure, heldState, nextStep, scopeCounter, errorCounter, nextDueState, subjectHolder, androidContext, reportState, null);
                    BuildersKt.launch((CoroutineScope) owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, reminder);
                }
                return unit;
            }
            case 1: {
                // owner must be a Report at run time, not just a SessionItemState, or this cast
                // throws ClassCastException; the "id" in its data becomes appointment_id.
                Integer appointmentId = JsonUtils.optInt(((Report) (SessionItemState) owner).data, "id", 0);
                Pair appointmentPair = new Pair("appointment_id", appointmentId);
                // The held flag is sent as text, with true becoming "oui" and false "non". For
                // appointment 12, held true, report "ok" and empty next-step fields, the body is
                // {"appointment_id": 12, "held": "oui", "report": "ok", "next_step": "",
                // "next_due": ""}.
                String held = ((Boolean) heldRead.getValue()).booleanValue() ? "oui" : "non";
                String report = (String) reportRead.getValue();
                String nextStep = (String) this.nextStepState.getValue();
                String nextDue = (String) this.nextDueState.getValue();
                JSONObject body = JsonUtils.toJsonObject(appointmentPair, new Pair("held", held), new Pair("report", report), new Pair("next_step", nextStep), new Pair("next_due", nextDue));
                MutableState subjectHolder = (MutableState) subjectState;
                MutableState errorHolder = (MutableState) onError;
                String contextValue = (String) context;
                // Because of how the kind 1 constructor stores its values, data is the coroutine
                // scope and scope is the error callback. subjectState and onError are the two
                // states given to startRequest.
                ChatComposablesKt.startRequest((CoroutineScope) data, (Function1) scope, subjectHolder, errorHolder, contextValue, this.onFailure, "tutorat/compte-rendu", body, false, 768);
                return unit;
            }
            default: {
                // Only non-blank slots are sent
                ArrayList<String> slots = new ArrayList<>();
                // The list is walked in order, so kept slots keep their relative order: ["lun
                // 10h", " ", "mar 14h"] sends ["lun 10h", "mar 14h"]. An empty or all-blank list
                // sends an empty array.
                ListIterator cursor = ((SnapshotStateList) owner).listIterator();
                while (true) {
                    ListIterator iter = (ListIterator) cursor;
                    Object item;
                    if (!iter.hasNext()) {
                        break;
                    }
                    String element = (String) iter.next();
                    if (!StringsKt.isBlank(element)) {
                        item = element;
                        slots.add((String) item);
                    }
                }
                // subjectState must be a non-null String. Only the exact value "cours" takes the
                // course branch; any other value, including "Cours", goes to the general tutoring
                // endpoint.
                if (((String) subjectState).equals("cours")) {
                    JSONObject body = (JSONObject) data;
                    Integer courseId = null;
                    // A missing course JSON sends course_id as null rather than 0, and part_id is
                    // likewise null when heldState holds no part.
                    if (body != null) {
                        courseId = JsonUtils.optInt(body, "course_id", 0);
                    }
                    Pair coursePair = new Pair("course_id", courseId);
                    JSONObject heldBody = (JSONObject) heldRead.getValue();
                    Integer partId = null;
                    if (heldBody != null) {
                        partId = JsonUtils.optInt(heldBody, "id", 0);
                    }
                    Pair partPair = new Pair("part_id", partId);
                    String subject = (String) reportRead.getValue();
                    Pair subjectPair = new Pair("subject", subject);
                    JSONArray array = new JSONArray(slots);
                    JSONObject body2 = JsonUtils.toJsonObject(coursePair, partPair, subjectPair, new Pair("slots", array));
                    CoroutineScope coroutineScope = (CoroutineScope) scope;
                    Function1 errorHandler = (Function1) onError;
                    MutableState nextStep = this.nextStepState;
                    MutableState nextDue = this.nextDueState;
                    String contextValue = (String) context;
                    Function0 onFailure = this.onFailure;
                    // For kind 2, nextStepState and nextDueState fill the two state arguments of
                    // startRequest, whereas kind 1 puts their values into the body.
                    ChatComposablesKt.startRequest(coroutineScope, errorHandler, nextStep, nextDue, contextValue, onFailure, "appointments/request", body2, false, 768);
                } else {
                    String subject2 = (String) reportRead.getValue();
                    Pair subjectPair2 = new Pair("subject", subject2);
                    JSONArray array2 = new JSONArray(slots);
                    JSONObject body3 = JsonUtils.toJsonObject(subjectPair2, new Pair("slots", array2));
                    CoroutineScope coroutineScope2 = (CoroutineScope) scope;
                    Function1 errorHandler2 = (Function1) onError;
                    MutableState nextStep2 = this.nextStepState;
                    MutableState nextDue2 = this.nextDueState;
                    String contextValue2 = (String) context;
                    Function0 onFailure2 = this.onFailure;
                    // The request body here carries only the subject and the slots, with no course
                    // or part ids.
                    ChatComposablesKt.startRequest(coroutineScope2, errorHandler2, nextStep2, nextDue2, contextValue2, onFailure2, "tutorat/rendez-vous", body3, false, 768);
                }
                return unit;
            }
        }
    }

    public TutoringAction(SessionItemState owner, MutableState heldState, MutableState reportState, MutableState nextStepState, MutableState nextDueState, CoroutineScope data, Function1 scope, MutableState subjectState, MutableState onError, String context, Function0 onFailure) {
        this.kind = 1;
        this.owner = owner;
        this.heldState = heldState;
        this.reportState = reportState;
        this.nextStepState = nextStepState;
        this.nextDueState = nextDueState;
        this.data = data;
        this.scope = scope;
        this.subjectState = subjectState;
        this.onError = onError;
        this.context = context;
        this.onFailure = onFailure;
    }

    public TutoringAction(Function0 onFailure, CoroutineScope owner, MutableState heldState, MutableState reportState, JSONObject data, MutableState nextStepState, MutableIntState scope, MutableIntState onError, MutableState nextDueState, MutableState subjectState, Context context) {
        this.kind = 0;
        this.onFailure = onFailure;
        this.owner = owner;
        this.heldState = heldState;
        this.reportState = reportState;
        this.data = data;
        this.nextStepState = nextStepState;
        this.scope = scope;
        this.onError = onError;
        this.nextDueState = nextDueState;
        this.subjectState = subjectState;
        this.context = context;
    }
}
