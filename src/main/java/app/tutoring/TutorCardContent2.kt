package app.tutoring

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.books.ThemeColors
import app.json.optObj
import org.json.JSONObject

@Composable
fun TutorCardContent(d: JSONObject, p: ThemeColors, variant: Int) {
    // The `!!` makes "tutor" mandatory; a missing object throws before anything is drawn, while
    // "subscription" may be null.
    val tutor = optObj("tutor", d)!!
    val subscription = optObj("subscription", d)
    // The 110dp bottom padding keeps the last items scrollable above anything overlaying the
    // screen's bottom.
    LazyColumn(contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 110.dp)) {
        TutorCardItems(tutor, p, d, subscription, variant)
    }
}
