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

public final class ScopeLauncher implements s2.a_2 {
    public final int $r8$classId;
    public final G2.c_2 $coroutineScope;
    /**
     * Typed as Object because its content depends on the case: a state for cases 0 and 1, a
     * ChatRoute for case 2 and a JSONObject for case 3. invoke casts it according to $r8$classId.
     */
    public final Object $navigator;
    /**
     * Holds the Context for cases 0 and 3 and a state for cases 1 and 2.
     */
    public final Object $theme;
    public final H.b0_2 $userId;
    public final H.b0_2 $userToken;

    @Override
    public final Object invoke() {
        g2.m_2 unit = g2.m_2.a;
        G2.c_2 coroutineContextHolder = this.$coroutineScope;
        Object obj = this.$theme;
        Object obj2 = this.$navigator;
        switch (this.$r8$classId) {
            case 0:
                // Reading the field makes sure SignupComponents is initialized
                a0.M_2 colorScheme = SignupComponents.gradientBrushShort;
                Boolean bool = Boolean.TRUE;
                H.b0_2 mutableState = this.$userId;
                mutableState.setValue(bool);
                H.b0_2 mutableState2 = this.$userToken;
                H.b0_2 mutableState3 = (H.b0_2) obj2;
                Context context = (Context) obj;
                B2.A_2.q(coroutineContextHolder, null, null, new CheckAndRefreshTask(context, mutableState2, mutableState3, mutableState, null), 3);
                return unit;
            case 1:
                H.b0_2 mutableState4 = this.$userId;
                SignupComponents.setBooleanState(mutableState4, true);
                H.b0_2 mutableState5 = (H.b0_2) obj2;
                H.b0_2 mutableState6 = (H.b0_2) obj;
                H.b0_2 mutableState7 = this.$userToken;
                B2.A_2.q(coroutineContextHolder, null, null, new ResetPasswordCoroutine(mutableState7, mutableState5, mutableState6, mutableState4, null), 3);
                return unit;
            case 2:
                H.b0_2 mutableState8 = this.$userId;
                // The message text is read from $userId before $userToken is set to true, and the
                // $userId state itself is also passed to the task.
                String text = A2.j_2.D0((String) mutableState8.getValue()).toString();
                Boolean bool2 = Boolean.TRUE;
                H.b0_2 mutableState9 = this.$userToken;
                mutableState9.setValue(bool2);
                B2.A_2.q(coroutineContextHolder, null, null, new SendMessageCoroutine2((ChatRoute) obj2, text, mutableState8, (H.f0_2) obj, mutableState9, null), 3);
                return unit;
            default:
                Object unsetValue = CoachScreens.unsetValue;
                H.b0_2 mutableState10 = this.$userId;
                // The task starts only when A2.j_2.o0 returns false for the current value;
                // otherwise nothing changes.
                if (!A2.j_2.o0((String) mutableState10.getValue())) {
                    B2.A_2.q(coroutineContextHolder, null, null, new MemoryReminderCoroutine((JSONObject) obj2, (String) mutableState10.getValue(), this.$userToken, (Context) obj, mutableState10, null), 3);
                }
                return unit;
        }
    }

    /**
     * General constructor used for cases 1 and 2: the case comes from i, obj goes to $navigator
     * and the last state goes to $theme.
     */
    public ScopeLauncher(G2.c_2 coroutineContextHolder, H.b0_2 mutableState, H.b0_2 mutableState2, Object obj, H.b0_2 mutableState3, int i) {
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
    public ScopeLauncher(G2.c_2 coroutineContextHolder, H.b0_2 mutableState, Context context, H.b0_2 mutableState2, H.b0_2 mutableState3) {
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
    public ScopeLauncher(G2.c_2 coroutineContextHolder, H.b0_2 mutableState, JSONObject jSONObject, H.b0_2 mutableState2, Context context) {
        this.$r8$classId = 3;
        this.$coroutineScope = coroutineContextHolder;
        this.$userId = mutableState;
        this.$navigator = jSONObject;
        this.$userToken = mutableState2;
        this.$theme = context;
    }
}
