/*
 * Click handler acting on one H.b0_2 state whose content type depends on variant. It holds a
 * Boolean for 0–4, a string for 5, and a possibly null WebView for 6 and above. Variants 0–4 set
 * or toggle the flag, 5 clears it to an empty string, 6 handles going back, and any higher value
 * reloads the page.
 */
package app.tutoring;

import android.webkit.WebView;
import app.books.NavigationHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

// Compose lambda.
public final class WebViewNavigationAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public WebViewNavigationAction(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                MutableState mutableState = this.state;
                // The toggle reads the current value, so the state must already hold a non-null
                // Boolean; a null fails on unboxing.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return Unit.INSTANCE;
            case 5:
                this.state.setValue("");
                return Unit.INSTANCE;
            case 6:
                WebView webView = (WebView) this.state.getValue();
                // In-page history comes first: NavigationHolder.popBack runs only when there is no
                // WebView or it cannot go back.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    SnapshotStateList backStack = NavigationHolder.backStack;
                    NavigationHolder.popBack();
                }
                return Unit.INSTANCE;
            default:
                WebView webView2 = (WebView) this.state.getValue();
                if (webView2 != null) {
                    webView2.reload();
                }
                return Unit.INSTANCE;
        }
    }
}
