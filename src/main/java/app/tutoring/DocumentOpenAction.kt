/*
 * Opens a book card when clicked. Variant 0 always goes to the book page. Other variants open a
 * PDF in the viewer when possible, otherwise they go to the book page.
 */
package app.tutoring

import app.books.BookDestination
import app.books.NavigationHolder
import app.books.Pdf as PdfDestination
import app.content.BookCard

class DocumentOpenAction(private val book: BookCard, private val variant: Int) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> NavigationHolder.pushScreen(BookDestination(book.slug))
            else -> {
                // Only a card with a URL and the format "pdf" opens in the PDF viewer; everything
                // else falls back to the book page by slug.
                val open = book.url
                if (open != null && book.format == "pdf") NavigationHolder.pushScreen(PdfDestination(open, book.title))
                else NavigationHolder.pushScreen(BookDestination(book.slug))
            }
        }
    }
}
