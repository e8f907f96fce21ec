/*
 * Saves a reference entry from a form-like data holder into LocalStore's refs array, then persists
 * it with sync and plays a success sound. Case 0 requires a "title" value and stores a JSON object
 * built from actionSink.a().c, then blanks every field. The other case maps the short keys t, au,
 * y and s to title, author, year and publisher with an empty note, then shows a confirmation
 * message. Nothing is saved when the title value is null or when A2.j_2.o0 reports true for it.
 */
package app.tutoring;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.books.ErrorMessages;
import app.books.SoundPlayer;
import app.json.JsonUtils;

public final class SourceAdder implements s2.a_2 {
    public final R.x_2 $currentData;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        g2.m_2 unit = g2.m_2.a;
        R.x_2 actionSink = this.$currentData;
        switch (this.caseIndex) {
            case 0:
                CharSequence charSequence = (CharSequence) actionSink.get("title");
                if (charSequence != null && !A2.j_2.o0(charSequence)) {
                    LocalStore localStore = LocalStore.INSTANCE;
                    JSONArray refs = LocalStore.getRefs();
                    // The record is built and appended before the loop below blanks the fields, so
                    // the stored copy keeps the entered values.
                    refs.put(new JSONObject(actionSink.a().c));
                    LocalStore.sync();
                    SoundPlayer.playSuccess();
                    // Clear every field of the form
                    Iterator it = h2.l_2.H0(actionSink.g).iterator();
                    while (it.hasNext()) {
                        // Each key is set to an empty string rather than removed, so every key
                        // stays present for the next entry.
                        actionSink.put((String) it.next(), "");
                    }
                }
                return unit;
            default:
                CharSequence charSequence2 = (CharSequence) actionSink.get("t");
                if (charSequence2 != null && !A2.j_2.o0(charSequence2)) {
                    LocalStore localStore2 = LocalStore.INSTANCE;
                    // Example: with t set and au missing, author is stored with whatever
                    // actionSink.get returns for au, while note is always the empty string.
                    LocalStore.getRefs().put(JsonUtils.jsonObjectOf(new g2.f_2("author", actionSink.get("au")), new g2.f_2("year", actionSink.get("y")), new g2.f_2("title", actionSink.get("t")), new g2.f_2("publisher", actionSink.get("s")), new g2.f_2("note", "")));
                    LocalStore.sync();
                    SoundPlayer.playSuccess();
                    // Unlike case 0, this branch leaves the entered fields unchanged after saving.
                    ErrorMessages.showMessage("Ajout\u00e9 \u00e0 vos sources.");
                }
                return unit;
        }
    }

    public SourceAdder(R.x_2 actionSink, int i) {
        this.caseIndex = i;
        this.$currentData = actionSink;
    }
}
