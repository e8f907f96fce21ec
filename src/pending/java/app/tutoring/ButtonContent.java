/*
 * Renders one of six small composable pieces driven by a JSON object, chosen by $r8$classId: a
 * placeholder text, an unread-count chip, an unlock button, a pay-all button, a price chip or a
 * title text. Every branch first checks the flags argument and calls composer.P instead of drawing
 * when flags & 3 equals 2 and composer.B() is true. The two button branches also keep their click
 * action in a composer slot, so the action is rebuilt only when the JSON object changes.
 */
package app.tutoring;

import org.json.JSONObject;

import app.books.Avatar;
import app.json.JsonUtils;

public final class ButtonContent implements s2.e_2 {
    public final int $r8$classId;
    public final JSONObject arg;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer;
        switch (this.$r8$classId) {
            case 0:
                composer = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    String placeholder = JsonUtils.optStringOrNull("ph", this.arg);
                    // Without a "ph" key, the fixed French prompt is shown instead of an empty
                    // string.
                    E.s3.b(placeholder == null ? "Ce que vous avez fait, pr\u00e9cis\u00e9ment" : placeholder, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.P();
                }
                return g2.m_2.a;
            case 1:
                composer = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    // optInt falls back to 0, so a missing "unread" key shows a "0" chip with the
                    // "red" style name.
                    CoachScreens.showStatusChip(String.valueOf(JsonUtils.optInt(this.arg, "unread", 0)), "red", composer, 48, 0);
                } else {
                    composer.P();
                }
                return g2.m_2.a;
            case 2:
                composer = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    JSONObject jSONObject = this.arg;
                    // The label pieces are the fixed prefix, the price that
                    // CoachScreens.formatPrice reads for "abonnement" from the object, and a
                    // trailing dollar sign.
                    String label = A.m_2.j("D\u00e9bloquer \u00b7 ", CoachScreens.formatPrice("abonnement", jSONObject), " $");
                    T.q_2 modifier = androidx.compose.foundation.layout.c_2.e(T.n_2.a, 1.0f);
                    // Remember the click action while the JSON object stays the same
                    composer.V(-1311366522);
                    boolean changed = composer.h(jSONObject);
                    Object remembered = composer.K();
                    // A new JsonNavigationAction with tag 2 is created and stored with f0 only
                    // when h reports the object changed or the slot still holds H.l_2.a; otherwise
                    // the stored instance is reused.
                    if (changed || remembered == H.l_2.a) {
                        remembered = new JsonNavigationAction(2, jSONObject);
                        composer.f0(remembered);
                    }
                    s2.a_2 onClick = (s2.a_2) remembered;
                    // p(false) follows the V call on every drawing path of this branch, keeping
                    // the two paired.
                    composer.p(false);
                    Avatar.PrimaryButton(label, modifier, false, false, false, onClick, composer, 48, 28);
                } else {
                    composer.P();
                }
                return g2.m_2.a;
            case 3:
                composer = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    JSONObject jSONObject2 = this.arg;
                    // Follows the same pattern as the unlock button, but with the "tout" price
                    // key, tag 3 and SecondaryButton.
                    String label2 = A.m_2.j("Tout r\u00e9gler \u00b7 ", CoachScreens.formatPrice("tout", jSONObject2), " $");
                    T.q_2 modifier2 = androidx.compose.foundation.layout.c_2.e(T.n_2.a, 1.0f);
                    composer.V(-1311352704);
                    boolean changed2 = composer.h(jSONObject2);
                    Object remembered2 = composer.K();
                    if (changed2 || remembered2 == H.l_2.a) {
                        remembered2 = new JsonNavigationAction(3, jSONObject2);
                        composer.f0(remembered2);
                    }
                    s2.a_2 onClick2 = (s2.a_2) remembered2;
                    composer.p(false);
                    Avatar.SecondaryButton(label2, modifier2, false, onClick2, composer, 48, 4);
                } else {
                    composer.P();
                }
                return g2.m_2.a;
            case 4:
                H.p_2 composer2 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.B()) {
                    String priceLabel = JsonUtils.optStringOrNull("price_label", this.arg);
                    // A missing "price_label" yields an empty chip with the "warm" style name.
                    CoachScreens.showStatusChip(priceLabel == null ? "" : priceLabel, "warm", composer2, 48, 0);
                } else {
                    composer2.P();
                }
                return g2.m_2.a;
            default:
                composer = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.B()) {
                    // Any $r8$classId above 4 lands here and shows the title, or an empty string
                    // when there is none.
                    String title = JsonUtils.optStringOrNull("title", this.arg);
                    if (title == null) {
                        title = "";
                    }
                    E.s3.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.P();
                }
                return g2.m_2.a;
        }
    }

    public ButtonContent(int i, JSONObject jSONObject) {
        this.$r8$classId = i;
        this.arg = jSONObject;
    }
}
