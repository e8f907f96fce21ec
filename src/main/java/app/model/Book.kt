/*
 * The models ScreenContentLambda reads: a book is the catalogue's BookCard (as PageLoader names it),
 * a notification is a Notice, built in the feed's field order (date before the read flag).
 */
package app.model

import app.compose.util.ComposeUtils
import app.content.BookCard
import app.content.Notice
import org.json.JSONObject

typealias Book = BookCard

val Book.coverUrl: String? get() = cover
val Book.author: String? get() = authors

fun parseBook(json: JSONObject): Book = ComposeUtils.parseBook(json)

/** A buyable format of a book, under its button label ("Version numérique (PDF)"...). */
data class BookFormat(val label: String)

/** What the reader holds of a book: bought, or the free preview only. */
data class BookAccess(val purchased: Boolean)

typealias Notification = Notice

fun Notification(id: Int, title: String, content: String, link: String?, date: String, isRead: Boolean): Notification =
    Notice(id, title, content, link, isRead, date)
