/*
 * Serves Android accessibility queries for virtual views by forwarding each callback to an
 * AccessibilityHost. Node lookups return the info field of the NodeInfoWrapper the host gives
 * back, or null when the host returns no node.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import java.util.List;

public class ExplorerNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityNodeProviderCompat host;

    public ExplorerNodeProvider(AccessibilityNodeProviderCompat host) {
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = host.createAccessibilityNodeInfo(virtualViewId);
        return node == null ? null : node.unwrap();
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // getClass() on host throws NullPointerException when host is null; otherwise the method
        // always returns null, so a text search finds no nodes.
        host.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focusType) {
        AccessibilityNodeInfoCompat node = host.findFocus(focusType);
        return node == null ? null : node.unwrap();
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return host.performAction(virtualViewId, action, arguments);
    }
}
