/*
 * Holds the suspended state of SessionManager.syncConfig, keeping name and file next to the resume
 * input, and re-enters syncConfig with itself.
 */
package app.content;

public final class ResultContinuation extends m2.c_2 {
    public final SessionManager owner;
    public int label;
    public Object input;
    public String name;
    public J2.a_2 file;

    public ResultContinuation(SessionManager owner, m2.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object g(Object input) {
        this.input = input;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // For example, a label of 0 becomes Integer.MIN_VALUE.
        return owner.syncConfig(this);
    }
}
