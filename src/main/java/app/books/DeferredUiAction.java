/*
 * Groups three click handlers in one class, chosen by kind according to which constructor was
 * used. Each handler sets a state holder to TRUE and then passes a new coroutine object to
 * B2.A_2.q on scope. Kind 0 uses a MobileMoneyPaymentCoroutine, kind 1 a ProofSubmitter after
 * checking the entered ID, and kind 2 an UploadFileCoroutine.
 */
package app.books;

import android.content.Context;
import android.net.Uri;

import app.tutoring.CoachScreens;
import app.tutoring.UploadFileCoroutine;

import org.json.JSONObject;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DeferredUiAction implements Function0 {
    public final MutableState state1;
    public final MutableState state2;
    public final JSONObject json;
    public final Object state3;
    /**
     * The field is typed Comparable because it holds a String for kinds 0 and 1 and a Uri for kind
     * 2, and both types implement Comparable.
     */
    public final Comparable key;
    public final int kind;
    public final CoroutineScope scope;
    public final Object state4;

    /**
     * Sets kind 1. state1 must hold the entered String, and state2 is the holder set to TRUE
     * before the proof is submitted.
     */
    public DeferredUiAction(CoroutineScope scope, MutableState state1, MutableState state2, JSONObject jSONObject, String str, MutableState state3, MutableState state4) {
        this.kind = 1;
        this.scope = scope;
        this.state1 = state1;
        this.state2 = state2;
        this.json = jSONObject;
        this.key = str;
        this.state3 = state3;
        this.state4 = state4;
    }

    /**
     * Sets kind 0. Its parameters come in a different order from the kind 1 constructor, with json
     * placed before the String.
     */
    public DeferredUiAction(CoroutineScope scope, MutableState state1, JSONObject json, String str, MutableState state2, MutableState state3, MutableState state4) {
        this.kind = 0;
        this.scope = scope;
        this.state1 = state1;
        this.json = json;
        this.key = str;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
    }

    /**
     * Sets kind 2. It stores the callback in state3, the Context in state4 and the Uri in key, and
     * invoke casts them back according to kind.
     */
    public DeferredUiAction(CoroutineScope scope, MutableState state1, JSONObject jSONObject, Function0 function0, MutableState state2, Context context, Uri uri) {
        this.kind = 2;
        this.scope = scope;
        this.state1 = state1;
        this.json = jSONObject;
        this.state3 = function0;
        this.state2 = state2;
        this.state4 = context;
        this.key = uri;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CoroutineScope scope = this.scope;
        Object st4 = this.state4;
        Object st3 = this.state3;
        Comparable key = this.key;
        switch (this.kind) {
            case 0: {
                MutableState s1 = this.state1;
                Boolean TRUE = Boolean.TRUE;
                s1.setValue(TRUE);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MobileMoneyPaymentCoroutine(this.json, (String) key, this.state2, (MutableState) st3, (MutableState) st4, s1, null));
                return unit;
            }
            case 1: {
                MutableState s2 = this.state1;
                // The cast assumes state1 holds a non-null String. For example, "ABC" has length
                // 3, so only the message asking the user to copy the transaction ID from the SMS
                // appears, while "ABCD" goes on to submit.
                if (((String) s2.getValue()).length() < 4) {
                    ErrorMessages.showMessage("Recopiez l'ID de transaction du SMS.");
                } else {
                    MutableState s1 = this.state2;
                    Boolean TRUE = Boolean.TRUE;
                    s1.setValue(TRUE);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProofSubmitter(this.json, (String) key, s2, (MutableState) st3, (MutableState) st4, s1, null));
                }
                return unit;
            }
            default: {
                // Reading the field makes sure CoachScreens is initialised.
                Object screens = CoachScreens.INSTANCE;
                // state1 also acts as a guard: while it is TRUE, a second invoke starts nothing.
                // It is set to TRUE before the coroutine is handed off.
                if (!((Boolean) this.state1.getValue()).booleanValue()) {
                    MutableState s1 = this.state1;
                    Boolean TRUE = Boolean.TRUE;
                    s1.setValue(TRUE);
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadFileCoroutine(this.json, (Function0) st3, this.state2, (Context) st4, (Uri) key, s1, null));
                }
                return unit;
            }
        }
    }
}
