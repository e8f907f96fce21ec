package app.content;

import org.json.JSONObject;

public final class NetworkException extends Exception {
    public final JSONObject response;

    public NetworkException(String message, JSONObject response) {
        super(message);
        this.response = response;
    }

    public NetworkException(int offline, int unused, String message) {
        super(message);
        this.response = null;
    }

    public NetworkException(String message) {
        this(message, null);
    }

    public NetworkException(int code, String message) {
        this(message, null);
    }

    public NetworkException(String message, int code) {
        this(message, null);
    }
}
