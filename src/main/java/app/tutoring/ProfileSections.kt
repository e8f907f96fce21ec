/*
 * Draws two parts of a tutor profile screen from a profile JSON and a summary JSON. Variant 0
 * passes both objects to TutorScreens.PackSummaryCard. Any other variant lays out a run of
 * ShortcutButtons.ShortcutChip shortcuts, and flags read from the profile decide which of them
 * appear. Each chip's click handler is a ShortcutAction carrying its own code from 11 to 16. That
 * action is built only when the composer hands back the shared empty marker H.l_2.a, and is then
 * given to composer.f0. Any other time, the object the composer returns is used as the handler.
 */
package app.tutoring

import androidx.compose.runtime.Composer
import components.ShortcutButtons
import org.json.JSONObject
import app.json.JsonUtils

/** Profile screen content; [variant] selects the summary block (0) or the tutor shortcut row. */
class ProfileSections(
    @JvmField val profile: JSONObject?,
    @JvmField val summary: JSONObject?,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Both branches start with the same skip test. With changed = 16, (16 and 0x11) is 16, so
     * composer.B() is consulted and may send control to composer.P() without drawing anything.
     * With changed = 17, the masked value is 17, so the content is always drawn.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val summary = this.summary
                    // The profile and the summary pass through unchanged, even when null, so
                    // PackSummaryCard alone handles missing data.
                    TutorScreens.PackSummaryCard(this.profile, summary, composer, 0)
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(477148693)
                    // H.l_2.a is the marker every composer.K() result is compared with below, to
                    // decide whether a new action must be built.
                    val empty = Composer.Empty
                    val profile = this.profile
                    // Book shortcuts are shown when no profile is loaded or the "ouvrages" flag is set
                    if (profile == null || JsonUtils.hasFlag("ouvrages", profile)) {
                        val summary = this.summary
                        // The count comes from the summary's "books" key, with 0 passed as the
                        // fallback. A null summary also gives 0. For example, books = 3 yields
                        // "Mes ouvrages (3)".
                        val booksLabel = "Mes ouvrages (" + (if (summary != null) JsonUtils.getInt(summary, "books", 0) else 0) + ")"
                        composer.startReplaceGroup(477151904)
                        var booksAction = composer.rememberedValue()
                        // The ShortcutAction is created and handed to composer.f0 only when the
                        // returned value is the empty marker. Otherwise the earlier object
                        // returned by composer.K() is cast and used as the click handler.
                        if (booksAction === empty) {
                            booksAction = ShortcutAction(11)
                            composer.updateRememberedValue(booksAction)
                        }
                        val booksClick = booksAction as () -> Unit
                        composer.endReplaceGroup()
                        ShortcutButtons.ShortcutChip(booksLabel, booksClick, composer, 48)
                        composer.startReplaceGroup(477156007)
                        var buyersAction = composer.rememberedValue()
                        if (buyersAction === empty) {
                            buyersAction = ShortcutAction(12)
                            composer.updateRememberedValue(buyersAction)
                        }
                        val buyersClick = buyersAction as () -> Unit
                        composer.endReplaceGroup()
                        ShortcutButtons.ShortcutChip("Acheteurs de mes ouvrages", buyersClick, composer, 54)
                        composer.startReplaceGroup(477160110)
                        var publishAction = composer.rememberedValue()
                        if (publishAction === empty) {
                            publishAction = ShortcutAction(13)
                            composer.updateRememberedValue(publishAction)
                        }
                        val publishClick = publishAction as () -> Unit
                        composer.endReplaceGroup()
                        ShortcutButtons.ShortcutChip("Publier un ouvrage", publishClick, composer, 54)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(477164061)
                    // The rules differ from the book block above. A null profile hides the offers
                    // chip, while it shows the book chips.
                    if (profile != null && JsonUtils.hasFlag("opportunites", profile)) {
                        composer.startReplaceGroup(477166200)
                        var offersAction = composer.rememberedValue()
                        if (offersAction === empty) {
                            offersAction = ShortcutAction(14)
                            composer.updateRememberedValue(offersAction)
                        }
                        val offersClick = offersAction as () -> Unit
                        composer.endReplaceGroup()
                        ShortcutButtons.ShortcutChip("Mes offres publiées", offersClick, composer, 54)
                    }
                    // The meeting and guide chips below depend on no flag, so they appear for
                    // every profile, including a null one. Here A.m_2.e with 477169460 supplies
                    // the value compared with the empty marker, in place of a separate V and K
                    // pair.
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(477169460)
                    var meetingsAction = composer.rememberedValue()
                    if (meetingsAction === empty) {
                        meetingsAction = ShortcutAction(15)
                        composer.updateRememberedValue(meetingsAction)
                    }
                    val meetingsClick = meetingsAction as () -> Unit
                    composer.endReplaceGroup()
                    ShortcutButtons.ShortcutChip("Rendez-vous", meetingsClick, composer, 54)
                    composer.startReplaceGroup(477172736)
                    var guideAction = composer.rememberedValue()
                    if (guideAction === empty) {
                        guideAction = ShortcutAction(16)
                        composer.updateRememberedValue(guideAction)
                    }
                    val guideClick = guideAction as () -> Unit
                    composer.endReplaceGroup()
                    ShortcutButtons.ShortcutChip("Guide du tuteur", guideClick, composer, 54)
                }
            }
        }
        return Unit
    }
}
