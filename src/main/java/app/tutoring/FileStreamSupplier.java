/*
 * Returns a fresh FileInputStream on the stored file at every invoke, whatever the mode; the
 * caller owns each stream and must close it.
 */
package app.tutoring;

import kotlin.jvm.functions.Function0;
import java.io.File;
import java.io.FileInputStream;

public final class FileStreamSupplier implements Function0 {
    public final int mode;
    public final File file;
    public FileStreamSupplier(File file, int mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final Object invoke() {
        try {
            switch (mode) {
                case 0:
                    return new FileInputStream(file);
                case 1:
                    return new FileInputStream(file);
                case 2:
                    return new FileInputStream(file);
                default:
                    return new FileInputStream(file);
            }
        } catch (Throwable th) {
            // A missing or unreadable file raises FileNotFoundException, which leaves invoke
            // unchecked through rethrow. The throw keyword only satisfies the compiler, since
            // rethrow never returns.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
