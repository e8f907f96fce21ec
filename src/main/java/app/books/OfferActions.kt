/*
 * What the offer page does once an application is sent from its apply dialog: reload the page (its
 * SyncState), so the "Candidature envoyée" notice replaces the button.
 */
package app.books

class OfferActions internal constructor(internal val sync: SyncState)
