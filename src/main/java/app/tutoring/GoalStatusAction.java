/*
 * Sends a status change for one tutoring goal when invoked. The kind picks the status, the goal's
 * id is read from its JSON, and ChatComposablesKt.startRequest posts both to the goal-status
 * endpoint. The scope, error callback, two states, token and success callback are only passed
 * through, so how the request runs and reports back is decided inside startRequest.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import app.json.JsonUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class GoalStatusAction implements Function0 {
    /**
     * Kind 0 sends "abandonne", kind 1 sends "atteint", and every other value sends "en_cours".
     */
    public final int kind;
    public final JSONObject goal;
    public final CoroutineScope scope;
    public final Function1 onError;
    public final MutableState statusState;
    public final MutableState textState;
    public final String token;
    public final Function0 onSuccess;

    public GoalStatusAction(JSONObject goal, CoroutineScope scope, Function1 onError, MutableState statusState, MutableState textState, String token, Function0 onSuccess, int i) {
        this.kind = i;
        this.goal = goal;
        this.scope = scope;
        this.onError = onError;
        this.statusState = statusState;
        this.textState = textState;
        this.token = token;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The body has exactly two keys, with 0 passed as the fallback for the id. For a
                // goal whose "id" is 7 it reads {"goal_id": 7, "status": "abandonne"}.
                JSONObject body = JsonUtils.toJsonObject(new Pair("goal_id", JsonUtils.optInt(goal, "id", 0)), new Pair("status", "abandonne"));
                MutableState statusState = this.statusState;
                String token = this.token;
                // The three branches differ only in the status string; the endpoint, the trailing
                // false and 768 are the same in all of them.
                ChatComposablesKt.startRequest(scope, onError, statusState, textState, token, onSuccess, "tutorat/objectif/statut", body, false, 768);
                return Unit.INSTANCE;
            case 1:
                JSONObject body2 = JsonUtils.toJsonObject(new Pair("goal_id", JsonUtils.optInt(goal, "id", 0)), new Pair("status", "atteint"));
                MutableState statusState2 = this.statusState;
                String token2 = this.token;
                ChatComposablesKt.startRequest(scope, onError, statusState2, textState, token2, onSuccess, "tutorat/objectif/statut", body2, false, 768);
                return Unit.INSTANCE;
            default:
                JSONObject body3 = JsonUtils.toJsonObject(new Pair("goal_id", JsonUtils.optInt(goal, "id", 0)), new Pair("status", "en_cours"));
                MutableState statusState3 = this.statusState;
                String token3 = this.token;
                ChatComposablesKt.startRequest(scope, onError, statusState3, textState, token3, onSuccess, "tutorat/objectif/statut", body3, false, 768);
                return Unit.INSTANCE;
        }
    }
}
