/*
 * Continuation state for GoogleSignInHelper.signInWithGoogle, keeping a callback, a
 * SessionManager, the last result and the label between suspensions. On resume it saves the
 * result, sets label's sign bit and calls signInWithGoogle with two null arguments and itself.
 */
package app.tutoring;

import app.content.SessionManager;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class FileContinuation extends ContinuationImpl {
    public Function1 callback;
    public SessionManager file;
    public Object result;
    public int label;
    public final GoogleSignInHelper repository;

    public FileContinuation(GoogleSignInHelper repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.signInWithGoogle(null, null, this);
    }
}
