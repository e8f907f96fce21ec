/*
 * Stand-in for Google's sign-in service, not a rebuild of it: a Credential Manager provider listed
 * among the app's services (meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY), which
 * Credential Manager 1.3.0 picks when the device has no framework credential service (Robolectric
 * has none). It answers a GetSignInWithGoogleOption with an ID token for the account chosen in
 * [account]: an unsigned JWT whose payload holds aud (the option's server client id), email and
 * name, which the backend stand-in's auth/google route accepts. No account chosen = a closed picker.
 */
package google;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialOption;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnsupportedException;
import androidx.credentials.exceptions.GetCredentialCancellationException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowServiceManager;

public final class GoogleStandIn implements CredentialProvider {
    /** The Google account the user picks in the account sheet: {e-mail, name}; null closes the sheet. */
    public static volatile String[] account;

    public GoogleStandIn(Context context) {
    }

    /**
     * Lists the stand-in among the app's services, where Credential Manager looks for providers, and
     * takes away the framework credential service (Robolectric's never answers), as on a device without one.
     */
    public static void install(Context context) {
        ShadowServiceManager.setServiceAvailability("credential", false);
        ServiceInfo service = new ServiceInfo();
        service.packageName = context.getPackageName();
        service.name = GoogleStandIn.class.getName();
        service.metaData = new Bundle();
        service.metaData.putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", service.name);
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateService(service);
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancel, Executor executor,
            CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        String clientId = null;
        for (CredentialOption option : request.getCredentialOptions()) {
            if (option instanceof GetSignInWithGoogleOption) clientId = ((GetSignInWithGoogleOption) option).getServerClientId();
        }
        String[] picked = account;
        if (clientId == null) {
            executor.execute(() -> callback.onError(new NoCredentialException("Aucune option Google dans la demande.")));
        } else if (picked == null) {
            executor.execute(() -> callback.onError(new GetCredentialCancellationException("Sélecteur fermé.")));
        } else {
            GoogleIdTokenCredential credential = new GoogleIdTokenCredential(picked[0], idToken(clientId, picked), picked[1], null, null, null, null);
            executor.execute(() -> callback.onResult(new GetCredentialResponse(credential)));
        }
    }

    private static String idToken(String clientId, String[] picked) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        try {
            JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com").put("aud", clientId)
                .put("email", picked[0]).put("name", picked[1]);
            return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancel, Executor executor,
            CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        executor.execute(() -> callback.onError(new CreateCredentialUnsupportedException("Non pris en charge.")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancel, Executor executor,
            CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
