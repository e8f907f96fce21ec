/*
 * Turns a captured JSON object into one navigation or storage step, with $r8$classId picking among
 * nineteen behaviours. Most cases read one field through JsonUtils and then do one of three
 * things: set AppState's screen string, push a route onto NavigationHolder, or hand the whole
 * object to CoachScreens.submitOrSignIn. Case 6 sets the draft offer and case 7 adds a local
 * reference. Several ids behave identically: 0, 4 and 5; 2 and 8; 11 and 12; 16 and 17; and 10, 13
 * and default. Every case returns Unit.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import app.common.ComposerPatch;
import app.json.JsonUtils;
import app.books.BookDestination;
import app.books.CourseRoute;
import app.books.NavigationHolder;
import app.books.Offer;
import app.books.ScreenTutor;
import app.books.SoundPlayer;
import app.books.ThreadRoute;
import app.books.WebLink;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

public final class JsonNavigationAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ JSONObject $obj;

    public /* synthetic */ JsonNavigationAction(int i, JSONObject jSONObject) {
        this.$r8$classId = i;
        this.$obj = jSONObject;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        Unit state = Unit.INSTANCE;
        JSONObject jSONObject = this.$obj;
        switch (i) {
            case 0: {
                MutableState screen = AppState.screen;
                // No default is applied to the key here. If optString returns null, the
                // concatenation produces the text guide/null.
                AppState.setScreen("guide/" + JsonUtils.optString("key", jSONObject));
                break;
            }
            case 1: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("course_slug", jSONObject);
                // A missing course_slug falls back to a fixed slug rather than the empty string
                // that the later slug cases use.
                NavigationHolder.pushScreen(new CourseRoute(optString == null ? "methodologie-tfc-memoire-analyse-donnees" : optString));
                break;
            }
            case 2:
                // Cases 2 and 8 pass "abonnement" and case 3 passes "tout". The JSON object itself
                // is forwarded whole.
                CoachScreens.submitOrSignIn("abonnement", jSONObject);
                break;
            case 3:
                CoachScreens.submitOrSignIn("tout", jSONObject);
                break;
            case 4: {
                MutableState screen = AppState.screen;
                AppState.setScreen("guide/" + JsonUtils.optString("key", jSONObject));
                break;
            }
            case 5: {
                MutableState screen = AppState.screen;
                AppState.setScreen("guide/" + JsonUtils.optString("key", jSONObject));
                break;
            }
            case 6:
                SoundPlayer.playOpen();
                // Only the paid field is read from the object; the other OfferAsk arguments are
                // passed as given.
                AppState.draft.setValue(new OfferAsk(JsonUtils.optString("paid", jSONObject), "", "", null));
                break;
            case 7: {
                LocalStore localStore = LocalStore.INSTANCE;
                // Adds a new entry to LocalStore's refs. Author, title and publisher are copied
                // from the object, and year and note are empty strings. sync() is called after the
                // put so that it sees the new entry, and the success sound plays last.
                localStore.getRefs().put(JsonUtils.toJsonObject(new Pair("author", JsonUtils.optString("author", jSONObject)), new Pair("title", JsonUtils.optString("title", jSONObject)), new Pair("publisher", JsonUtils.optString("publisher", jSONObject)), new Pair("year", ""), new Pair("note", "")));
                LocalStore.sync();
                SoundPlayer.playSuccess();
                break;
            }
            case 8:
                CoachScreens.submitOrSignIn("abonnement", jSONObject);
                break;
            case 9: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("slug", jSONObject);
                // A missing slug becomes an empty string, so a route is always pushed even when
                // the object has no slug.
                NavigationHolder.pushScreen(new Offer(optString != null ? optString : ""));
                break;
            }
            case 10: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("slug", jSONObject);
                NavigationHolder.pushScreen(new CourseRoute(optString != null ? optString : ""));
                break;
            }
            case 11: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                // A missing id defaults to 0, and that 0 is still passed to ScreenTutor.
                NavigationHolder.pushScreen(new ScreenTutor(JsonUtils.optInt(jSONObject, "id", 0)));
                break;
            }
            case 12: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new ScreenTutor(JsonUtils.optInt(jSONObject, "id", 0)));
                break;
            }
            case 13: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("slug", jSONObject);
                NavigationHolder.pushScreen(new CourseRoute(optString != null ? optString : ""));
                break;
            }
            case 14: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("slug", jSONObject);
                NavigationHolder.pushScreen(new BookDestination(optString != null ? optString : ""));
                break;
            }
            case 15: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("title", jSONObject);
                // The URL is built from the tutoring path prefix and the id, which defaults to 0.
                // A missing title falls back to "Tutorat".
                NavigationHolder.pushScreen(new WebLink(ComposerPatch.buildUrl("/espace-tuteur/tutorat/", JsonUtils.optInt(jSONObject, "id", 0)), optString == null ? "Tutorat" : optString));
                break;
            }
            case 16: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("key", jSONObject);
                // Thread routes are keyed by the key field rather than slug, with an empty string
                // when it is absent.
                NavigationHolder.pushScreen(new ThreadRoute(optString != null ? optString : ""));
                break;
            }
            case 17: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                String optString = JsonUtils.optString("key", jSONObject);
                NavigationHolder.pushScreen(new ThreadRoute(optString != null ? optString : ""));
                break;
            }
            default: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                // Any id above 17 lands here and opens a CourseRoute from slug, the same as ids 10
                // and 13.
                String optString = JsonUtils.optString("slug", jSONObject);
                NavigationHolder.pushScreen(new CourseRoute(optString != null ? optString : ""));
                break;
            }
        }
        return state;
    }
}
