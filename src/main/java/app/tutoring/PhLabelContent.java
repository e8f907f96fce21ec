/*
 * Draws the "ph" placeholder text of a JSON object through E.s3.b, using an empty string when the
 * key is absent.
 */
package app.tutoring;

import app.compose.util.JavaComposables;
import org.json.JSONObject;

import app.json.JsonUtils;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class PhLabelContent implements Function2 {
    public final int $r8$classId;
    public final JSONObject arg;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip when the composer can reuse the previous content
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (this.$r8$classId == 0) {
            String placeholder = JsonUtils.optStringOrNull("ph", this.arg);
            if (placeholder == null) {
                placeholder = "";
            }
            JavaComposables.Text(placeholder, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878);
        }
        return kotlin.Unit.INSTANCE;
    }

    public PhLabelContent(int i, JSONObject jSONObject) {
        this.$r8$classId = i;
        this.arg = jSONObject;
    }
}
