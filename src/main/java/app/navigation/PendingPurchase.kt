/*
 * The subscription a signed-out user asked for, replayed once there is a user (BackgroundAction 1):
 * SlugAction in its mode 0.
 */
package app.navigation

typealias PendingPurchase = app.books.SlugAction
