/*
 * Click action for a file-source sheet: it hides the sheet by setting its state to false, then
 * calls $picker.S with a MIME type pattern chosen by the variant.
 */
package app.tutoring;

import H.MutableState;
import g2.Unit;
import s2.Function0;

public final class PickFileAction implements Function0 {
    public final int variant;
    public final c.h_2 $picker;
    public final MutableState $showSheet$delegate;

    public PickFileAction(final c.h_2 $picker, final MutableState $showSheet$delegate, final int variant) {
        this.variant = variant;
        this.$picker = $picker;
        this.$showSheet$delegate = $showSheet$delegate;
        super();
    }

    public final Object invoke() {
        switch (this.variant) {
            default: {
                Unit instance = Unit.INSTANCE;
                this.$showSheet$delegate.setValue(Boolean.FALSE);
                this.$picker.S("audio/*");
                return instance;
            }
            case 1: {
                Unit instance2 = Unit.INSTANCE;
                this.$showSheet$delegate.setValue(Boolean.FALSE);
                this.$picker.S("*/*");
                return instance2;
            }
            case 0: {
                final Unit instance3 = Unit.INSTANCE;
                this.$showSheet$delegate.setValue(Boolean.FALSE);
                this.$picker.S("image/*");
                return instance3;
            }
        }
    }
}
