/*
 * Removes the entry at a captured index. The JSONArray constructor sets $r8$classId to 0, which
 * deletes that element and calls LocalStore.sync to persist the change. The H.f0_2 constructor
 * sets it to 1, which only passes the index to that object's i method.
 */
package app.tutoring;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONArray;

public final class JsonListRemover implements Function0 {
    public final int $i;
    public final int $r8$classId;
    /**
     * Holds a JSONArray or an H.f0_2, depending on which constructor ran; invoke casts it
     * according to $r8$classId.
     */
    public final Object $this_apply;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.$i;
        Object obj = this.$this_apply;
        switch (this.$r8$classId) {
            case 0:
                ((JSONArray) obj).remove(i);
                LocalStore localStore = LocalStore.INSTANCE;
                LocalStore.sync();
                return unit;
            default:
                ((MutableIntState) obj).setIntValue(i);
                return unit;
        }
    }

    public JsonListRemover(int i, MutableIntState mutableIntState) {
        this.$r8$classId = 1;
        this.$i = i;
        this.$this_apply = mutableIntState;
    }

    public JsonListRemover(JSONArray jSONArray, int i) {
        this.$r8$classId = 0;
        this.$this_apply = jSONArray;
        this.$i = i;
    }
}
