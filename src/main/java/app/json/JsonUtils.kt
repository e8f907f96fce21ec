/*
 * The app's JSON helpers, one object plus top-level functions, under every name the code calls
 * them by. Getters take (key, json), except the int getters: (json, key, default). A missing key
 * or JSON null gives null (strings, objects), the default (ints), false (flags) or an empty array.
 */
package app.json

import android.content.Context
import android.os.Build
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Date

object JsonUtils {
    /** The value as text, or null when the key is absent or JSON null. */
    @JvmStatic
    fun string(key: String, json: JSONObject?): String? =
        if (json == null || json.isNull(key)) null else json.optString(key)

    @JvmStatic fun optString(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun getString(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun optStringOrNull(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun stringOrNull(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun text(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun jsonString(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun str(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun getStringField(key: String, json: JSONObject?): String? = string(key, json)
    @JvmStatic fun optField(key: String, json: JSONObject?): String? = string(key, json)

    /** The "label" text of the object under key, or null. */
    @JvmStatic
    fun lookupLabel(key: String, json: JSONObject?): String? = string("label", obj(key, json))

    /** The value as an Int, or default when absent, JSON null or not a number. */
    @JvmStatic
    fun int(json: JSONObject?, key: String, default: Int): Int = json?.optInt(key, default) ?: default

    @JvmStatic fun optInt(json: JSONObject?, key: String, default: Int): Int = int(json, key, default)
    @JvmStatic fun getInt(json: JSONObject?, key: String, default: Int): Int = int(json, key, default)
    @JvmStatic fun intField(json: JSONObject?, key: String, default: Int): Int = int(json, key, default)
    @JvmStatic fun intOf(json: JSONObject?, key: String, default: Int): Int = int(json, key, default)
    @JvmStatic fun jsonInt(json: JSONObject?, key: String, default: Int): Int = int(json, key, default)

    /** The value as a Double, or null when absent, JSON null or not a number. */
    @JvmStatic
    fun doubleOf(key: String, json: JSONObject?): Double? =
        json?.optDouble(key)?.takeUnless { it.isNaN() }

    /** The flag under key: true only for true (or "true"); false when absent. */
    @JvmStatic
    fun bool(key: String, json: JSONObject?): Boolean = json?.optBoolean(key, false) ?: false

    @JvmStatic fun flag(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun hasFlag(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun hasKey(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun optBoolean(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun optBool(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun optFlag(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun jsonBool(key: String, json: JSONObject?): Boolean = bool(key, json)
    @JvmStatic fun isTrue(key: String, json: JSONObject?): Boolean = bool(key, json)

    /** The object under key, or null. */
    @JvmStatic
    fun obj(key: String, json: JSONObject?): JSONObject? = json?.optJSONObject(key)

    @JvmStatic fun optObject(key: String, json: JSONObject?): JSONObject? = obj(key, json)
    @JvmStatic fun getObject(key: String, json: JSONObject?): JSONObject? = obj(key, json)
    @JvmStatic fun objectOrNull(key: String, json: JSONObject?): JSONObject? = obj(key, json)
    @JvmStatic fun optJsonObject(key: String, json: JSONObject?): JSONObject? = obj(key, json)

    /** The array under key, or an empty array. */
    @JvmStatic
    fun array(key: String, json: JSONObject?): JSONArray = json?.optJSONArray(key) ?: JSONArray()

    @JvmStatic fun getArray(key: String, json: JSONObject?): JSONArray = array(key, json)
    @JvmStatic fun optArray(key: String, json: JSONObject?): JSONArray = array(key, json)
    @JvmStatic fun jsonArray(key: String, json: JSONObject?): JSONArray = array(key, json)

    /** Every element of the array as text. */
    @JvmStatic
    fun strings(array: JSONArray): List<String> = List(array.length()) { array.optString(it) }

    @JvmStatic fun toStringList(array: JSONArray): List<String> = strings(array)

    /** A JSON object of the pairs; null becomes JSON null, lists and maps become arrays and objects. */
    @JvmStatic
    fun jsonOf(vararg pairs: Pair<String, Any?>): JSONObject =
        JSONObject().apply { for ((key, value) in pairs) put(key, JSONObject.wrap(value) ?: value) }

    @JvmStatic fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JSONObject = jsonOf(*pairs)
    @JvmStatic fun toJsonObject(vararg pairs: Pair<String, Any?>): JSONObject = jsonOf(*pairs)
    @JvmStatic fun objectOf(vararg pairs: Pair<String, Any?>): JSONObject = jsonOf(*pairs)
    @JvmStatic fun buildJson(vararg pairs: Pair<String, Any?>): JSONObject = jsonOf(*pairs)
    @JvmStatic fun bodyOf(vararg pairs: Pair<String, Any?>): JSONObject = jsonOf(*pairs)

    /** Writes the stack trace, app version and device to filesDir/crash.txt, sent at next start. */
    @JvmStatic
    fun saveCrashReport(ctx: Context, e: Throwable) {
        val version = runCatching { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName }.getOrNull()
        File(ctx.filesDir, "crash.txt").writeText(
            "app: ${ctx.packageName} $version\n" +
                "device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
                "date: ${Date()}\n\n" + e.stackTraceToString()
        )
    }
}

// Top-level spellings of the same helpers.

fun jsonString(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun optString(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun optStr(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun optStringOrNull(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun stringOrNull(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun getString(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun str(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun text(key: String, json: JSONObject?): String? = JsonUtils.string(key, json)
fun JSONObject.optStringOrNull(key: String): String? = JsonUtils.string(key, this)
fun JSONObject.stringOrNull(key: String): String? = JsonUtils.string(key, this)

fun jsonInt(json: JSONObject?, key: String, default: Int): Int = JsonUtils.int(json, key, default)
fun optInt(json: JSONObject?, key: String, default: Int): Int = JsonUtils.int(json, key, default)
fun getInt(json: JSONObject?, key: String, default: Int): Int = JsonUtils.int(json, key, default)
fun JSONObject.intOr(key: String, default: Int): Int = JsonUtils.int(this, key, default)
fun JSONObject.intOrDefault(key: String, default: Int): Int = JsonUtils.int(this, key, default)

fun jsonBoolean(key: String, json: JSONObject?): Boolean = JsonUtils.bool(key, json)
fun jsonBool(key: String, json: JSONObject?): Boolean = JsonUtils.bool(key, json)
fun JSONObject.isTrue(key: String): Boolean = JsonUtils.bool(key, this)

fun jsonObject(key: String, json: JSONObject?): JSONObject? = JsonUtils.obj(key, json)
fun jsonObjectOrNull(key: String, json: JSONObject?): JSONObject? = JsonUtils.obj(key, json)
fun optObject(key: String, json: JSONObject?): JSONObject? = JsonUtils.obj(key, json)
fun optObj(key: String, json: JSONObject?): JSONObject? = JsonUtils.obj(key, json)
fun asJsonObjectCompat(key: String, json: JSONObject?): JSONObject? = JsonUtils.obj(key, json)

fun jsonArray(key: String, json: JSONObject?): JSONArray = JsonUtils.array(key, json)
fun JSONObject.jsonArray(key: String): JSONArray = JsonUtils.array(key, this)
fun optArr(key: String, json: JSONObject?): JSONArray = JsonUtils.array(key, json)
fun arr(key: String, json: JSONObject?): JSONArray = JsonUtils.array(key, json)
fun asJsonArrayCompat(key: String, json: JSONObject?): JSONArray = JsonUtils.array(key, json)

fun stringList(array: JSONArray): List<String> = JsonUtils.strings(array)
fun JSONArray.toStringList(): List<String> = JsonUtils.strings(this)

fun jsonOf(vararg pairs: Pair<String, Any?>): JSONObject = JsonUtils.jsonOf(*pairs)
