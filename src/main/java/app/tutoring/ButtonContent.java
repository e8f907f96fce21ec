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
import app.compose.util.JavaComposables;
import app.json.JsonUtils;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
    public final int $r8$classId;
    public final JSONObject arg;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        switch (this.$r8$classId) {
            case 0:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    String placeholder = JsonUtils.optStringOrNull("ph", this.arg);
                    // Without a "ph" key, the fixed French prompt is shown instead of an empty
                    // string.
                    JavaComposables.Text(placeholder == null ? "Ce que vous avez fait, pr\u00e9cis\u00e9ment" : placeholder, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // optInt falls back to 0, so a missing "unread" key shows a "0" chip with the
                    // "red" style name.
                    CoachScreens.showStatusChip(String.valueOf(JsonUtils.optInt(this.arg, "unread", 0)), "red", composer, 48, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    JSONObject jSONObject = this.arg;
                    // The label pieces are the fixed prefix, the price that
                    // CoachScreens.formatPrice reads for "abonnement" from the object, and a
                    // trailing dollar sign.
                    String label = "D\u00e9bloquer \u00b7 " + CoachScreens.formatPrice("abonnement", jSONObject) + " $";
                    Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    // Remember the click action while the JSON object stays the same
                    composer.startReplaceGroup(-1311366522);
                    boolean changed = composer.changedInstance(jSONObject);
                    Object remembered = composer.rememberedValue();
                    // A new JsonNavigationAction with tag 2 is created and stored with f0 only
                    // when h reports the object changed or the slot still holds H.l_2.a; otherwise
                    // the stored instance is reused.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new JsonNavigationAction(2, jSONObject);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    // p(false) follows the V call on every drawing path of this branch, keeping
                    // the two paired.
                    composer.endReplaceGroup();
                    Avatar.PrimaryButton(label, modifier, false, false, false, onClick, composer, 48, 28);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    JSONObject jSONObject2 = this.arg;
                    // Follows the same pattern as the unlock button, but with the "tout" price
                    // key, tag 3 and SecondaryButton.
                    String label2 = "Tout r\u00e9gler \u00b7 " + CoachScreens.formatPrice("tout", jSONObject2) + " $";
                    Modifier modifier2 = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    composer.startReplaceGroup(-1311352704);
                    boolean changed2 = composer.changedInstance(jSONObject2);
                    Object remembered2 = composer.rememberedValue();
                    if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new JsonNavigationAction(3, jSONObject2);
                        composer.updateRememberedValue(remembered2);
                    }
                    Function0 onClick2 = (Function0) remembered2;
                    composer.endReplaceGroup();
                    Avatar.SecondaryButton(label2, modifier2, false, onClick2, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    String priceLabel = JsonUtils.optStringOrNull("price_label", this.arg);
                    // A missing "price_label" yields an empty chip with the "warm" style name.
                    CoachScreens.showStatusChip(priceLabel == null ? "" : priceLabel, "warm", composer2, 48, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Any $r8$classId above 4 lands here and shows the title, or an empty string
                    // when there is none.
                    String title = JsonUtils.optStringOrNull("title", this.arg);
                    if (title == null) {
                        title = "";
                    }
                    JavaComposables.Text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    public ButtonContent(int i, JSONObject jSONObject) {
        this.$r8$classId = i;
        this.arg = jSONObject;
    }
}
