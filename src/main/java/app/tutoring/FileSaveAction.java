/*
 * Click handler that downloads url through AppUtils.downloadFile and names the file from one field
 * of the item JSON. The variant picks which field is read and which fallback name is used when
 * JsonUtils.optString yields null.
 */
package app.tutoring;

import android.content.Context;

import app.content.AppUtils;
import app.json.JsonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.json.JSONObject;

// Compose lambda.
public final class FileSaveAction implements Function0 {
    /**
     * 0 reads file_name and 1 reads attachment_name, both falling back to "fichier"; any other
     * value reads title, falling back to "pratique".
     */
    public final int variant;
    public final Context context;
    public final String url;
    public final JSONObject item;

    public FileSaveAction(int variant, Context context, String url, JSONObject item) {
        this.variant = variant;
        this.context = context;
        this.url = url;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String optString = JsonUtils.optString("file_name", this.item);
                // Only null triggers the fallback; an empty string from optString goes to
                // downloadFile unchanged.
                if (optString == null) {
                    optString = "fichier";
                }
                AppUtils.downloadFile(this.context, this.url, optString);
                return Unit.INSTANCE;
            case 1:
                String optString2 = JsonUtils.optString("attachment_name", this.item);
                if (optString2 == null) {
                    optString2 = "fichier";
                }
                AppUtils.downloadFile(this.context, this.url, optString2);
                return Unit.INSTANCE;
            default:
                String optString3 = JsonUtils.optString("title", this.item);
                if (optString3 == null) {
                    optString3 = "pratique";
                }
                AppUtils.downloadFile(this.context, this.url, optString3);
                return Unit.INSTANCE;
        }
    }
}
