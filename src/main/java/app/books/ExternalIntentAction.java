/*
 * Runs one of several one-shot actions, chosen by kind. These are opening a WhatsApp chat with a
 * prefilled payment message, downloading a certificate PDF, or adding a calendar event from a date
 * label. The first two constructors fix kind 0 and kind 1 and differ only in argument order. The
 * third constructor takes any kind, and kinds 2 and above use the calendar path.
 */
package app.books;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellador.app.PelladorApp;

import app.content.AppUtils;
import app.content.SessionManager;
import app.json.JsonUtils;
import app.text.StringUtils;
import app.tutoring.CoachScreens;

import java.util.Calendar;

import org.json.JSONObject;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ExternalIntentAction implements Function0 {
    public final String label;
    public final int kind;
    public final Context context;
    public final JSONObject json;

    public ExternalIntentAction(JSONObject json, String str, Context context) {
        this.kind = 0;
        this.json = json;
        this.label = str;
        this.context = context;
    }

    public ExternalIntentAction(Context context, String str, JSONObject jSONObject) {
        this.kind = 1;
        this.context = context;
        this.label = str;
        this.json = jSONObject;
    }

    public ExternalIntentAction(int kind, Context context, String label, JSONObject json) {
        this.kind = kind;
        this.label = label;
        this.context = context;
        this.json = json;
    }

    @Override
    public final Object invoke() {
        String empty = "";
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Context context = this.context;
        JSONObject json = this.json;
        String label = this.label;
        switch (this.kind) {
            case 0: {
                // The message text is built from json's title and price_label, with label appended
                // as the reference.
                String message = "Bonjour Nordavia, je souhaite payer : " + JsonUtils.getString("title", json) + " (" + JsonUtils.getString("price_label", json) + "). Référence : " + label;
                String title = JsonUtils.getString("title", json);
                BuildersKt.launch(PelladorApp.applicationScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendAnalyticsEvent("pay_whatsapp", null, null, title, null, null));
                Object result;
                try {
                    SessionManager sessionManager = SessionManager.INSTANCE;
                    String str = (String) SessionManager.INSTANCE.getSupportWhatsapp().getValue();
                    // Uri.encode percent-escapes the message so it fits in the query; for example,
                    // a space becomes %20.
                    Uri uri = Uri.parse("https://wa.me/" + str + "?text=" + Uri.encode(message));
                    context.startActivity(new Intent("android.intent.action.VIEW", uri).addFlags(268435456));
                    result = unit;
                } catch (Throwable e) {
                    result = TutoratUi.failureOf(e);
                }
                // When g2.i_2.a returns non-null for that result, the message saying WhatsApp is
                // not installed is shown. unit is returned either way.
                if (TutoratUi.exceptionOf(result) != null) {
                    ErrorMessages.showMessage("WhatsApp n'est pas installé.");
                }
                return unit;
            }
            case 1: {
                Object reference = JsonUtils.getString("reference", json);
                // The file name uses reference when it is present, and the int id otherwise. For
                // example, reference "R7" gives certificat-R7.pdf, and no reference with id 42
                // gives certificat-42.pdf.
                AppUtils.downloadFile(context, label, "certificat-" + String.valueOf(reference == null ? Integer.valueOf(JsonUtils.getInt(json, "id", 0)) : reference) + ".pdf");
                return unit;
            }
            case 2:
                // A null label and a label that toCalendar cannot convert both fall through to the
                // prompt asking the user to choose a date first.
                if (label != null) {
                    Calendar calendar = CoachScreens.toCalendar(8, label);
                    if (calendar != null) {
                        // The event title joins the fixed prefix with json's label, and a missing
                        // goal becomes the empty string.
                        String title = StringUtils.join("Nordavia Mémoire : ", JsonUtils.getString("label", json));
                        String goal = JsonUtils.getString("goal", json);
                        CoachScreens.addCalendarEvent(context, title, calendar, goal != null ? goal : empty);
                        return unit;
                    }
                }
                ErrorMessages.showMessage("Choisissez d'abord une date.");
                return unit;
            default:
                // Unlike kind 2, a non-null label that toCalendar turns into null ends with no
                // message; the prompt appears only when label is null.
                if (label != null) {
                    Calendar calendar = CoachScreens.toCalendar(8, label);
                    if (calendar != null) {
                        String title = StringUtils.join("Nordavia Mémoire : ", JsonUtils.getString("label", json));
                        String goal = JsonUtils.getString("goal", json);
                        CoachScreens.addCalendarEvent(context, title, calendar, goal != null ? goal : empty);
                    }
                } else {
                    ErrorMessages.showMessage("Choisissez d'abord une date.");
                }
                return unit;
        }
    }
}
