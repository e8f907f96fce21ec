/*
 * Collects the title, due-date and details text from three state holders into a JSONObject. It
 * then starts a request to the tutorat/objectif route through ChatComposablesKt.startRequest,
 * passing along the scope, callbacks, category and completion action captured at construction.
 */
package app.tutoring;

import org.json.JSONObject;

import app.json.JsonUtils;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitAssignment implements Function0 {

    public final MutableState titleState;
    public final MutableState dueDateState;
    public final MutableState detailsState;
    public final CoroutineScope scope;
    public final Function1 onSubmit;
    public final MutableState onSuccess;
    public final MutableState onError;
    public final String category;
    public final Function0 onDone;

    /**
     * Arguments are stored by position: the second becomes dueDateState and the seventh becomes
     * onError, so callers must keep that order.
     */
    public SubmitAssignment(MutableState titleState, MutableState mutableState, MutableState detailsState, CoroutineScope scope, Function1 onSubmit, MutableState onSuccess, MutableState mutableState2, String category, Function0 onDone) {
        this.titleState = titleState;
        this.dueDateState = mutableState;
        this.detailsState = detailsState;
        this.scope = scope;
        this.onSubmit = onSubmit;
        this.onSuccess = onSuccess;
        this.onError = mutableState2;
        this.category = category;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        Pair[] pairArr = new Pair[3];
        String str = (String) titleState.getValue();

        pairArr[0] = new Pair("title", str);
        State mutableState1 = dueDateState;
        String str2 = (String) mutableState1.getValue();
        pairArr[1] = new Pair("due_date", str2);
        String str3 = (String) detailsState.getValue();
        pairArr[2] = new Pair("details", str3);
        JSONObject payload = JsonUtils.objectOf(pairArr);
        // The boolean argument is the negation of A2.j_2.o0 applied to the due-date text, which is
        // read from the state a second time rather than reused from str2.
        boolean approved = !StringsKt.isBlank((String) mutableState1.getValue());
        MutableState mutableState2 = this.onSuccess;
        ChatComposablesKt.startRequest(scope, onSubmit, mutableState2, onError, category, onDone, "tutorat/objectif", payload, approved, 512);
        return Unit.INSTANCE;
    }
}
