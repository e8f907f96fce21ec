/*
 * An r1.c_2 with no state whose a() does nothing.
 */
package app.books;

import r1.c_2;

public final class EmptyCallback implements c_2 {
    @Override
    public final void a() {
    }
}
