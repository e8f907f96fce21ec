/*
 * Holds the suspended state of PermissionGate.request, including a Context and a second
 * PermissionGate reference, and re-enters request with itself.
 */
package app.content;

import android.content.Context;

public final class PermissionContinuation extends m2.c_2 {
    public final PermissionGate owner;
    public int label;
    public Object input;
    public Context context;
    public PermissionGate owner2;

    public PermissionContinuation(PermissionGate owner, m2.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object g(Object result) {
        this.input = result;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // The Context argument is null on resumption; only this continuation is handed over.
        return owner.request(null, this);
    }
}
