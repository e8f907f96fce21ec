/*
 * Turns SVG path-data strings into stroked 24x24 Compose vectors and keeps each result in a shared
 * map under its name. loadIcon walks the string with one cursor, reads a command letter or reuses
 * the previous one, pulls that command's numbers through the content parsing helpers, and feeds
 * them to a PathBuilder. Each named icon function passes a fixed path and stroke, so only the
 * first call for a name parses; later calls return the stored vector.
 */
package app.books

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.content.AppUtils.Companion.parseBoolean
import app.content.AppUtils.Companion.parseFloat
import app.content.AppUtils.Companion.skipWhitespace
import kotlin.jvm.internal.Ref

object IconFactory {
    /**
     * Keyed only by icon name, so a second loadIcon with the same name but different path data or
     * stroke width gets the first vector back. It is one plain HashMap shared by every caller.
     */
    @JvmField
    val cache = HashMap<String, ImageVector>()

    /** Other names of loadIcon in the code. */
    @JvmStatic fun vectorIcon(name: String, pathData: String, strokeWidth: Float) = loadIcon(name, pathData, strokeWidth)
    @JvmStatic fun strokeIcon(name: String, pathData: String, strokeWidth: Float) = loadIcon(name, pathData, strokeWidth)

    // Builds a 24x24 stroked icon from SVG path data and caches it by name.
    @JvmStatic
    fun loadIcon(name: String, pathData: String, strokeWidth: Float): ImageVector {
        // getOrPut runs the builder block only when the name is missing, and stores the result
        // before returning it.
        return cache.getOrPut(name) {
            // Size and viewport are both 24, so one path unit maps to one dp.
            val vb = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
            val b = PathBuilder()
            // One mutable cursor is handed to every parse helper, and each call moves it past what
            // it read. Arguments are evaluated left to right, so their order within a builder call
            // decides which number lands in which parameter.
            val p = Ref.IntRef()
            val len = pathData.length
            // Starts as a blank, which matches no branch of the when, so any number before the
            // first letter is stepped over by the else branch.
            var cmd = ' '
            while (true) {
                skipWhitespace(len, pathData, p)
                if (p.element >= len) break
                // Remembered so a pass that consumed nothing can be detected below.
                val old = p.element
                if (pathData[p.element].isLetter()) {
                    cmd = pathData[p.element]
                    p.element++
                } else {
                    // In SVG, extra coordinate pairs after a move act as lines: "M4 6 8 10" gives
                    // moveTo(4, 6), then on the next pass, with no letter, lineTo(8, 10). Other
                    // commands simply repeat with fresh numbers.
                    if (cmd == 'M') cmd = 'L'
                    else if (cmd == 'm') cmd = 'l'
                }
                // Each branch reads exactly as many values as its builder call takes. Arc data
                // packs the flags, as in "a4 4 0 11-8 0", so the two parseBoolean calls must each
                // take one flag character before -8 and 0 are read.
                when (cmd) {
                    'M' -> b.moveTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'm' -> b.moveToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'L' -> b.lineTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'l' -> b.lineToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'H' -> b.horizontalLineTo(parseFloat(len, pathData, p))
                    'h' -> b.horizontalLineToRelative(parseFloat(len, pathData, p))
                    'V' -> b.verticalLineTo(parseFloat(len, pathData, p))
                    'v' -> b.verticalLineToRelative(parseFloat(len, pathData, p))
                    'C' -> b.curveTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'c' -> b.curveToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'S' -> b.reflectiveCurveTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    's' -> b.reflectiveCurveToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'Q' -> b.quadTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'q' -> b.quadToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'T' -> b.reflectiveQuadTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    't' -> b.reflectiveQuadToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'A' -> b.arcTo(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseBoolean(len, pathData, p), parseBoolean(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'a' -> b.arcToRelative(parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p), parseBoolean(len, pathData, p), parseBoolean(len, pathData, p), parseFloat(len, pathData, p), parseFloat(len, pathData, p))
                    'Z', 'z' -> {
                        b.close()
                        // Skips spacing so the next character can be tested for the start of a
                        // number.
                        skipWhitespace(len, pathData, p)
                        // A number right after a close continues as an absolute line.
                        if (p.element < len && (pathData[p.element].isDigit() || pathData[p.element] == '-' || pathData[p.element] == '+' || pathData[p.element] == '.')) {
                            cmd = 'L'
                        }
                    }
                    else -> p.element++
                }
                // Forces at least one character of progress, so a character that no branch
                // consumes cannot stall the loop.
                if (p.element == old) p.element++
            }
            // The whole string becomes one path with no fill and a black stroke with round caps
            // and joins; the round caps are what make tiny segments such as "h.01" show as dots.
            vb.addPath(b.nodes, fill = null, stroke = SolidColor(Color.Black), strokeLineWidth = strokeWidth, strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round)
            vb.build()
        }
    }

    /**
     * Each accessor names its own cache slot, so its stroke width only takes effect on the first
     * call for that name.
     */
    fun iconUser(): ImageVector = loadIcon("user", "M16 7a4 4 0 11-8 0 4 4 0 018 0zM12 14a7 7 0 00-7 7h14a7 7 0 00-7-7z", 2f)
    fun iconBriefcase(): ImageVector = loadIcon("briefcase", "M21 13.255A23.931 23.931 0 0112 15c-3.183 0-6.22-.62-9-1.745M16 6V4a2 2 0 00-2-2h-4a2 2 0 00-2 2v2m4 6h.01M5 20h14a2 2 0 002-2V8a2 2 0 00-2-2H5a2 2 0 00-2 2v10a2 2 0 002 2z", 2f)
    fun iconHelp(): ImageVector = loadIcon("help", "M8.228 9c.549-1.165 2.03-2 3.772-2 2.21 0 4 1.343 4 3 0 1.4-1.278 2.575-3.006 2.907-.542.104-.994.54-.994 1.093m0 3h.01M21 12a9 9 0 11-18 0 9 9 0 0118 0z", 2f)
    fun iconCard(): ImageVector = loadIcon("card", "M3 10h18M7 15h1m4 0h1m-7 4h12a3 3 0 003-3V8a3 3 0 00-3-3H6a3 3 0 00-3 3v8a3 3 0 003 3z", 2f)
    fun iconCalendar(): ImageVector = loadIcon("calendar", "M8 7V3m8 4V3m-9 8h10M5 21h14a2 2 0 002-2V7a2 2 0 00-2-2H5a2 2 0 00-2 2v12a2 2 0 002 2z", 2f)
    fun iconLibrary(): ImageVector = loadIcon("library", "M8 14v3m4-3v3m4-3v3M3 21h18M3 10h18M3 7l9-4 9 4M4 10h16v11H4V10z", 2f)
    fun iconLogout(): ImageVector = loadIcon("logout", "M17 16l4-4m0 0l-4-4m4 4H7m6 4v1a3 3 0 01-3 3H6a3 3 0 01-3-3V7a3 3 0 013-3h4a3 3 0 013 3v1", 2f)

    fun iconFlag(): ImageVector = loadIcon("flag", "M3 21v-4m0 0V5a2 2 0 012-2h6.5l1 1H21l-3 6 3 6h-8.5l-1-1H5a2 2 0 00-2 2zm9-13.5V9", 2f)
    fun iconHome(): ImageVector = loadIcon("home", "M3 12l2-2m0 0l7-7 7 7M5 10v10a1 1 0 001 1h3m10-11l2 2m-2-2v10a1 1 0 01-1 1h-3m-6 0a1 1 0 001-1v-4a1 1 0 011-1h2a1 1 0 011 1v4a1 1 0 001 1m-6 0h6", 2f)
    fun iconMoon(): ImageVector = loadIcon("moon", "M20.354 15.354A9 9 0 018.646 3.646 9.003 9.003 0 0012 21a9.003 9.003 0 008.354-5.646z", 2f)
    fun iconSun(): ImageVector = loadIcon("sun", "M12 3v1m0 16v1m9-9h-1M4 12H3m15.364 6.364l-.707-.707M6.343 6.343l-.707-.707m12.728 0l-.707.707M6.343 17.657l-.707.707M16 12a4 4 0 11-8 0 4 4 0 018 0z", 2f)
    fun iconGrid(): ImageVector = loadIcon("grid", "M4 6a2 2 0 012-2h2a2 2 0 012 2v2a2 2 0 01-2 2H6a2 2 0 01-2-2V6zM14 6a2 2 0 012-2h2a2 2 0 012 2v2a2 2 0 01-2 2h-2a2 2 0 01-2-2V6zM4 16a2 2 0 012-2h2a2 2 0 012 2v2a2 2 0 01-2 2H6a2 2 0 01-2-2v-2zM14 16a2 2 0 012-2h2a2 2 0 012 2v2a2 2 0 01-2 2h-2a2 2 0 01-2-2v-2z", 2f)
    fun iconPlay(): ImageVector = loadIcon("play", "M14.752 11.168l-3.197-2.132A1 1 0 0010 9.87v4.263a1 1 0 001.555.832l3.197-2.132a1 1 0 000-1.664zM21 12a9 9 0 11-18 0 9 9 0 0118 0z", 2f)
    fun iconMute(): ImageVector = loadIcon("mute", "M11 5L6 9H2v6h4l5 4V5zM23 9l-6 6M17 9l6 6", 2f)
    fun iconMegaphone(): ImageVector = loadIcon("megaphone", "M11 5.882V19.24a1.76 1.76 0 01-3.417.592l-2.147-6.15M18 13a3 3 0 100-6M5.436 13.683A4.001 4.001 0 017 6h1.832c4.1 0 7.625-1.234 9.168-3v14c-1.543-1.766-5.067-3-9.168-3H7a3.988 3.988 0 01-1.564-.317z", 2f)
    fun iconChalk(): ImageVector = loadIcon("chalk", "M9.75 17L9 20l-1 1h8l-1-1-.75-3M3 13h18M5 17h14a2 2 0 002-2V5a2 2 0 00-2-2H5a2 2 0 00-2 2v10a2 2 0 002 2z", 2f)
    fun iconMoney(): ImageVector = loadIcon("money", "M17 9V7a2 2 0 00-2-2H5a2 2 0 00-2 2v6a2 2 0 002 2h2m2 4h10a2 2 0 002-2v-6a2 2 0 00-2-2H9a2 2 0 00-2 2v6a2 2 0 002 2zm7-5a2 2 0 11-4 0 2 2 0 014 0z", 2f)
    fun iconClip(): ImageVector = loadIcon("clip", "M15.172 7l-6.586 6.586a2 2 0 102.828 2.828l6.414-6.586a4 4 0 00-5.656-5.656l-6.415 6.585a6 6 0 108.486 8.486L20.5 13", 2f)
    fun iconBolt(): ImageVector = loadIcon("bolt", "M13 10V3L4 14h7v7l9-11h-7z", 2f)
    /**
     * Uses the same path data as iconChalk but is cached under its own name, so the two are built
     * and stored separately.
     */
    fun iconMonitor(): ImageVector = loadIcon("monitor", "M9.75 17L9 20l-1 1h8l-1-1-.75-3M3 13h18M5 17h14a2 2 0 002-2V5a2 2 0 00-2-2H5a2 2 0 00-2 2v10a2 2 0 002 2z", 2f)
    fun iconClipboard(): ImageVector = loadIcon("clipboard", "M9 5H7a2 2 0 00-2 2v12a2 2 0 002 2h10a2 2 0 002-2V7a2 2 0 00-2-2h-2M9 5a2 2 0 002 2h2a2 2 0 002-2M9 5a2 2 0 012-2h2a2 2 0 012 2m-6 9l2 2 4-4", 2f)
    fun iconVideo(): ImageVector = loadIcon("video", "M15 10l4.553-2.276A1 1 0 0121 8.618v6.764a1 1 0 01-1.447.894L15 14M5 18h8a2 2 0 002-2V8a2 2 0 00-2-2H5a2 2 0 00-2 2v8a2 2 0 002 2z", 2f)
    fun iconIdCard(): ImageVector = loadIcon("idcard", "M10 6H5a2 2 0 00-2 2v9a2 2 0 002 2h14a2 2 0 002-2V8a2 2 0 00-2-2h-5m-4 0V5a2 2 0 114 0v1m-4 0a2 2 0 104 0m-5 8a2 2 0 100-4 2 2 0 000 4zm0 0c1.306 0 2.417.835 2.83 2M9 14a3.001 3.001 0 00-2.83 2M15 11h3m-3 4h2", 2f)
}
