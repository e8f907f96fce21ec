/*
 * String helpers Java code calls (ExternalIntentAction's calendar title).
 */
package app.text

object StringUtils {
    /** [a] then [b], a null counting as empty. */
    @JvmStatic fun join(a: String?, b: String?): String = (a ?: "") + (b ?: "")
}
