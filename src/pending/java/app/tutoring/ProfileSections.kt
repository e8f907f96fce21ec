/*
 * Draws two parts of a tutor profile screen from a profile JSON and a summary JSON. Variant 0
 * passes both objects to TutorScreens.PackSummaryCard. Any other variant lays out a run of
 * ShortcutButtons.ShortcutChip shortcuts, and flags read from the profile decide which of them
 * appear. Each chip's click handler is a ShortcutAction carrying its own code from 11 to 16. That
 * action is built only when the composer hands back the shared empty marker H.l_2.a, and is then
 * given to composer.f0. Any other time, the object the composer returns is used as the handler.
 */
package app.tutoring

import components.ShortcutButtons
import org.json.JSONObject
import util.JsonUtils

/** Profile screen content; [variant] selects the summary block (0) or the tutor shortcut row. */
class ProfileSections(
    @JvmField val profile: JSONObject?,
    @JvmField val summary: JSONObject?,
    @JvmField val variant: Int
) : s2.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Both branches start with the same skip test. With changed = 16, (16 and 0x11) is 16, so
     * composer.B() is consulted and may send control to composer.P() without drawing anything.
     * With changed = 17, the masked value is 17, so the content is always drawn.
     */
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val summary = this.summary
                    // The profile and the summary pass through unchanged, even when null, so
                    // PackSummaryCard alone handles missing data.
                    TutorScreens.PackSummaryCard(this.profile, summary, composer, 0)
                }
            }
            else -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    composer.V(477148693)
                    // H.l_2.a is the marker every composer.K() result is compared with below, to
                    // decide whether a new action must be built.
                    val empty = H.l_2.a
                    val profile = this.profile
                    // Book shortcuts are shown when no profile is loaded or the "ouvrages" flag is set
                    if (profile == null || JsonUtils.hasFlag("ouvrages", profile)) {
                        val summary = this.summary
                        // The count comes from the summary's "books" key, with 0 passed as the
                        // fallback. A null summary also gives 0. For example, books = 3 yields
                        // "Mes ouvrages (3)".
                        val booksLabel = "Mes ouvrages (" + (if (summary != null) JsonUtils.getInt(summary, "books", 0) else 0) + ")"
                        composer.V(477151904)
                        var booksAction = composer.K()
                        // The ShortcutAction is created and handed to composer.f0 only when the
                        // returned value is the empty marker. Otherwise the earlier object
                        // returned by composer.K() is cast and used as the click handler.
                        if (booksAction === empty) {
                            booksAction = ShortcutAction(11)
                            composer.f0(booksAction)
                        }
                        val booksClick = booksAction as s2.a_2<Unit>
                        composer.p(false)
                        ShortcutButtons.ShortcutChip(booksLabel, booksClick, composer, 48)
                        composer.V(477156007)
                        var buyersAction = composer.K()
                        if (buyersAction === empty) {
                            buyersAction = ShortcutAction(12)
                            composer.f0(buyersAction)
                        }
                        val buyersClick = buyersAction as s2.a_2<Unit>
                        composer.p(false)
                        ShortcutButtons.ShortcutChip("Acheteurs de mes ouvrages", buyersClick, composer, 54)
                        composer.V(477160110)
                        var publishAction = composer.K()
                        if (publishAction === empty) {
                            publishAction = ShortcutAction(13)
                            composer.f0(publishAction)
                        }
                        val publishClick = publishAction as s2.a_2<Unit>
                        composer.p(false)
                        ShortcutButtons.ShortcutChip("Publier un ouvrage", publishClick, composer, 54)
                    }
                    composer.p(false)
                    composer.V(477164061)
                    // The rules differ from the book block above. A null profile hides the offers
                    // chip, while it shows the book chips.
                    if (profile != null && JsonUtils.hasFlag("opportunites", profile)) {
                        composer.V(477166200)
                        var offersAction = composer.K()
                        if (offersAction === empty) {
                            offersAction = ShortcutAction(14)
                            composer.f0(offersAction)
                        }
                        val offersClick = offersAction as s2.a_2<Unit>
                        composer.p(false)
                        ShortcutButtons.ShortcutChip("Mes offres publiées", offersClick, composer, 54)
                    }
                    // The meeting and guide chips below depend on no flag, so they appear for
                    // every profile, including a null one. Here A.m_2.e with 477169460 supplies
                    // the value compared with the empty marker, in place of a separate V and K
                    // pair.
                    var meetingsAction = A.m_2.e(477169460, composer, false)
                    if (meetingsAction === empty) {
                        meetingsAction = ShortcutAction(15)
                        composer.f0(meetingsAction)
                    }
                    val meetingsClick = meetingsAction as s2.a_2<Unit>
                    composer.p(false)
                    ShortcutButtons.ShortcutChip("Rendez-vous", meetingsClick, composer, 54)
                    composer.V(477172736)
                    var guideAction = composer.K()
                    if (guideAction === empty) {
                        guideAction = ShortcutAction(16)
                        composer.f0(guideAction)
                    }
                    val guideClick = guideAction as s2.a_2<Unit>
                    composer.p(false)
                    ShortcutButtons.ShortcutChip("Guide du tuteur", guideClick, composer, 54)
                }
            }
        }
        return Unit
    }
}
