/*
 * Click handler with six untyped slots whose meaning depends on variant, so each branch casts them
 * back before use. Variants 1, 2 and 4 build a coroutine object and hand it to B2.A_2.q together
 * with the scope in first. Variant 0 calls CoachScreens.launchImport, and variant 3 toggles
 * playback of a remote URL through a MediaPlayer kept in state. The six-argument constructors fix
 * variants 4, 2 and 3 and fill the slots in the order those branches read them.
 */
package app.tutoring;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import app.books.ErrorMessages;
import app.books.TutoratUi;
import app.content.ApiClient;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ContextScope;

// Compose lambda.
public final class MediaActionLauncher implements Function0 {
    /**
     * Any value outside 0–3 runs the default branch, which the variant-4 constructor relies on.
     */
    public final int variant;
    /**
     * In variant 3 this slot holds the media URL string; in the others it holds the scope.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public MediaActionLauncher(CoroutineScope coroutineScope, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int variant) {
        this.variant = variant;
        this.first = coroutineScope;
        this.second = obj;
        this.third = obj2;
        this.fourth = obj3;
        this.fifth = obj4;
        this.sixth = obj5;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                WizardSheetPartsKt.launchImport(CoachScreens.INSTANCE, (CoroutineScope) this.first, (MutableState) this.second, (MutableState) this.third, (Context) this.fourth, (SnapshotStateList) this.fifth, (LazyListState) this.sixth, null, null);
                return Unit.INSTANCE;
            case 1:
                List list = (List) this.second;
                SnapshotStateMap actionSink = (SnapshotStateMap) this.fifth;
                MutableIntState mutableIntState = (MutableIntState) this.sixth;
                SharedPreferences sharedPreferences = (SharedPreferences) this.third;
                Function0 function0 = (Function0) this.fourth;
                // Variant 1 slots: second is a List, third SharedPreferences, fourth a Function0,
                // fifth an R.x_2, and sixth an H.f0_2.
                BuildersKt.launch((ContextScope) this.first, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProjectSaveCoroutine(list, sharedPreferences, function0, actionSink, mutableIntState, null));
                return Unit.INSTANCE;
            case 2:
                Object obj = CoachScreens.unsetValue;
                MutableState mutableState = (MutableState) this.second;
                // The flag is already TRUE when SendMessageAction is built, and the same state
                // object is passed into it.
                mutableState.setValue(Boolean.TRUE);
                BuildersKt.launch((ContextScope) this.first, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageAction((JSONObject) this.third, (Function0) this.fifth, (Context) this.fourth, (Uri) this.sixth, mutableState, null));
                return Unit.INSTANCE;
            case 3:
                MutableState mutableState2 = (MutableState) this.second;
                MutableState mutableState3 = (MutableState) this.third;
                Context context = (Context) this.fourth;
                String str = (String) this.first;
                MutableState mutableState4 = (MutableState) this.fifth;
                MutableFloatState volumeController = (MutableFloatState) this.sixth;
                // A null player means nothing is loaded yet, so a new one is set up; otherwise the
                // tap toggles between pause and start.
                MediaPlayer value = (MediaPlayer) mutableState2.getValue();
                Unit unit = Unit.INSTANCE;
                if (value == null) {
                    mutableState3.setValue(Boolean.TRUE);
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    Object outcome;
                    try {
                        String authToken = ApiClient.INSTANCE.getAuthToken();
                        Map map;
                        if (authToken != null) {
                            // With a token, the stream request carries an Authorization header of
                            // "Bearer " plus the token; without one, h2.u_2.e is passed as the
                            // headers.
                            map = MapsKt.mapOf(new Pair("Authorization", "Bearer ".concat(authToken)));
                        } else {
                            map = MapsKt.emptyMap();
                        }
                        mediaPlayer.setDataSource(context, Uri.parse(str), map);
                        mediaPlayer.setOnPreparedListener(new PreparedListener(mutableState3, mutableState4));
                        mediaPlayer.setOnCompletionListener(new CompletionListener(mutableState4, volumeController));
                        mediaPlayer.setOnErrorListener(new ErrorListener(mutableState3, mutableState4));
                        mediaPlayer.prepareAsync();
                        // The player is stored only after every setup call succeeds. If any call
                        // throws, the state stays null, so the next tap starts over.
                        mutableState2.setValue(mediaPlayer);
                        outcome = unit;
                    } catch (Throwable th) {
                        mediaPlayer.release();
                        outcome = TutoratUi.failureOf(th);
                    }
                    // When g2.i_2.a(outcome) is non-null, mutableState3 goes back to FALSE and
                    // ErrorMessages shows a message.
                    if (outcome != unit) {
                        mutableState3.setValue(Boolean.FALSE);
                        ErrorMessages.showMessage("Lecture impossible.");
                    }
                } else {
                    // mutableState4 follows the player: FALSE after pause, TRUE after start.
                    if (value.isPlaying()) {
                        value.pause();
                        mutableState4.setValue(Boolean.FALSE);
                    } else {
                        value.start();
                        mutableState4.setValue(Boolean.TRUE);
                    }
                }
                return unit;
            default:
                MutableState mutableState5 = (MutableState) this.second;
                // second works as a guard: it turns TRUE before launch, so taps do nothing while
                // it stays TRUE. TutorSearchTask also receives it.
                if (!((Boolean) mutableState5.getValue()).booleanValue()) {
                    mutableState5.setValue(Boolean.TRUE);
                    MutableState mutableState6 = (MutableState) this.third;
                    MutableState mutableState7 = (MutableState) this.fourth;
                    MutableIntState mutableIntState2 = (MutableIntState) this.sixth;
                    SnapshotStateList backStack = (SnapshotStateList) this.fifth;
                    TutorSearchTask task = new TutorSearchTask(mutableState6, mutableState7, mutableIntState2, backStack, mutableState5, null);
                    BuildersKt.launch((ContextScope) this.first, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * fifth takes the back stack and sixth the int state, matching how the default branch casts
     * them.
     */
    public MediaActionLauncher(ContextScope scope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableIntState mutableIntState, SnapshotStateList backStack) {
        this.variant = 4;
        this.first = scope;
        this.second = mutableState;
        this.third = mutableState2;
        this.fourth = mutableState3;
        this.sixth = mutableIntState;
        this.fifth = backStack;
    }

    /**
     * The context goes in fourth and the Function0 in fifth, the order in which the variant-2
     * branch reads them.
     */
    public MediaActionLauncher(ContextScope scope, MutableState mutableState, JSONObject jSONObject, Function0 function0, Context context, Uri uri) {
        this.variant = 2;
        this.first = scope;
        this.second = mutableState;
        this.third = jSONObject;
        this.fifth = function0;
        this.fourth = context;
        this.sixth = uri;
    }

    /**
     * No scope here: first holds the URL string, and sixth holds the H.e0_2 given to the
     * completion listener.
     */
    public MediaActionLauncher(MutableState mutableState, MutableState mutableState2, Context context, String str, MutableState mutableState3, MutableFloatState volumeController) {
        this.variant = 3;
        this.second = mutableState;
        this.third = mutableState2;
        this.fourth = context;
        this.first = str;
        this.fifth = mutableState3;
        this.sixth = volumeController;
    }
}
