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
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class PaymentOpenedEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONObject params;

    public PaymentOpenedEffect(JSONObject jSONObject, Continuation continuation) {
        super(2, continuation);
        this.params = jSONObject;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PaymentOpenedEffect(this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaymentOpenedEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String string = JsonUtils.getString("title", params);
        BuildersKt.launch(PelladorApp.applicationScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendAnalyticsEvent("pay_open", null, null, string, null, null));
        return kotlin.Unit.INSTANCE;
    }
}
