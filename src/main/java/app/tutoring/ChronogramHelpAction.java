/*
 * Runs one of two actions on a pair of JSON objects. Case 0 stores schedule entries computed from
 * both objects into LocalStore, and any other case opens a screen by a key read from the second
 * object. Any throwable raised inside leaves invoke unchanged.
 */
package app.tutoring;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.books.SoundPlayer;
import app.json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChronogramHelpAction implements Function0 {

    public final int caseIndex;
    public final JSONObject json;
    public final JSONObject extraJson;

    public ChronogramHelpAction(JSONObject json, JSONObject json2, int i) {
        this.caseIndex = i;
        this.json = json;
        this.extraJson = json2;
    }

    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            JSONObject json = this.json;
            JSONObject json2 = this.extraJson;
            switch (this.caseIndex) {
                case 0:
                    // When CoachScreens.canBuildSchedule rejects the first object, nothing is
                    // stored; instead a sound plays and AppState.draft receives an OfferAsk
                    // describing the automatic schedule.
                    if (!CoachScreens.canBuildSchedule(json)) {
                        SoundPlayer.playOpen();
                        AppState.draft.setValue(new OfferAsk(null, "Chronogramme automatique", "Toutes vos échéances calculées d'aujourd'hui jusqu'au dépôt, au bon rythme pour chaque étape.", null));
                    } else {
                        // Each entry of the returned map is put into LocalStore.getDeadlines();
                        // sync runs once after the loop rather than per entry, and the success
                        // sound plays only after it.
                        for (Map.Entry entry : (Set<Map.Entry>) (Set) CoachScreens.buildSchedule(json, json2).entrySet()) {
                            String str = (String) entry.getKey();
                            String str2 = (String) entry.getValue();
                            LocalStore localStore = LocalStore.INSTANCE;
                            localStore.getDeadlines().put(str, str2);
                        }
                        LocalStore localStore2 = LocalStore.INSTANCE;
                        LocalStore.sync();
                        SoundPlayer.playSuccess();
                    }
                    break;
                default:
                    String key = JsonUtils.stringOrNull("key", json2);
                    // A missing key becomes the empty string, so openByKey is always called.
                    CoachScreens.openByKey(key == null ? "" : key, json);
                    break;
            }
            return unit;
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    // Rethrows any exception, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable leaves as it is; the
        // RuntimeException return type only lets the caller write throw before the call.
        throw (T) thrown;
    }
}
