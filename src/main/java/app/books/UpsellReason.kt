/*
 * What a reader who is not enrolled tried to reach when the course's upsell opens: the rest of the
 * chapters past the free preview, or handing in a TP. UpsellController.showUpsell keeps it in
 * UpsellInfo; the chapter screen, its web view and ActionRunner's "next chapter" pass it on.
 */
package app.books

enum class UpsellReason { Chapter, Tp }
