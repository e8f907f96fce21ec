package app.launch

import app.books.Library
import app.books.NavigationHolder

/** The payment sheet's dismiss callback: after a book's payment (kind 7), the library, where the book shows once paid. */
class PaymentPrompt(private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 7) NavigationHolder.pushScreen(Library)
    }
}
