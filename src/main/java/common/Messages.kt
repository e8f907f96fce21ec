/*
 * The first commit's `common.Messages` spelling of ErrorMessages (showMessage).
 */
package common

typealias Messages = app.books.ErrorMessages
