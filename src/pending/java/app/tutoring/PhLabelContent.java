/*
 * Draws the "ph" placeholder text of a JSON object through E.s3.b, using an empty string when the
 * key is absent.
 */
package app.tutoring;

import org.json.JSONObject;

import app.json.JsonUtils;

public final class PhLabelContent implements s2.e_2 {
    public final int $r8$classId;
    public final JSONObject arg;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        // Skip when the composer can reuse the previous content
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else if (this.$r8$classId == 0) {
            String placeholder = JsonUtils.optStringOrNull("ph", this.arg);
            if (placeholder == null) {
                placeholder = "";
            }
            E.s3.b(placeholder, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878);
        }
        return g2.m_2.a;
    }

    public PhLabelContent(int i, JSONObject jSONObject) {
        this.$r8$classId = i;
        this.arg = jSONObject;
    }
}
