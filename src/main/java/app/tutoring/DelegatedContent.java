/*
 * Replays a stored call on invoke, with kind choosing which screen function receives it. The
 * BookCard constructor sets kind 0, which forwards to ComposeScreens.showActionButton. The JSON
 * constructor sets kind 1, which forwards to CoachScreens.showMessagePager. The fields are typed
 * Object, so invoke casts them back according to kind.
 */
package app.tutoring;

import app.content.BookCard;
import app.screens.ComposeScreens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import org.json.JSONObject;

public final class DelegatedContent implements Function2 {
    public final int kind;
    public final Object source;
    public final String tag;
    public final Object action;
    public final int flags;
    public final int extraFlags;

    public DelegatedContent(BookCard bookCard, String str, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.source = bookCard;
        this.tag = str;
        this.action = function0;
        this.flags = i;
        this.extraFlags = i2;
    }

    public DelegatedContent(JSONObject jSONObject, JSONObject jSONObject2, String str, int i, int i2) {
        this.kind = 1;
        this.source = jSONObject;
        // The second JSONObject is kept in action, and invoke casts it back to JSONObject for kind
        // 1.
        this.action = jSONObject2;
        this.tag = str;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                BookCard bookCard = (BookCard) this.source;
                String str = this.tag;
                Function0 function0 = (Function0) this.action;
                int i = this.flags;
                // The branches treat the ints differently. Kind 0 sets the low bit of flags and
                // passes extraFlags unchanged, while kind 1 passes flags unchanged and sets the
                // low bit of extraFlags. With flags 4 and extraFlags 2, kind 0 passes 5 and 2, and
                // kind 1 passes 4 and 3.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                int i2 = this.extraFlags;
                ComposeScreens.showActionButton(bookCard, str, function0, (Composer) obj, updateChangedFlags, i2);
                return Unit.INSTANCE;
            default:
                JSONObject jSONObject = (JSONObject) this.source;
                JSONObject jSONObject2 = (JSONObject) this.action;
                String str2 = this.tag;
                CoachScreens.showMessagePager(jSONObject, jSONObject2, str2, this.flags, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.extraFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
