/*
 * The stand-in's courses, seeded from courses.json beside this file: the learning outline of a
 * course (GET app/apprendre/{slug}), a chapter (GET app/chapitre/{id}; past the free preview parts a
 * reader who is not enrolled gets an "aperçu gratuit" error), the chapters read (POST
 * learning/progress) and the TPs handed in (POST submit-tp, multipart), each user's apart.
 * Enrolment is kept here too: enroll() is what a subscription route calls.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseRoutes {
    private static final Map<Backend, CourseRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

    /** The seeded courses, as in courses.json. */
    public final List<JSONObject> courses = new ArrayList<>();
    /** Every TP handed in: user_id, tp_id, content, file_name, file_type, file_size, version, date. */
    public final List<JSONObject> submissions = new ArrayList<>();
    private final Map<Integer, Set<Integer>> enrolled = new HashMap<>();
    private final Map<Integer, Set<Integer>> read = new HashMap<>();
    /** The catalogue's categories, as in courses.json. */
    private JSONArray categories = new JSONArray();
    /** Payments asked for paid courses: user_id, course_id, reference, amount, status ("en_attente" until test code pays). */
    public final List<JSONObject> payments = new ArrayList<>();

    private CourseRoutes() throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(readAll(CourseRoutes.class.getResourceAsStream("courses.json")), StandardCharsets.UTF_8));
        JSONArray seeded = data.getJSONArray("courses");
        categories = data.optJSONArray("categories") == null ? new JSONArray() : data.getJSONArray("categories");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject course = seeded.getJSONObject(i);
            courses.add(course);
            JSONArray users = course.optJSONArray("enrolled");
            for (int u = 0; users != null && u < users.length(); u++) enroll(users.getInt(u), course.getInt("id"));
        }
    }

    static void install(Backend b) throws IOException {
        CourseRoutes c;
        try {
            c = new CourseRoutes();
        } catch (JSONException e) {
            throw new IOException("courses.json: " + e.getMessage(), e);
        }
        INSTANCES.put(b, c);
        b.route("GET app/apprendre/{slug}", c::learn);
        b.route("GET app/chapitre/{id}", c::chapter);
        b.route("POST learning/progress", c::progress);
        b.route("POST submit-tp", c::submitTp);
        b.route("GET app/catalogue", c::catalogue);
        b.route("GET app/tutorat/{slug}", c::coursePage);
        b.route("POST souscrire", c::subscribe);
    }

    /** The courses of [b] (for the routes of other areas and for tests). */
    public static CourseRoutes of(Backend b) {
        return INSTANCES.get(b);
    }

    public synchronized void enroll(int userId, int courseId) {
        enrolled.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(courseId);
    }

    public synchronized boolean isEnrolled(JSONObject user, int courseId) throws JSONException {
        return user != null && enrolled.getOrDefault(user.getInt("id"), Set.of()).contains(courseId);
    }

    /** The chapters [user] has read. */
    public synchronized Set<Integer> read(JSONObject user) throws JSONException {
        return new LinkedHashSet<>(read.getOrDefault(user.getInt("id"), Set.of()));
    }

    public JSONObject course(String slug) throws JSONException {
        for (JSONObject c : courses) if (c.getString("slug").equals(slug)) return c;
        return null;
    }

    /** A chapter with where it stands: its course, its part, and the one after it in outline order. */
    private static final class Place {
        JSONObject course, part, chapter, nextPart, next;
    }

    private Place find(int chapterId) throws JSONException {
        for (JSONObject course : courses) {
            Place place = null;
            for (JSONObject[] pc : outline(course)) {
                if (place != null) {
                    place.nextPart = pc[0];
                    place.next = pc[1];
                    return place;
                }
                if (pc[1].getInt("id") == chapterId) {
                    place = new Place();
                    place.course = course;
                    place.part = pc[0];
                    place.chapter = pc[1];
                }
            }
            if (place != null) return place;
        }
        return null;
    }

    /** (part, chapter) pairs of a course in outline order. */
    private static List<JSONObject[]> outline(JSONObject course) throws JSONException {
        List<JSONObject[]> out = new ArrayList<>();
        JSONArray parts = course.getJSONArray("parts");
        for (int p = 0; p < parts.length(); p++) {
            JSONArray chapters = parts.getJSONObject(p).getJSONArray("chapters");
            for (int c = 0; c < chapters.length(); c++) out.add(new JSONObject[] {parts.getJSONObject(p), chapters.getJSONObject(c)});
        }
        return out;
    }

    private synchronized JSONObject submission(JSONObject user, int tpId) throws JSONException {
        if (user == null) return null;
        JSONObject last = null;
        for (JSONObject s : submissions) if (s.getInt("user_id") == user.getInt("id") && s.getInt("tp_id") == tpId) last = s;
        return last;
    }

    private Backend.Reply learn(Backend.Request r) throws Exception {
        JSONObject course = course(Backend.segment(r, 2));
        if (course == null) return Backend.error(404, "Cours introuvable.");
        boolean member = isEnrolled(r.user, course.getInt("id"));
        Set<Integer> done = r.user == null ? Set.of() : read(r.user);
        int total = 0, readCount = 0;
        boolean allDone = true;
        JSONArray parts = new JSONArray();
        JSONArray seededParts = course.getJSONArray("parts");
        for (int p = 0; p < seededParts.length(); p++) {
            JSONObject part = seededParts.getJSONObject(p);
            boolean locked = !member && !part.optBoolean("preview");
            JSONArray chapters = new JSONArray();
            JSONArray seededChapters = part.getJSONArray("chapters");
            for (int c = 0; c < seededChapters.length(); c++) {
                JSONObject chapter = seededChapters.getJSONObject(c);
                int id = chapter.getInt("id");
                JSONArray tps = chapter.getJSONArray("tps");
                boolean isRead = done.contains(id);
                boolean tpsIn = true;
                for (int t = 0; t < tps.length(); t++) tpsIn &= submission(r.user, tps.getJSONObject(t).getInt("id")) != null;
                total++;
                if (isRead) readCount++;
                allDone &= isRead && tpsIn;
                chapters.put(new JSONObject().put("id", id).put("title", chapter.getString("title")).put("locked", locked)
                    .put("lock_reason", locked ? "Réservé aux inscrits" : JSONObject.NULL)
                    .put("read", isRead).put("done", isRead && tpsIn).put("tps", tps.length()));
            }
            parts.put(new JSONObject().put("id", part.getInt("id")).put("title", part.getString("title")).put("locked", locked)
                .put("lock_reason", locked ? "Réservé aux inscrits" : JSONObject.NULL).put("call_used", false).put("chapters", chapters));
        }
        int progress = total == 0 ? 0 : readCount * 100 / total;
        JSONObject summary = new JSONObject();
        for (String k : new String[] {"id", "slug", "title", "price", "price_label", "url"}) summary.put(k, course.get(k));
        return Backend.ok(new JSONObject().put("course", summary).put("mentor", course.getJSONObject("mentor"))
            .put("enrolled", member).put("staff", false).put("suspended", false).put("progress", progress)
            .put("certificate_ready", member && allDone).put("parts", parts));
    }

    private Backend.Reply chapter(Backend.Request r) throws Exception {
        Place place = find(Integer.parseInt(Backend.segment(r, 2)));
        if (place == null) return Backend.error(404, "Chapitre introuvable.");
        int courseId = place.course.getInt("id");
        boolean member = isEnrolled(r.user, courseId);
        if (!member && !place.part.optBoolean("preview")) {
            return Backend.error(403, "Ce chapitre n'est plus dans l'aperçu gratuit : inscrivez-vous au tutorat pour continuer.");
        }
        JSONArray tps = new JSONArray();
        JSONArray seededTps = place.chapter.getJSONArray("tps");
        for (int t = 0; t < seededTps.length(); t++) {
            JSONObject tp = new JSONObject(seededTps.getJSONObject(t).toString());
            JSONObject s = submission(r.user, tp.getInt("id"));
            tp.put("submission", s == null ? JSONObject.NULL : new JSONObject().put("content", s.get("content"))
                .put("has_file", !s.isNull("file_name")).put("has_audio", false).put("grade", JSONObject.NULL)
                .put("feedback", JSONObject.NULL).put("date", s.getString("date")).put("version", s.getInt("version")));
            tps.put(tp);
        }
        JSONObject chapter = new JSONObject().put("id", place.chapter.getInt("id")).put("title", place.chapter.getString("title"))
            .put("contents", place.chapter.getJSONArray("contents")).put("tps", tps);
        Object next = place.next == null ? JSONObject.NULL : new JSONObject().put("id", place.next.getInt("id"))
            .put("locked", !member && !place.nextPart.optBoolean("preview"));
        return Backend.ok(new JSONObject()
            .put("course", new JSONObject().put("id", courseId).put("slug", place.course.getString("slug")).put("title", place.course.getString("title")))
            .put("enrolled", member)
            .put("part", new JSONObject().put("id", place.part.getInt("id")).put("title", place.part.getString("title")))
            .put("chapter", chapter).put("next", next).put("stylesheet", place.course.optString("stylesheet")));
    }

    private Backend.Reply progress(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        JSONObject body = r.json();
        Place place = find(body.getInt("chapter_id"));
        if (place == null || place.course.getInt("id") != body.getInt("course_id")) return Backend.error(422, "Chapitre inconnu pour ce cours.");
        if (!isEnrolled(r.user, body.getInt("course_id"))) return Backend.error(403, "Réservé aux inscrits.");
        int total = outline(place.course).size(), count = 0;
        synchronized (this) {
            Set<Integer> mine = read.computeIfAbsent(r.user.getInt("id"), k -> new LinkedHashSet<>());
            mine.add(body.getInt("chapter_id"));
            for (JSONObject[] pc : outline(place.course)) if (mine.contains(pc[1].getInt("id"))) count++;
        }
        return Backend.ok(new JSONObject().put("progress", count * 100 / total));
    }

    private Backend.Reply submitTp(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        Map<String, ProfileRoutes.Part> form = new LinkedHashMap<>();
        for (ProfileRoutes.Part p : ProfileRoutes.multipart(r)) form.put(p.name, p);
        ProfileRoutes.Part id = form.get("tp_id");
        if (id == null) return Backend.error(422, "Requête invalide.");
        int tpId = Integer.parseInt(id.text().trim());
        Integer courseId = null;
        for (JSONObject course : courses) {
            for (JSONObject[] pc : outline(course)) {
                JSONArray tps = pc[1].getJSONArray("tps");
                for (int t = 0; t < tps.length(); t++) if (tps.getJSONObject(t).getInt("id") == tpId) courseId = course.getInt("id");
            }
        }
        if (courseId == null) return Backend.error(404, "TP introuvable.");
        if (!isEnrolled(r.user, courseId)) return Backend.error(403, "Les TP sont réservés aux inscrits.");
        String content = form.containsKey("content") ? form.get("content").text().trim() : "";
        ProfileRoutes.Part file = form.get("tp_file");
        if (file != null && file.data.length == 0) file = null;
        if (content.isEmpty() && file == null) return Backend.error(422, "Écrivez votre réponse ou joignez un fichier.");
        JSONObject last = submission(r.user, tpId);
        JSONObject stored = new JSONObject().put("user_id", r.user.getInt("id")).put("tp_id", tpId)
            .put("content", content.isEmpty() ? JSONObject.NULL : content)
            .put("file_name", file == null ? JSONObject.NULL : file.fileName)
            .put("file_type", file == null ? JSONObject.NULL : file.contentType)
            .put("file_size", file == null ? 0 : file.data.length)
            .put("version", last == null ? 1 : last.getInt("version") + 1)
            .put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        synchronized (this) {
            submissions.add(stored);
        }
        return Backend.ok(new JSONObject().put("submission", stored));
    }

    static final int PAGE_SIZE = 10;

    /** A course as a catalogue card (the fields CatalogueItemParser reads). */
    private JSONObject card(JSONObject course, JSONObject user) throws JSONException {
        JSONObject card = new JSONObject();
        for (String k : new String[] {"id", "slug", "title", "image", "category", "price", "price_label", "level", "duration", "description", "status"}) {
            card.put(k, course.opt(k) == null ? JSONObject.NULL : course.get(k));
        }
        JSONArray reviews = course.optJSONArray("reviews");
        double sum = 0;
        for (int i = 0; reviews != null && i < reviews.length(); i++) sum += reviews.getJSONObject(i).getInt("rating");
        int count = reviews == null ? 0 : reviews.length();
        card.put("reviews", count).put("rating", count == 0 ? JSONObject.NULL : (Object) (sum / count))
            .put("instructor", course.getJSONObject("mentor").getString("name"))
            .put("progress", JSONObject.NULL).put("next_cohort", JSONObject.NULL);
        if (course.has("price_cdf")) card.put("price_cdf", course.get("price_cdf"));
        return card;
    }

    /** GET app/catalogue?page=&q=&categorie=&format=: public courses holding every word of q, in the category, by pages. */
    private Backend.Reply catalogue(Backend.Request r) throws Exception {
        String q = r.query.getOrDefault("q", "").toLowerCase().trim();
        String category = r.query.get("categorie");
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject course : courses) {
            if (!"public".equals(course.optString("status", "public"))) continue;
            if (category != null && !category.isEmpty() && course.optInt("category_id") != Integer.parseInt(category)) continue;
            String text = (course.getString("title") + " " + course.optString("description") + " " + course.getJSONObject("mentor").getString("name")).toLowerCase();
            boolean all = true;
            for (String w : q.split("\\s+")) all &= w.isEmpty() || text.contains(w);
            if (all) found.add(card(course, r.user));
        }
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) items.put(found.get(i));
        int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return Backend.ok(new JSONObject().put("items", items).put("page", page).put("pages", pages).put("total", found.size()).put("categories", categories));
    }

    /** GET app/tutorat/{slug}: the course page (course, enrolled, parts, tp_total, visio, certificate, instructor, reviews). */
    private Backend.Reply coursePage(Backend.Request r) throws Exception {
        JSONObject course = course(Backend.segment(r, 2));
        if (course == null) return Backend.error(404, "Tutorat introuvable.");
        JSONArray parts = new JSONArray();
        int tpTotal = 0;
        JSONArray seededParts = course.getJSONArray("parts");
        for (int p = 0; p < seededParts.length(); p++) {
            JSONObject part = seededParts.getJSONObject(p);
            JSONArray chapters = part.getJSONArray("chapters");
            int tps = 0;
            for (int c = 0; c < chapters.length(); c++) tps += chapters.getJSONObject(c).getJSONArray("tps").length();
            tpTotal += tps;
            parts.put(new JSONObject().put("id", part.getInt("id")).put("title", part.getString("title")).put("chapters", chapters.length()).put("tps", tps));
        }
        JSONObject mentor = course.getJSONObject("mentor");
        JSONObject instructor = new JSONObject().put("id", mentor.getInt("id")).put("name", mentor.getString("name"))
            .put("avatar", JSONObject.NULL).put("domain", mentor.opt("domain") == null ? JSONObject.NULL : mentor.get("domain"))
            .put("bio", mentor.opt("bio") == null ? JSONObject.NULL : mentor.get("bio"));
        return Backend.ok(new JSONObject().put("course", card(course, r.user)).put("enrolled", isEnrolled(r.user, course.getInt("id")))
            .put("parts", parts).put("tp_total", tpTotal).put("visio", course.optBoolean("visio")).put("certificate", course.optBoolean("certificate"))
            .put("instructor", instructor).put("reviews", course.optJSONArray("reviews") == null ? new JSONArray() : course.getJSONArray("reviews")));
    }

    /** POST souscrire {course_id}: a free course enrols at once; a paid one gets an unpaid payment to settle first. */
    private Backend.Reply subscribe(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        int courseId = r.json().getInt("course_id");
        JSONObject course = null;
        for (JSONObject c : courses) if (c.getInt("id") == courseId) course = c;
        if (course == null) return Backend.error(404, "Tutorat introuvable.");
        if (isEnrolled(r.user, courseId)) return Backend.ok(new JSONObject().put("enrolled", true));
        if (course.getDouble("price") <= 0) {
            enroll(r.user.getInt("id"), courseId);
            return Backend.ok(new JSONObject().put("enrolled", true));
        }
        JSONObject payment;
        synchronized (this) {
            payment = new JSONObject().put("id", payments.size() + 1).put("user_id", r.user.getInt("id")).put("course_id", courseId)
                .put("reference", "TUT-" + courseId + "-" + r.user.getInt("id") + "-" + (payments.size() + 1))
                .put("amount", course.get("price")).put("label", course.getString("title") + " · " + course.getString("price_label"))
                .put("status", "en_attente");
            payments.add(payment);
        }
        return Backend.ok(new JSONObject().put("requires_payment", true).put("enrolled", false).put("payment", payment)
            .put("course_id", courseId).put("slug", course.getString("slug")).put("price_label", course.getString("price_label")));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
