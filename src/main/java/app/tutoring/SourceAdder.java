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
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class SourceAdder implements Function0 {
    public final SnapshotStateMap $currentData;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SnapshotStateMap actionSink = this.$currentData;
        switch (this.caseIndex) {
            case 0:
                CharSequence charSequence = (CharSequence) actionSink.get("title");
                if (charSequence != null && !StringsKt.isBlank(charSequence)) {
                    LocalStore localStore = LocalStore.INSTANCE;
                    JSONArray refs = localStore.getRefs();
                    // The record is built and appended before the loop below blanks the fields, so
                    // the stored copy keeps the entered values.
                    refs.put(new JSONObject(actionSink.toMap()));
                    LocalStore.sync();
                    SoundPlayer.playSuccess();
                    // Clear every field of the form
                    Iterator it = CollectionsKt.toList(actionSink.getKeys()).iterator();
                    while (it.hasNext()) {
                        // Each key is set to an empty string rather than removed, so every key
                        // stays present for the next entry.
                        actionSink.put((String) it.next(), "");
                    }
                }
                return unit;
            default:
                CharSequence charSequence2 = (CharSequence) actionSink.get("t");
                if (charSequence2 != null && !StringsKt.isBlank(charSequence2)) {
                    LocalStore localStore2 = LocalStore.INSTANCE;
                    // Example: with t set and au missing, author is stored with whatever
                    // actionSink.get returns for au, while note is always the empty string.
                    localStore2.getRefs().put(JsonUtils.jsonObjectOf(new Pair("author", actionSink.get("au")), new Pair("year", actionSink.get("y")), new Pair("title", actionSink.get("t")), new Pair("publisher", actionSink.get("s")), new Pair("note", "")));
                    LocalStore.sync();
                    SoundPlayer.playSuccess();
                    // Unlike case 0, this branch leaves the entered fields unchanged after saving.
                    ErrorMessages.showMessage("Ajout\u00e9 \u00e0 vos sources.");
                }
                return unit;
        }
    }

    public SourceAdder(SnapshotStateMap actionSink, int i) {
        this.caseIndex = i;
        this.$currentData = actionSink;
    }
}
