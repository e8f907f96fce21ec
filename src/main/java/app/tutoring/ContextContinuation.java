/*
 * Continuation state for GoogleSignInHelper.fetchGoogleCredential, keeping the helper, an app
 * context, the last result and the label between suspensions. On resume it records the result,
 * sets label's sign bit and calls fetchGoogleCredential again with a null argument and itself.
 */
package app.tutoring;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public GoogleSignInHelper helper;
    public Context appContext;
    public Object result;
    public int label;
    public final GoogleSignInHelper repository;

    public ContextContinuation(GoogleSignInHelper repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.fetchGoogleCredential(null, this);
    }
}
