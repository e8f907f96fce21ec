/*
 * Action that calls CoachScreens.openPrompt with three stored JSON objects. All three kind
 * branches make the same call with the same arguments in the same order.
 */
package app.tutoring;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class SaveJsonAction implements Function0 {
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                CoachScreens.openPrompt(this.first, this.second, this.third);
                return Unit.INSTANCE;
            }
            case 1: {
                CoachScreens.openPrompt(this.first, this.second, this.third);
                return Unit.INSTANCE;
            }
            default: {
                CoachScreens.openPrompt(this.first, this.second, this.third);
                return Unit.INSTANCE;
            }
        }
    }

    public final JSONObject first;
    public final JSONObject second;
    public final JSONObject third;
    public final int kind;

    /**
     * kind is the last argument; first, second and third go to openPrompt in that same order.
     */
    public SaveJsonAction(JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3, int i) {
        this.kind = i;
        this.first = jSONObject;
        this.second = jSONObject2;
        this.third = jSONObject3;
    }
}
