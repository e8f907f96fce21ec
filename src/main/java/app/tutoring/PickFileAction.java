/*
 * Click action for a file-source sheet: it hides the sheet by setting its state to false, then
 * calls $picker.S with a MIME type pattern chosen by the variant.
 */
package app.tutoring;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.activity.compose.ManagedActivityResultLauncher;

public final class PickFileAction implements Function0 {
    public final int variant;
    public final ManagedActivityResultLauncher $picker;
    public final MutableState $showSheet$delegate;

    public PickFileAction(final ManagedActivityResultLauncher $picker, final MutableState $showSheet$delegate, final int variant) {
        this.variant = variant;
        this.$picker = $picker;
        this.$showSheet$delegate = $showSheet$delegate;
    }

    public final Object invoke() {
        switch (this.variant) {
            default: {
                Unit instance = Unit.INSTANCE;
                this.$showSheet$delegate.setValue(Boolean.FALSE);
                this.$picker.launch("audio/*");
                return instance;
            }
            case 1: {
                Unit instance2 = Unit.INSTANCE;
                this.$showSheet$delegate.setValue(Boolean.FALSE);
                this.$picker.launch("*/*");
                return instance2;
            }
            case 0: {
                final Unit instance3 = Unit.INSTANCE;
                this.$showSheet$delegate.setValue(Boolean.FALSE);
                this.$picker.launch("image/*");
                return instance3;
            }
        }
    }
}
