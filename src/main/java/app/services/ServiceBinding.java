/*
 * Pairs a ServiceHandle with an AppUtils client in one holder whose two fields are set once and
 * never change.
 */
package app.services;

import androidx.activity.result.ActivityResultCallback;
import app.content.AppUtils;

public final class ServiceBinding {
    public final ActivityResultCallback service;
    public final AppUtils client;

    public ServiceBinding(ActivityResultCallback service, AppUtils client) {
        this.service = service;
        this.client = client;
    }
}
