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

public final class PaymentOpenedEffect extends m2.i_2 implements s2.e_2 {
    public final JSONObject params;

    public PaymentOpenedEffect(JSONObject jSONObject, k2.d_2 continuation) {
        super(2, continuation);
        this.params = jSONObject;
    }

    @Override
    public final k2.d_2 d(Object obj, k2.d_2 continuation) {
        return new PaymentOpenedEffect(this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PaymentOpenedEffect) d((B2.x_2) obj, (k2.d_2) obj2)).g(g2.m_2.a);
    }

    @Override
    public final Object g(Object result) {
        TutoratUi.throwIfFailure(result);
        String string = JsonUtils.getString("title", params);
        B2.A_2.q(PelladorApp.applicationScope, null, null, new SendAnalyticsEvent("pay_open", null, null, string, null, null), 3);
        return g2.m_2.a;
    }
}
