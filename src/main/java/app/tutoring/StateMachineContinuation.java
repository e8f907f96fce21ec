/*
 * Continuation that resumes ReferentielCatalog.loadReferentiel: g stores the delivered result and
 * re-enters that method with this object.
 */
package app.tutoring;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public ReferentielCatalog L$0;
    public int label;
    public Object result;
    public final ReferentielCatalog this$0;

    public StateMachineContinuation(ReferentielCatalog referentielCatalog, Continuation continuation) {
        super(continuation);
        this.this$0 = referentielCatalog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added and the low bits are kept; for example label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadReferentiel(this);
    }
}
