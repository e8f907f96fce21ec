/*
 * Holds the suspended state of ApiClient.requestJson and re-enters that method with itself when
 * resumed.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadContinuation extends ContinuationImpl {
    public final ApiClient owner;
    public int label;
    public Object result;
    public boolean hasError;
    public Object pending;

    public DownloadContinuation(ApiClient owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // After the OR, a label of 1 reads as -2147483647: the sign bit is set and the low bits
        // are kept.
        try { return owner.requestJson(null, false, this); } catch (NetworkException e) { throw new IllegalStateException(e); } // requestJson declares it (@Throws) for Java
    }
}
