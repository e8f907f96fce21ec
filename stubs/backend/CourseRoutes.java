/*
 * The stand-in's courses, seeded from courses.json beside this file: the learning outline of a
 * course (GET app/apprendre/{slug}), a chapter (GET app/chapitre/{id}; past the free preview parts a
 * reader who is not enrolled gets an "aperçu gratuit" error), the chapters read (POST
 * learning/progress) and the TPs handed in (POST submit-tp, multipart), each user's apart.
 * Enrolment is kept here too: enroll() is what a subscription route calls. The conversation of a
 * learner with a course's tutor is one list of messages, read and written as the course chat (GET
 * messages/fil, POST messages/send, multipart POST messages/file) or as a thread keyed
 * "t<course_id>-<learner_id>" (the "threads" of GET tutorat/fils, GET tutorat/fil?k=, multipart POST
 * tutorat/envoyer); attachments are served by GET messages/fichier/{id}.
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
    /** Every message: id, course_id, learner_id, sender_id, content, chapter_id, file_name, file_size, created_at. */
    public final List<JSONObject> messages = new ArrayList<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private Backend backend;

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
        c.backend = b;
        b.route("GET certificats/{reference}", c::certificatePdf);
        b.route("GET messages/fil", c::courseChat);
        b.route("POST messages/send", c::sendChat);
        b.route("POST messages/file", c::sendChatFile);
        b.route("GET messages/fichier/{id}", c::attachment);
        b.route("GET tutorat/fil", c::thread);
        b.route("POST tutorat/envoyer", c::sendThread);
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
        // An enrolment settles the user's payments for the course (test code enrols to mark one paid).
        for (JSONObject p : payments) if (p.optInt("user_id") == userId && p.optInt("course_id") == courseId) Backend.put(p, "status", "valide");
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
            .put("certificate_ready", member && allDone).put("parts", parts)
            .put("certificate", member && allDone && course.optBoolean("certificate") ? certificate(r.user, course) : JSONObject.NULL));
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
            .put("progress", isEnrolled(user, course.getInt("id")) ? (Object) progressOf(user, course) : JSONObject.NULL).put("next_cohort", JSONObject.NULL);
        if (course.has("price_cdf")) card.put("price_cdf", course.get("price_cdf"));
        return card;
    }

    /** The share of [course]'s chapters that [user] has read, in percent (as app/apprendre counts it). */
    private int progressOf(JSONObject user, JSONObject course) throws JSONException {
        Set<Integer> done = read(user);
        List<JSONObject[]> chapters = outline(course);
        int count = 0;
        for (JSONObject[] pc : chapters) if (done.contains(pc[1].getInt("id"))) count++;
        return chapters.isEmpty() ? 0 : count * 100 / chapters.size();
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
        OfferRoutes.of(backend).register(payment);
        // The payment sheet reads the title, price and mobile-money offer at the reply's top level.
        return Backend.ok(new JSONObject().put("requires_payment", true).put("enrolled", false).put("payment", payment)
            .put("course_id", courseId).put("slug", course.getString("slug")).put("price_label", course.getString("price_label"))
            .put("title", course.getString("title")).put("mobile_money", payment.getBoolean("mobile_money")));
    }

    /** The certificate of a finished course: its reference, status, PDF (GET certificats/{reference}) and verify page. */
    private JSONObject certificate(JSONObject user, JSONObject course) throws JSONException {
        String reference = "CERT-" + course.getInt("id") + "-" + user.getInt("id");
        return new JSONObject().put("id", course.getInt("id") * 100000 + user.getInt("id")).put("reference", reference)
            .put("course", course.getString("title")).put("status", "delivre").put("status_label", "Délivré")
            .put("date", java.time.LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))
            .put("pdf_url", backend.baseUrl() + "api/certificats/" + reference).put("verify_url", backend.baseUrl() + "verifier/" + reference);
    }

    /** GET certificats/{reference}: the PDF of the caller's own certificate. */
    private Backend.Reply certificatePdf(Backend.Request r) throws Exception {
        String reference = Backend.segment(r, 1);
        if (r.user == null || !reference.endsWith("-" + r.user.getInt("id"))) return Backend.error(404, "Certificat introuvable.");
        String text = "%PDF-1.4\n% Certificat " + reference + " - " + r.user.optString("name") + "\n%%EOF\n";
        return new Backend.Reply(200, null, text.getBytes(StandardCharsets.UTF_8), "application/pdf");
    }

    /** Marks [chapterId] read by [userId] (what POST learning/progress stores). */
    public synchronized void markRead(int userId, int chapterId) {
        read.computeIfAbsent(userId, k -> new LinkedHashSet<>()).add(chapterId);
    }

    private JSONObject courseById(int id) throws JSONException {
        for (JSONObject c : courses) if (c.getInt("id") == id) return c;
        return null;
    }

    /** The learner of [user]'s conversation on [course] with [contactId]: the user, or the contact when the user is the tutor. */
    private static int learnerOf(JSONObject user, JSONObject course, int contactId) throws JSONException {
        return user.getInt("id") == course.getJSONObject("mentor").getInt("id") ? contactId : user.getInt("id");
    }

    private synchronized JSONArray conversation(JSONObject user, int courseId, int learnerId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject m : messages) {
            if (m.getInt("course_id") != courseId || m.getInt("learner_id") != learnerId) continue;
            JSONObject row = new JSONObject().put("id", m.getInt("id")).put("mine", m.getInt("sender_id") == user.getInt("id"))
                .put("content", m.get("content")).put("chapter_id", m.get("chapter_id")).put("created_at", m.getString("created_at"))
                .put("is_broadcast", false);
            if (!m.isNull("file_name")) {
                row.put("file_url", backend.baseUrl() + "api/messages/fichier/" + m.getInt("id")).put("attachment_name", m.getString("file_name"));
            }
            out.put(row);
        }
        return out;
    }

    private synchronized JSONObject store(JSONObject user, int courseId, int learnerId, String content, Object chapterId, ProfileRoutes.Part file) throws JSONException {
        int id = messages.size() + 1;
        JSONObject m = new JSONObject().put("id", id).put("course_id", courseId).put("learner_id", learnerId)
            .put("sender_id", user.getInt("id")).put("content", content).put("chapter_id", chapterId == null ? JSONObject.NULL : chapterId)
            .put("file_name", file == null ? JSONObject.NULL : file.fileName).put("file_size", file == null ? 0 : file.data.length)
            .put("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        messages.add(m);
        if (file != null) files.put(id, file.data);
        return m;
    }

    /** GET messages/fil?course_id=&contact_id=: the caller's conversation on a course. */
    private Backend.Reply courseChat(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        JSONObject course = courseById(Integer.parseInt(r.query.getOrDefault("course_id", "0")));
        if (course == null) return Backend.error(404, "Tutorat introuvable.");
        int learner = learnerOf(r.user, course, Integer.parseInt(r.query.getOrDefault("contact_id", "0")));
        return Backend.ok(new JSONObject().put("messages", conversation(r.user, course.getInt("id"), learner)));
    }

    /** POST messages/send {receiver_id, course_id, content, chapter_id}: a text to the course's tutor (or, from the tutor, to a learner). */
    private Backend.Reply sendChat(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        JSONObject body = r.json();
        return sendTo(r.user, body.optInt("course_id"), body.optInt("receiver_id"), body.optString("content").trim(), body.isNull("chapter_id") ? null : body.get("chapter_id"), null);
    }

    /** Multipart POST messages/file (receiver_id, course_id, chapter_id, file). */
    private Backend.Reply sendChatFile(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        Map<String, ProfileRoutes.Part> form = new LinkedHashMap<>();
        for (ProfileRoutes.Part p : ProfileRoutes.multipart(r)) form.put(p.name, p);
        ProfileRoutes.Part file = form.get("file");
        if (file == null || file.data.length == 0) return Backend.error(422, "Choisissez un fichier.");
        int course = form.containsKey("course_id") ? Integer.parseInt(form.get("course_id").text().trim()) : 0;
        int receiver = form.containsKey("receiver_id") ? Integer.parseInt(form.get("receiver_id").text().trim()) : 0;
        Object chapter = form.containsKey("chapter_id") ? (Object) Integer.parseInt(form.get("chapter_id").text().trim()) : null;
        return sendTo(r.user, course, receiver, "", chapter, file);
    }

    private Backend.Reply sendTo(JSONObject user, int courseId, int receiverId, String content, Object chapterId, ProfileRoutes.Part file) throws Exception {
        JSONObject course = courseById(courseId);
        if (course == null) return Backend.error(404, "Tutorat introuvable.");
        int mentor = course.getJSONObject("mentor").getInt("id");
        if (user.getInt("id") != mentor && receiverId != mentor) return Backend.error(422, "Ce destinataire n'est pas le tuteur de ce cours.");
        if (content.isEmpty() && file == null) return Backend.error(422, "Écrivez votre message.");
        return Backend.ok(new JSONObject().put("message", store(user, courseId, learnerOf(user, course, receiverId), content, chapterId, file)));
    }

    /** GET messages/fichier/{id}: an attachment, to the two sides of its conversation. */
    private Backend.Reply attachment(Backend.Request r) throws Exception {
        int id = Integer.parseInt(Backend.segment(r, 2));
        JSONObject m;
        synchronized (this) {
            m = id < 1 || id > messages.size() ? null : messages.get(id - 1);
        }
        if (m == null || !files.containsKey(id)) return Backend.error(404, "Fichier introuvable.");
        JSONObject course = courseById(m.getInt("course_id"));
        if (r.user == null || (r.user.getInt("id") != m.getInt("learner_id") && r.user.getInt("id") != course.getJSONObject("mentor").getInt("id"))) {
            return Backend.error(403, "Fichier réservé à la conversation.");
        }
        return new Backend.Reply(200, null, files.get(id), "application/octet-stream");
    }

    /** The threads of [user] (a learner): one per course enrolled in or written about, with its last message. */
    public synchronized JSONArray threads(JSONObject user) throws JSONException {
        JSONArray out = new JSONArray();
        if (user == null) return out;
        int me = user.getInt("id");
        for (JSONObject course : courses) {
            int id = course.getInt("id");
            String last = null;
            for (JSONObject m : messages) if (m.getInt("course_id") == id && m.getInt("learner_id") == me) last = m.getString("content").isEmpty() ? m.optString("file_name") : m.getString("content");
            if (last == null && !isEnrolled(user, id)) continue;
            out.put(new JSONObject().put("key", "t" + id + "-" + me).put("title", course.getString("title")).put("course_id", id)
                .put("name", course.getJSONObject("mentor").getString("name")).put("last", last == null ? JSONObject.NULL : last));
        }
        return out;
    }

    /** [key] "t<course>-<learner>" as {course, learner} when [user] is one of its two sides, else null. */
    private int[] threadOf(JSONObject user, String key) throws JSONException {
        java.util.regex.Matcher k = java.util.regex.Pattern.compile("t(\\d+)-(\\d+)").matcher(key == null ? "" : key);
        if (user == null || !k.matches()) return null;
        JSONObject course = courseById(Integer.parseInt(k.group(1)));
        int learner = Integer.parseInt(k.group(2));
        if (course == null || (user.getInt("id") != learner && user.getInt("id") != course.getJSONObject("mentor").getInt("id"))) return null;
        return new int[] {course.getInt("id"), learner};
    }

    /** GET tutorat/fil?k=: a thread, its course's chapters and its messages. */
    private Backend.Reply thread(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        int[] t = threadOf(r.user, r.query.get("k"));
        if (t == null) return Backend.error(404, "Discussion introuvable.");
        JSONObject course = courseById(t[0]);
        JSONArray chapters = new JSONArray();
        for (JSONObject[] pc : outline(course)) chapters.put(new JSONObject().put("id", pc[1].getInt("id")).put("title", pc[1].getString("title")));
        JSONObject thread = new JSONObject().put("key", r.query.get("k")).put("title", course.getString("title")).put("name", course.getJSONObject("mentor").getString("name"));
        return Backend.ok(new JSONObject().put("thread", thread).put("chapters", chapters).put("messages", conversation(r.user, t[0], t[1])));
    }

    /** Multipart POST tutorat/envoyer (k, content, chapter_id, file): a message in a thread. */
    private Backend.Reply sendThread(Backend.Request r) throws Exception {
        if (r.user == null) return Backend.error(401, "Connectez-vous pour continuer.");
        Map<String, ProfileRoutes.Part> form = new LinkedHashMap<>();
        for (ProfileRoutes.Part p : ProfileRoutes.multipart(r)) form.put(p.name, p);
        int[] t = threadOf(r.user, form.containsKey("k") ? form.get("k").text().trim() : null);
        if (t == null) return Backend.error(404, "Discussion introuvable.");
        String content = form.containsKey("content") ? form.get("content").text().trim() : "";
        ProfileRoutes.Part file = form.get("file");
        if (file != null && file.data.length == 0) file = null;
        if (content.isEmpty() && file == null) return Backend.error(422, "Écrivez votre message.");
        Integer chapter = form.containsKey("chapter_id") ? Integer.parseInt(form.get("chapter_id").text().trim()) : null;
        if (chapter != null) {
            boolean known = false;
            for (JSONObject[] pc : outline(courseById(t[0]))) known |= pc[1].getInt("id") == chapter;
            if (!known) return Backend.error(422, "Chapitre inconnu pour ce cours.");
        }
        return Backend.ok(new JSONObject().put("message", store(r.user, t[0], t[1], content, chapter, file)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
