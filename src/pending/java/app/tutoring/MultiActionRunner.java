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

public final class MultiActionRunner implements Function0 {
    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            Object obj = this.payload;
            switch (this.kind) {
                case 0: {
                    R.u_2 backStack = NavigationHolder.backStack;
                    Plan plan = (Plan) obj;
                    int mentorId = plan.mentorId;
                    String mentorName = plan.mentorName;
                    // A plan with no mentor name uses "Tuteur" as the chat title. The last
                    // ChatRoute argument is always null from here.
                    String title = mentorName == null ? "Tuteur" : mentorName;
                    NavigationHolder.pushScreen(new ChatRoute(plan.courseId, mentorId, title, plan.title, null));
                    return unit;
                }
                case 1: {
                    SoundPlayer.play("back", 0.2f);
                    H.i0_2 screenState = AppState.screen;
                    H.i0_2 tabState = (H.i0_2) obj;
                    // A tab for which A2.q_2.c0 with "guide/" is true maps to "guide". Tabs among
                    // "offres", "echanges" and "fichiers" map to "plus", and any other tab maps to
                    // "accueil". For example, "echanges" gives "plus" and "profil" gives
                    // "accueil".
                    String str = A2.q_2.c0((String) tabState.getValue(), "guide/") ? "guide" : h2.m_2.h0(new String[]{"offres", "echanges", "fichiers"}).contains((String) tabState.getValue()) ? "plus" : "accueil";
                    screenState.setValue(str);
                    return unit;
                }
                case 2: {
                    return Float.valueOf(((Number) ((State) obj).getValue()).floatValue());
                }
                case 3: {
                    SoundPlayer.playOpen();
                    HomeActState homeAct = (HomeActState) obj;
                    String tutorialKey = homeAct.key;
                    // The "start" key only resets AppState.user to 0 and skips all the stage work
                    // below.
                    if (tutorialKey.equals("start")) {
                        AppState.user.setValue(0);
                    } else {
                        boolean z = homeAct.nextStep;
                        String stage = homeAct.stage;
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
                        CoachScreens.updateStageProgress(stage, homeAct.index, null);
                    }
                    return unit;
                }
                default: {
                    // LoadingState is switched off before the push, so it is false by the time the
                    // new screen appears.
                    LoadingState.setLoading(false);
                    R.u_2 backStack2 = NavigationHolder.backStack;
                    g2.k_2 pair = (g2.k_2) obj;
                    // pair.e gets a leading slash, so "help" becomes "/help". pair.f must be a
                    // String, because it is used as the link label.
                    String route2 = "/" + pair.e;
                    String label = (String) pair.f;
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
