/*
 * Account routes of the backend stand-in: sign-up (POST register, with an SMS code when the account
 * has no e-mail, POST register/verify finding the sign-up by its "signup" cookie), password login,
 * Google sign-in with an ID token from the Google stand-in, password reset by a 6-digit code, and
 * logout (GET app/logout ends the caller's token). OTP and reset codes are kept in public maps so
 * tests can read them; nothing is ever sent.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRoutes {
    /** Sign-ups waiting for their SMS code, by cookie id. */
    public static final Map<String, JSONObject> pendingSignups = new LinkedHashMap<>();
    /** The SMS code of each waiting sign-up, by phone number. */
    public static final Map<String, String> otpCodes = new LinkedHashMap<>();
    /** Password reset codes, by user id. */
    public static final Map<Integer, String> resetCodes = new LinkedHashMap<>();
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void install(Backend b) {
        b.route("POST register", r -> register(b, r));
        b.route("POST register/verify", r -> verify(b, r));
        b.route("POST login", r -> {
            JSONObject in = r.json();
            JSONObject user = find(b, in.optString("identifier"));
            if (user == null || !user.optString("password").equals(in.optString("password"))) {
                return Backend.error(422, "Identifiant ou mot de passe incorrect.");
            }
            return session(b, user);
        });
        b.route("POST password/forgot", r -> {
            JSONObject user = find(b, r.json().optString("identifier"));
            if (user == null) return Backend.error(404, "Aucun compte ne correspond à cet identifiant.");
            resetCodes.put(user.getInt("id"), code());
            return Backend.ok(new JSONObject().put("message", "Un code de 6 chiffres vous a été envoyé."));
        });
        b.route("POST password/reset", r -> {
            JSONObject in = r.json();
            JSONObject user = find(b, in.optString("identifier"));
            if (user == null || !in.optString("code").trim().equals(resetCodes.get(user.getInt("id")))) {
                return Backend.error(422, "Code incorrect ou expiré.");
            }
            if (in.optString("password").length() < 8) return Backend.error(422, "Le mot de passe doit contenir au moins 8 caractères.");
            resetCodes.remove(user.getInt("id"));
            user.put("password", in.optString("password"));
            return session(b, user);
        });
        b.route("POST auth/google", r -> google(b, r));
        b.route("GET app/logout", r -> {
            String auth = r.headers.getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) b.sessions.remove(auth.substring(7));
            return Backend.ok(new JSONObject());
        });
    }

    /** The account whose e-mail or phone (any of 0812..., 812..., +243812...) is [identifier]. */
    public static JSONObject find(Backend b, String identifier) {
        String id = identifier.trim();
        if (id.isEmpty()) return null;
        if (id.contains("@")) return b.user(id);
        String phone = phone(id);
        for (JSONObject u : b.users) if (!phone.isEmpty() && phone.equals(u.optString("phone"))) return u;
        return null;
    }

    static String phone(String raw) {
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.startsWith("243")) digits = digits.substring(3);
        digits = digits.replaceFirst("^0+", "");
        return digits.isEmpty() ? "" : "+243" + digits;
    }

    private static String code() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static Backend.Reply session(Backend b, JSONObject user) throws JSONException {
        return Backend.ok(new JSONObject().put("user", Backend.publicUser(user).put("token", b.login(user))));
    }

    private static Backend.Reply register(Backend b, Backend.Request r) throws JSONException {
        JSONObject in = r.json();
        String email = in.optString("email").trim();
        String phone = in.optString("phone").isBlank() ? "" : phone(in.optString("phone"));
        if (email.isEmpty() && phone.isEmpty()) return Backend.error(422, "Indiquez une adresse e-mail ou un numéro de téléphone.");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Backend.error(422, "Adresse e-mail invalide.");
        if (in.optString("password").length() < 8) return Backend.error(422, "Le mot de passe doit contenir au moins 8 caractères.");
        if (!in.optBoolean("consent")) return Backend.error(422, "Vous devez accepter les conditions générales.");
        if ((!email.isEmpty() && find(b, email) != null) || (!phone.isEmpty() && find(b, phone) != null)) {
            return Backend.error(422, "Un compte existe déjà avec cet identifiant.");
        }
        JSONObject profile = in.optJSONObject("profile") == null ? new JSONObject() : in.getJSONObject("profile");
        JSONObject user = new JSONObject()
            .put("name", (profile.optString("first_name") + " " + profile.optString("last_name")).trim())
            .put("email", email).put("phone", phone).put("password", in.getString("password"))
            .put("role", "etudiant").put("is_mentor", false).put("profile", profile)
            .put("profile_complete", ProfileRoutes.missing(profile) == null);
        if (!email.isEmpty()) return session(b, add(b, user));
        // No e-mail: the phone number is checked by an SMS code first.
        String id = UUID.randomUUID().toString();
        pendingSignups.put(id, user);
        otpCodes.put(phone, code());
        Backend.Reply reply = Backend.ok(new JSONObject().put("otp_required", true)
            .put("message", "Un code de 6 chiffres a été envoyé par SMS au " + phone + "."));
        reply.headers.put("Set-Cookie", "signup=" + id + "; Path=/");
        return reply;
    }

    private static Backend.Reply verify(Backend b, Backend.Request r) throws JSONException {
        String cookie = String.valueOf(r.headers.getFirst("Cookie"));
        String id = cookie.replaceAll(".*signup=([^;]*).*", "$1");
        JSONObject user = pendingSignups.get(id);
        if (user == null) return Backend.error(422, "Inscription introuvable : recommencez.");
        if (!r.json().optString("code").trim().equals(otpCodes.get(user.getString("phone")))) {
            return Backend.error(422, "Code incorrect.");
        }
        pendingSignups.remove(id);
        otpCodes.remove(user.getString("phone"));
        return session(b, add(b, user));
    }

    private static JSONObject add(Backend b, JSONObject user) throws JSONException {
        int id = 1;
        for (JSONObject u : b.users) id = Math.max(id, u.optInt("id") + 1);
        user.put("id", id);
        b.users.add(user);
        return user;
    }

    /** The credential is the Google stand-in's ID token: a JWT whose payload has aud, email and name. */
    private static Backend.Reply google(Backend b, Backend.Request r) throws JSONException {
        String[] parts = r.json().optString("credential").split("\\.");
        if (parts.length < 2) return Backend.error(422, "Jeton Google invalide.");
        JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        if (!claims.optString("aud").equals(b.config.optString("google_client_id")) || claims.optString("email").isEmpty()) {
            return Backend.error(422, "Jeton Google invalide.");
        }
        JSONObject user = b.user(claims.getString("email"));
        if (user != null && !user.optBoolean("google")) {
            // An account made with a password (not through Google) signs in with its password.
            return new Backend.Reply(409, new JSONObject().put("success", false).put("requires_password", true)
                .put("identifier", user.getString("email"))
                .put("message", "Ce compte a été créé avec un mot de passe : connectez-vous avec lui."));
        }
        if (user == null) {
            user = add(b, new JSONObject().put("name", claims.optString("name")).put("email", claims.getString("email"))
                .put("phone", "").put("role", "etudiant").put("is_mentor", false).put("google", true)
                .put("profile_complete", false));
        }
        return session(b, user);
    }
}
