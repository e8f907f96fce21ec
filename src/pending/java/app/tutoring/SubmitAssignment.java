/*
 * Collects the title, due-date and details text from three state holders into a JSONObject. It
 * then starts a request to the tutorat/objectif route through ChatComposablesKt.startRequest,
 * passing along the scope, callbacks, category and completion action captured at construction.
 */
package app.tutoring;

import org.json.JSONObject;

import app.json.JsonUtils;

public final class SubmitAssignment implements s2.a_2 {

    public final H.b0_2 titleState;
    public final H.b0_2 dueDateState;
    public final H.b0_2 detailsState;
    public final B2.x_2 scope;
    public final s2.c_2 onSubmit;
    public final H.b0_2 onSuccess;
    public final H.b0_2 onError;
    public final String category;
    public final s2.a_2 onDone;

    /**
     * Arguments are stored by position: the second becomes dueDateState and the seventh becomes
     * onError, so callers must keep that order.
     */
    public SubmitAssignment(H.b0_2 titleState, H.b0_2 mutableState, H.b0_2 detailsState, B2.x_2 scope, s2.c_2 onSubmit, H.b0_2 onSuccess, H.b0_2 mutableState2, String category, s2.a_2 onDone) {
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
        g2.f_2[] pairArr = new g2.f_2[3];
        String str = (String) titleState.getValue();

        pairArr[0] = new g2.f_2("title", str);
        H.T0_2 mutableState1 = dueDateState;
        String str2 = (String) mutableState1.getValue();
        pairArr[1] = new g2.f_2("due_date", str2);
        String str3 = (String) detailsState.getValue();
        pairArr[2] = new g2.f_2("details", str3);
        JSONObject payload = JsonUtils.objectOf(pairArr);
        // The boolean argument is the negation of A2.j_2.o0 applied to the due-date text, which is
        // read from the state a second time rather than reused from str2.
        boolean approved = !A2.j_2.o0((String) mutableState1.getValue());
        H.b0_2 mutableState2 = this.onSuccess;
        ChatComposablesKt.startRequest(scope, onSubmit, mutableState2, onError, category, onDone, "tutorat/objectif", payload, approved, 512);
        return g2.m_2.a;
    }
}
