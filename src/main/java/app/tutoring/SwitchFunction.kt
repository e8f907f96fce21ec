/*
 * Packs many small lambdas into one function object: the kind fixed at construction picks a
 * branch, and invoke casts its single argument to the type that branch needs, so an argument of
 * the wrong type throws ClassCastException. Most branches are route predicates on a CourseState
 * that answer true for one route value or subtype; the others format text, read JSON or paint a
 * background.
 */
package app.tutoring

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.books.CourseState
import app.books.CatalogDestination
import app.books.BookDestination
import app.books.BooksDestination
import app.books.CourseRoute
import app.books.DefaultTab
import app.books.LearnRoute
import app.books.Offer
import app.books.Offers
import app.books.ScreenTutor
import app.books.TutorQuery
import app.books.ThreadRoute
import app.books.CertificationTab as HomeRoute
import app.books.Search as SearchRoute
import app.books.Profile as ProfileRoute
import app.books.Settings as SettingsRoute
import app.books.Library as ProgressRoute
import app.json.optStringOrNull
import org.json.JSONObject

class SwitchFunction(val kind: Int) : (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? = when(kind){
            0 -> (p1 as CourseState) is Offers || p1 is Offer
1 -> p1 as CourseState == HomeRoute
2 -> p1 as CourseState is TutorQuery || p1 is ScreenTutor
3 -> p1 as CourseState == SearchRoute || p1 is ThreadRoute
// Branches 4, 5, 7 and 13 still cast, so a non-CourseState argument throws; otherwise they always
// answer false.
4 -> { p1 as CourseState; false }
5 -> { p1 as CourseState; false }
6 -> (p1 as String).take(1)
7 -> { p1 as CourseState; false }
8 -> (p1 as CourseState) is CatalogDestination || p1 is CourseRoute
9 -> (p1 as CourseState) is BooksDestination || p1 is BookDestination
10 -> p1 as CourseState == DefaultTab
11 -> p1 as CourseState == ProfileRoute || p1 is SettingsRoute
12 -> p1 as CourseState == ProgressRoute || p1 is LearnRoute
13 -> { p1 as CourseState; false }
// Formats a byte as two lowercase hex digits, and negatives wrap to unsigned, so 10 gives 0a and
// -1 gives ff.
14 -> "%02x".format(p1 as Byte)
15 -> {
    val scope = p1 as DrawScope
    // fond uni puis deux halos radiaux qui s'estompent vers le transparent
    scope.drawRect(Color(0xFF0B0F1A))
    // On a 1000×600 canvas the first halo is centred at (100, 0) with radius 450, and the second
    // at the bottom-right corner with radius 390.
    scope.drawRect(Brush.radialGradient(listOf(Color(0x8C3B82F6), Color.Transparent),
        Offset(scope.size.width * 0.1f, 0f), scope.size.minDimension * 0.75f))
    scope.drawRect(Brush.radialGradient(listOf(Color(0x73F97316), Color.Transparent),
        Offset(scope.size.width, scope.size.height), scope.size.minDimension * 0.65f))
    Unit
}
// A missing or null key yields an empty string.
16 -> optStringOrNull("key", p1 as JSONObject) ?: ""
else -> p1 as Int/3
 }
}
