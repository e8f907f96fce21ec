/*
 * When run, reads the title from params and passes a SendAnalyticsEvent tagged "pay_open" and
 * carrying that title to B2.A_2.q, together with PelladorApp.applicationScope. invoke binds a new
 * copy to the given continuation and runs its g. g returns g2.m_2.a straight after handing the
 * event off.
 */
package app.books;

import com.pellador.app.PelladorApp;

import org.json.JSONObject;

import app.json.JsonUtils;

public final class PaymentOpenedEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final JSONObject params;

    public PaymentOpenedEffect(JSONObject jSONObject, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.params = jSONObject;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new PaymentOpenedEffect(this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaymentOpenedEffect) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        TutoratUi.throwIfFailure(result);
        String string = JsonUtils.getString("title", params);
        kotlinx.coroutines.BuildersKt.launch$default(PelladorApp.applicationScope, null, null, new SendAnalyticsEvent("pay_open", null, null, string, null, null), 3, null);
        return kotlin.Unit.INSTANCE;
    }
}
