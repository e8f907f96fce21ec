/*
 * The stand-in's global search: GET recherche?q= answers {tutors[], courses[], books[]}, the tutors
 * and books of the seeded catalogue (catalogue.json beside this file) and the courses that
 * CourseRoutes serves, whose texts hold every word of q, ignoring case and accents. A query under 2
 * characters finds nothing.
 */
package backend;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

final class SearchRoutes {
    /** The texts searched in each list of the catalogue. */
    private static final String[] TUTOR_FIELDS = {"name", "headline", "category", "city"};
    private static final String[] COURSE_FIELDS = {"title", "category", "description"};
    static final String[] BOOK_FIELDS = {"title", "authors", "category", "description"};

    private SearchRoutes() {
    }

    static void install(Backend b) {
        JSONObject catalogue = catalogue();
        b.route("GET recherche", r -> {
            String q = normalize(r.query.getOrDefault("q", "")).trim();
            String[] words = q.length() < 2 ? null : q.split("\\s+");
            return Backend.ok(new JSONObject()
                .put("tutors", filter(catalogue.getJSONArray("tutors"), TUTOR_FIELDS, words))
                .put("courses", filter(new JSONArray(CourseRoutes.of(b).courses), COURSE_FIELDS, words))
                .put("books", filter(catalogue.getJSONArray("books"), BOOK_FIELDS, words)));
        });
    }

    /** A fresh copy of catalogue.json: {tutors[], books[]}. */
    static JSONObject catalogue() {
        try (InputStream in = SearchRoutes.class.getResourceAsStream("catalogue.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json", e);
        }
    }

    static JSONArray filter(JSONArray items, String[] fields, String[] words) throws Exception {
        JSONArray out = new JSONArray();
        if (words == null) return out;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            StringBuilder text = new StringBuilder();
            for (String f : fields) text.append(' ').append(item.optString(f, ""));
            String haystack = normalize(text.toString());
            boolean all = true;
            for (String w : words) all &= haystack.contains(w);
            if (all) out.put(item);
        }
        return out;
    }

    /** Lower case without accents: "Comptabilité" -> "comptabilite". */
    static String normalize(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
