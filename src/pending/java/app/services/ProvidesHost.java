/*
 * Declares a single accessor that returns a HostHandle.
 */
package app.services;

import app.activity.HostHandle;

public interface ProvidesHost {
    HostHandle host();
}
