/*
 * Groups five actions over one untyped payload, chosen by kind, and the payload's type must match
 * the kind or the cast throws. Kind 0 opens a chat with the plan's mentor. Kind 1 maps the current
 * tab to a top-level screen. Kind 2 returns a Float read from a State. Kind 3 applies a home act.
 * Any other kind turns a pair into a web link. Checked exceptions, such as those from the JSON
 * put, leave unchanged through sneakyThrow.
 */
package app.tutoring;

import androidx.compose.runtime.State;
import app.books.ChatRoute;
import app.books.NavigationHolder;
import app.books.SoundPlayer;
import app.books.WebLink;
import app.content.Plan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MultiActionRunner implements Function0 {
    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Object obj = this.payload;
            switch (this.kind) {
                case 0: {
                    SnapshotStateList backStack = NavigationHolder.backStack;
                    Plan plan = (Plan) obj;
                    int mentorId = plan.getMentorId();
                    String mentorName = plan.getMentorName();
                    // A plan with no mentor name uses "Tuteur" as the chat title. The last
                    // ChatRoute argument is always null from here.
                    String title = mentorName == null ? "Tuteur" : mentorName;
                    NavigationHolder.pushScreen(new ChatRoute(plan.getCourseId(), mentorId, title, plan.getTitle(), null));
                    return unit;
                }
                case 1: {
                    SoundPlayer.INSTANCE.play("back", 0.2f);
                    MutableState screenState = AppState.screen;
                    MutableState tabState = (MutableState) obj;
                    // A tab for which A2.q_2.c0 with "guide/" is true maps to "guide". Tabs among
                    // "offres", "echanges" and "fichiers" map to "plus", and any other tab maps to
                    // "accueil". For example, "echanges" gives "plus" and "profil" gives
                    // "accueil".
                    String str = StringsKt.startsWith((String) tabState.getValue(), "guide/", false) ? "guide" : CollectionsKt.listOf(new String[]{"offres", "echanges", "fichiers"}).contains((String) tabState.getValue()) ? "plus" : "accueil";
                    screenState.setValue(str);
                    return unit;
                }
                case 2: {
                    return Float.valueOf(((Number) ((State) obj).getValue()).floatValue());
                }
                case 3: {
                    SoundPlayer.playOpen();
                    HomeAct homeAct = (HomeAct) obj;
                    String tutorialKey = homeAct.getK();
                    // The "start" key only resets AppState.user to 0 and skips all the stage work
                    // below.
                    if (tutorialKey.equals("start")) {
                        AppState.user.setValue(0);
                    } else {
                        boolean z = homeAct.getNext();
                        String stage = homeAct.getStage();
                        // The stage is persisted only when nextStep is true. updateStageProgress
                        // runs either way, with "" in place of a null stage.
                        if (z) {
                            LocalStore store = LocalStore.INSTANCE;
                            LocalStore.getProgress().put("stage", stage);
                            LocalStore.save();
                        }
                        if (stage == null) {
                            stage = "";
                        }
                        CoachScreens.updateStageProgress(stage, homeAct.getIdx(), null);
                    }
                    return unit;
                }
                default: {
                    // LoadingState is switched off before the push, so it is false by the time the
                    // new screen appears.
                    LoadingState.setLoading(false);
                    SnapshotStateList backStack2 = NavigationHolder.backStack;
                    kotlin.Pair pair = (kotlin.Pair) obj;
                    // pair.e gets a leading slash, so "help" becomes "/help". pair.f must be a
                    // String, because it is used as the link label.
                    String route2 = "/" + pair.getFirst();
                    String label = (String) pair.getSecond();
                    NavigationHolder.pushScreen(new WebLink(route2, label));
                    return unit;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final Object payload;
    public final int kind;

    public MultiActionRunner(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
