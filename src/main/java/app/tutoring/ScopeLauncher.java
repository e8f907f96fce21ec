/*
 * Click handler that updates state and then starts background work by passing a task object to
 * B2.A_2.q, together with the $coroutineScope holder and the value 3. $r8$classId picks the task.
 * Case 0 sets $userId to true and starts CheckAndRefreshTask. Case 1 sets $userId through
 * setBooleanState and starts ResetPasswordCoroutine. Case 2 sends the text held in $userId with
 * SendMessageCoroutine2, and case 3 starts MemoryReminderCoroutine for a JSON object. In each case
 * the state flags are written before the task is handed over.
 */
package app.tutoring;

import android.content.Context;

import org.json.JSONObject;

import app.books.ChatRoute;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Brush;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;

public final class ScopeLauncher implements Function0 {
    public final int $r8$classId;
    public final ContextScope $coroutineScope;
    /**
     * Typed as Object because its content depends on the case: a state for cases 0 and 1, a
     * ChatRoute for case 2 and a JSONObject for case 3. invoke casts it according to $r8$classId.
     */
    public final Object $navigator;
    /**
     * Holds the Context for cases 0 and 3 and a state for cases 1 and 2.
     */
    public final Object $theme;
    public final MutableState $userId;
    public final MutableState $userToken;

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ContextScope coroutineContextHolder = this.$coroutineScope;
        Object obj = this.$theme;
        Object obj2 = this.$navigator;
        switch (this.$r8$classId) {
            case 0:
                // Reading the field makes sure SignupComponents is initialized
                Brush colorScheme = SignupComponents.gradientBrushShort;
                Boolean bool = Boolean.TRUE;
                MutableState mutableState = this.$userId;
                mutableState.setValue(bool);
                MutableState mutableState2 = this.$userToken;
                MutableState mutableState3 = (MutableState) obj2;
                Context context = (Context) obj;
                BuildersKt.launch(coroutineContextHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckAndRefreshTask(context, mutableState2, mutableState3, mutableState, null));
                return unit;
            case 1:
                MutableState mutableState4 = this.$userId;
                SignupComponents.setBooleanState(mutableState4, true);
                MutableState mutableState5 = (MutableState) obj2;
                MutableState mutableState6 = (MutableState) obj;
                MutableState mutableState7 = this.$userToken;
                BuildersKt.launch(coroutineContextHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetPasswordCoroutine(mutableState7, mutableState5, mutableState6, mutableState4, null));
                return unit;
            case 2:
                MutableState mutableState8 = this.$userId;
                // The message text is read from $userId before $userToken is set to true, and the
                // $userId state itself is also passed to the task.
                String text = StringsKt.trim((String) mutableState8.getValue()).toString();
                Boolean bool2 = Boolean.TRUE;
                MutableState mutableState9 = this.$userToken;
                mutableState9.setValue(bool2);
                BuildersKt.launch(coroutineContextHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageCoroutine2((ChatRoute) obj2, text, mutableState8, (MutableIntState) obj, mutableState9, null));
                return unit;
            default:
                Object unsetValue = CoachScreens.unsetValue;
                MutableState mutableState10 = this.$userId;
                // The task starts only when A2.j_2.o0 returns false for the current value;
                // otherwise nothing changes.
                if (!StringsKt.isBlank((String) mutableState10.getValue())) {
                    BuildersKt.launch(coroutineContextHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MemoryReminderCoroutine((JSONObject) obj2, (String) mutableState10.getValue(), this.$userToken, (Context) obj, mutableState10, null));
                }
                return unit;
        }
    }

    /**
     * General constructor used for cases 1 and 2: the case comes from i, obj goes to $navigator
     * and the last state goes to $theme.
     */
    public ScopeLauncher(ContextScope coroutineContextHolder, MutableState mutableState, MutableState mutableState2, Object obj, MutableState mutableState3, int i) {
        this.$r8$classId = i;
        this.$coroutineScope = coroutineContextHolder;
        this.$userId = mutableState;
        this.$userToken = mutableState2;
        this.$navigator = obj;
        this.$theme = mutableState3;
    }

    /**
     * Fixes $r8$classId to 0; the Context lands in $theme and the third state lands in $navigator.
     */
    public ScopeLauncher(ContextScope coroutineContextHolder, MutableState mutableState, Context context, MutableState mutableState2, MutableState mutableState3) {
        this.$r8$classId = 0;
        this.$coroutineScope = coroutineContextHolder;
        this.$userId = mutableState;
        this.$theme = context;
        this.$userToken = mutableState2;
        this.$navigator = mutableState3;
    }

    /**
     * Fixes $r8$classId to 3, with the JSON object in $navigator and the Context in $theme.
     */
    public ScopeLauncher(ContextScope coroutineContextHolder, MutableState mutableState, JSONObject jSONObject, MutableState mutableState2, Context context) {
        this.$r8$classId = 3;
        this.$coroutineScope = coroutineContextHolder;
        this.$userId = mutableState;
        this.$navigator = jSONObject;
        this.$userToken = mutableState2;
        this.$theme = context;
    }
}
