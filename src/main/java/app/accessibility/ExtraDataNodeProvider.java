/*
 * Extends ExplorerNodeProvider so that the framework's request for extra node data also reaches
 * the host.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class ExtraDataNodeProvider extends ExplorerNodeProvider {
    public ExtraDataNodeProvider(AccessibilityNodeProviderCompat host) {
        super(host);
    }

    @Override
    public final void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
        // The framework-supplied info is put in a new NodeInfoWrapper, so host.addExtraData
        // receives that same info object in the wrapper type the host works with.
        AccessibilityNodeInfoCompat nodeInfo = AccessibilityNodeInfoCompat.wrap(info);
        host.addExtraDataToAccessibilityNodeInfo(virtualViewId, nodeInfo, extraDataKey, arguments);
    }
}
