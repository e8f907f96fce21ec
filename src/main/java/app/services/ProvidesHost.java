/*
 * Declares a single accessor that returns a HostHandle.
 */
package app.services;

import androidx.activity.result.ActivityResultRegistry;

public interface ProvidesHost {
    ActivityResultRegistry host();
}
