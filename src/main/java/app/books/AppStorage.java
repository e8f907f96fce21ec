/*
 * Keeps process-wide static storage: one shared BitmapCache, created with 12582912 (12 × 1024 ×
 * 1024), and a cache directory that can be set.
 */
package app.books;

import java.io.File;

public abstract class AppStorage {
    public static final BitmapCache imageCache = new BitmapCache(12582912);
    public static File cacheDir;
}
