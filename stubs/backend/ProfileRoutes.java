/*
 * Profile routes of the backend stand-in: the caller's structured profile (GET app/profil), its
 * update from a multipart form (POST profile/update), and the referential of institutions,
 * faculties, programs, promotions and school options that the form chooses from (GET
 * referentiel). A user's profile is kept in its own record under "profile"; an update replaces it
 * (the app sends every filled field), renames the user and recomputes "profile_complete". The
 * multipart reader is public for the other upload routes.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileRoutes {
    /** The keys a profile holds (the app's ProfileFields.ALL_FIELD_KEYS). */
    public static final List<String> FIELDS = List.of(
        "last_name", "middle_name", "first_name", "profile_type",
        "university", "faculty", "department", "filiere", "promotion", "academic_year",
        "school_name", "school_class", "school_option", "teach_level", "occupation",
        "graduation_year", "ref_suggestion");

    public static final String OTHER = "Autre (à ajouter par l'équipe)";

    private static final String REFERENTIEL = """
        {"generic": ["Droit", "Économie et gestion", "Médecine", "Sciences", "Lettres et sciences humaines", "Informatique"],
         "promotions": ["L1", "L2", "L3", "M1", "M2", "G1", "G2", "G3", "Doctorat"],
         "options": ["Scientifique (math-physique)", "Scientifique (chimie-biologie)", "Commerciale et gestion", "Pédagogie générale", "Littéraire"],
         "institutions": [
          {"label": "Université de Kinshasa (UNIKIN)", "faculties": [
            {"name": "Droit", "programs": [{"name": "Droit privé et judiciaire"}, {"name": "Droit public"}, {"name": "Droit économique et social"}]},
            {"name": "Sciences économiques et de gestion", "programs": [{"name": "Économie"}, {"name": "Gestion"}]},
            {"name": "Médecine", "programs": [{"name": "Médecine humaine"}, {"name": "Santé publique"}]}]},
          {"label": "Université Protestante au Congo (UPC)", "faculties": [
            {"name": "Informatique", "programs": [{"name": "Génie logiciel"}, {"name": "Réseaux"}]},
            {"name": "Théologie", "programs": []}]},
          {"label": "Université de Lubumbashi (UNILU)", "faculties": [
            {"name": "Polytechnique", "programs": [{"name": "Génie civil"}, {"name": "Électromécanique"}]},
            {"name": "Lettres", "programs": [{"name": "Langues africaines"}, {"name": "Histoire"}]}]},
          {"label": "Institut Supérieur Pédagogique de la Gombe (ISP Gombe)", "faculties": []}]}
        """;

    private ProfileRoutes() {
    }

    static void install(Backend b) {
        b.route("GET app/profil", r -> {
            if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
            return Backend.ok(new JSONObject().put("profile", profile(r.user)));
        });
        b.route("POST profile/update", ProfileRoutes::update);
        b.route("GET referentiel", r -> Backend.ok(new JSONObject(REFERENTIEL).put("other", OTHER)));
    }

    /** The user's profile; an account without one gets its names from "name" ("Amani Kabila"). */
    public static JSONObject profile(JSONObject user) throws JSONException {
        JSONObject stored = user.optJSONObject("profile");
        if (stored != null) return stored;
        JSONObject out = new JSONObject();
        String[] words = user.optString("name").trim().split("\\s+");
        if (words.length >= 2) {
            out.put("first_name", words[0]);
            out.put("last_name", words[words.length - 1]);
        }
        return out;
    }

    private static Backend.Reply update(Backend.Request r) throws JSONException {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        Map<String, String> form = fields(multipart(r));
        JSONObject profile = new JSONObject();
        for (String key : FIELDS) {
            String value = form.getOrDefault(key, "").trim();
            if (value.length() > 150) value = value.substring(0, 150);
            if (!value.isEmpty()) profile.put(key, value);
        }
        if (profile.optString("last_name").isEmpty() || profile.optString("first_name").isEmpty()) {
            return Backend.error(422, "Le nom et le prénom sont obligatoires.");
        }
        r.user.put("profile", profile);
        r.user.put("name", profile.getString("first_name") + " " + profile.getString("last_name"));
        r.user.put("profile_complete", missing(profile) == null);
        return Backend.ok(new JSONObject().put("profile", profile).put("user", Backend.publicUser(r.user)));
    }

    /** The first required key left empty for the profile's situation, or null when complete. */
    public static String missing(JSONObject p) {
        List<String> required = new ArrayList<>();
        switch (p.optString("profile_type")) {
            case "etudiant" -> required.addAll(List.of("university", "faculty", "promotion", "academic_year"));
            case "eleve" -> required.addAll(List.of("school_name", "school_class"));
            case "diplome" -> required.add("university");
            case "enseignant" -> {
                required.add("teach_level");
                String level = p.optString("teach_level");
                if (level.equals("superieur")) required.add("university");
                else if (level.equals("secondaire") || level.equals("primaire")) required.add("school_name");
            }
            case "autre" -> required.add("occupation");
            default -> required.add("profile_type");
        }
        for (String key : required) if (p.optString(key).isEmpty()) return key;
        // "Other" needs the exact name so that the team can add it.
        for (String key : List.of("university", "faculty", "filiere")) {
            if (OTHER.equals(p.optString(key)) && p.optString("ref_suggestion").isEmpty()) return "ref_suggestion";
        }
        return null;
    }

    /** One part of a multipart/form-data body; fileName is null for a plain field. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data request, in order; a body of another type is refused. */
    public static List<Part> multipart(Backend.Request r) {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) throw new IllegalArgumentException("not multipart");
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<Part> parts = new ArrayList<>();
        int start = body.indexOf(delimiter);
        while (start >= 0 && !body.startsWith("--", start + delimiter.length())) {
            int headersStart = body.indexOf("\r\n", start) + 2;
            int headersEnd = body.indexOf("\r\n\r\n", headersStart);
            int next = body.indexOf("\r\n" + delimiter, headersEnd);
            if (headersStart < 2 || headersEnd < 0 || next < 0) throw new IllegalArgumentException("bad multipart");
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String header : body.substring(headersStart, headersEnd).split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = param(header, "name");
                    fileName = param(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = header.substring(13).trim();
                }
            }
            byte[] data = body.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) parts.add(new Part(name, fileName == null ? null : utf8(fileName), contentType, data));
            start = next + 2;
        }
        return parts;
    }

    /** The plain fields of [parts] by name (files left out). */
    public static Map<String, String> fields(List<Part> parts) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Part p : parts) if (p.fileName == null) out.put(utf8(p.name), p.text());
        return out;
    }

    private static String param(String header, String key) {
        String marker = "; " + key + "=\"";
        int at = header.indexOf(marker);
        if (at < 0) return null;
        int end = header.indexOf('"', at + marker.length());
        return end < 0 ? null : header.substring(at + marker.length(), end);
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
