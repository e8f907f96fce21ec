/*
 * Runs a stored action and then a follow-up using a JSON object, chosen by kind. Kind 0 plays the
 * open sound and puts into AppState.draft an OfferAsk built from the json's "paid" string. Kind 1
 * calls CoachScreens.submitOrSignIn with "abonnement", and any other kind calls it with "tout".
 * The stored action always runs first.
 */
package app.tutoring;

import app.books.SoundPlayer;
import app.json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class SendJsonAction implements Function0 {
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                this.action.invoke();
                SoundPlayer.playOpen();
                // There is no null check, so whatever optStringOrNull returns for "paid", null
                // included, goes into the OfferAsk.
                AppState.draft.setValue(new OfferAsk(JsonUtils.optStringOrNull("paid", this.json), "", "", null));
                return unit;
            }
            case 1: {
                this.action.invoke();
                CoachScreens.submitOrSignIn("abonnement", this.json);
                return unit;
            }
            default: {
                this.action.invoke();
                CoachScreens.submitOrSignIn("tout", this.json);
                return unit;
            }
        }
    }

    public final Function0 action;
    public final JSONObject json;
    public final int kind;

    public SendJsonAction(Function0 function0, JSONObject jSONObject, int i) {
        this.kind = i;
        this.action = function0;
        this.json = jSONObject;
    }
}
