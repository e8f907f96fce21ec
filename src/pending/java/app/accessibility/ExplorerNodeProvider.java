/*
 * Serves Android accessibility queries for virtual views by forwarding each callback to an
 * AccessibilityHost. Node lookups return the info field of the NodeInfoWrapper the host gives
 * back, or null when the host returns no node.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.semantics.AccessibilityHost;

import java.util.List;

public class ExplorerNodeProvider extends AccessibilityNodeProvider {
    public final AccessibilityHost host;

    public ExplorerNodeProvider(AccessibilityHost host) {
        this.host = host;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        NodeInfoWrapper node = host.createNodeInfo(virtualViewId);
        return node == null ? null : node.info;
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
        NodeInfoWrapper node = host.findFocusedNode();
        return node == null ? null : node.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return host.performNodeAction(virtualViewId, action, arguments);
    }
}
