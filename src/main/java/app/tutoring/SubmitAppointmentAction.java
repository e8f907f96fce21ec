/*
 * Click action with two behaviours, chosen by the constructor used. Variant 0 sets a loading flag
 * and passes an AsyncCollectCoroutine2, built from the captured state, to B2.A_2.q with its scope.
 * Variant 1 posts the chosen appointment slot through ChatComposablesKt.startRequest and picks the
 * request path from the appointment kind. The Object-typed fields are shared by both variants and
 * cast back in invoke, so each branch must read only what its own constructor stored.
 */
package app.tutoring;

import android.content.Context;

import org.json.JSONObject;

import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.Unit;
import app.json.JsonUtils;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SubmitAppointmentAction implements Function0 {
    public final int variant;
    // Coroutine scope in variant 0, appointment kind in variant 1
    public final Object $scopeOrKind;
    public final MutableState $loading;
    public final JSONObject $appt;
    public final MutableState $slot;
    public final Object $dispatcher;
    public final Function0 $onDone;
    public final MutableState $report;
    public final MutableState $url;
    public final Object $context;
    // Extra state in variant 0, coroutine scope in variant 1
    public final Object $stateOrScope;

    /**
     * Variant 0 stores the R.u_2 in $dispatcher, the Context in $context and the extra state in
     * $stateOrScope.
     */
    public SubmitAppointmentAction(final CoroutineScope $scope, final MutableState $loading, final JSONObject $appt, final SnapshotStateList $nav, final Function0 $onDone, final MutableState $slot, final Context $context, final MutableState $url, final MutableState $report, final MutableState $state) {
        this.variant = 0;
        this.$scopeOrKind = $scope;
        this.$loading = $loading;
        this.$appt = $appt;
        this.$dispatcher = $nav;
        this.$onDone = $onDone;
        this.$slot = $slot;
        this.$context = $context;
        this.$url = $url;
        this.$report = $report;
        this.$stateOrScope = $state;
    }

    /**
     * Variant 1 stores the title string in $context and the s2.c_2 in $dispatcher, and $loading
     * and $slot hold the slot text and the meeting link that the request body reads.
     */
    public SubmitAppointmentAction(final String $kind, final JSONObject $appt, final MutableState $loading, final MutableState $slot, final CoroutineScope $coroutineScope, final Function1 $dispatcher, final MutableState $url, final MutableState $report, final String $title, final Function0 $onDone) {
        this.variant = 1;
        this.$scopeOrKind = $kind;
        this.$appt = $appt;
        this.$loading = $loading;
        this.$slot = $slot;
        this.$stateOrScope = $coroutineScope;
        this.$dispatcher = $dispatcher;
        this.$url = $url;
        this.$report = $report;
        this.$context = $title;
        this.$onDone = $onDone;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            default: {
                // Every variant other than 0 lands here. The kind "cours" selects
                // "appointments/choose", and any other kind selects the French path.
                final boolean b = ((String) this.$scopeOrKind).equals("cours");
                final String str2 = "tutorat/rendez-vous/choisir";
                final String path2 = b ? "appointments/choose" : str2;
                // 0 is passed as the fallback for "id", so for {"id":42} the body carries 42 next
                // to the two string states read from $loading and $slot.
                final JSONObject body = JsonUtils.jsonObjectOf(new Pair[] { new Pair("appointment_id", JsonUtils.optInt(this.$appt, "id", 0)), new Pair("slot", (String) this.$loading.getValue()), new Pair("meeting_link", (String) this.$slot.getValue()) });
                ChatComposablesKt.startRequest((CoroutineScope) this.$stateOrScope, (Function1) this.$dispatcher, this.$url, this.$report, (String) this.$context, this.$onDone, path2, body, true, 512);
                return Unit.INSTANCE;
            }
            case 0: {
                final MutableState mutableState = this.$loading;
                // The flag is set before the job is built and handed off, so it is already true at
                // that point, and the same state object goes into the job as its last state
                // argument.
                mutableState.setValue(Boolean.TRUE);
                final AsyncCollectCoroutine2 job = new AsyncCollectCoroutine2(this.$appt, (SnapshotStateList) this.$dispatcher, this.$onDone, this.$slot, (Context) this.$context, this.$url, this.$report, (MutableState) this.$stateOrScope, mutableState, null);
                BuildersKt.launch((CoroutineScope) this.$scopeOrKind, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return Unit.INSTANCE;
            }
        }
    }
}
