/*
 * Holds the suspended state of ApiClient.requestJson and re-enters that method with itself when
 * resumed.
 */
package app.content;

public final class DownloadContinuation extends m2.c_2 {
    public final ApiClient owner;
    public int label;
    public Object result;
    public boolean hasError;
    public Object pending;

    public DownloadContinuation(ApiClient owner, m2.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // After the OR, a label of 1 reads as -2147483647: the sign bit is set and the low bits
        // are kept.
        return owner.requestJson(null, false, this);
    }
}
