/*
 * Renders the body of each onboarding screen as a Compose layout chosen by a step number, and
 * sends user actions into state objects handed in by the caller. Text inputs write into the shared
 * formState map under fixed keys such as "email", "phone" and "password", and later steps read
 * those keys back, so the phone step's subtitle depends on what the e-mail step left behind. Two
 * buttons assign a step number to focusManager, Google sign-in goes through the view model
 * together with the isSubmitting flag, and the terms checkbox and the SMS subtitle have their own
 * states. renderStep is an extension on AnimatedContentScope, so it can only be called with such a
 * scope as receiver.
 */
package app.tutoring

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.AppIcon
import ui.AppColors
import ui.AppIcons
import ui.OutlinedButton
import viewmodel.OnboardingViewModel

/**
 * The class holds no state of its own: all seven constructor values are owned and remembered by
 * the caller, and the composable below only reads and writes them, so reads of these Compose
 * states make the step recompose when they change here or elsewhere.
 */
class OnboardingContent(
    val viewModel: OnboardingViewModel,
    val context: Context,
    val isSubmitting: MutableState<Boolean>,
    val focusManager: MutableIntState,
    val formState: SnapshotStateMap<String, String>,
    val termsAccepted: MutableState<Boolean>,
    val otpCode: MutableState<String>
) {
    /** Le contenu de chaque étape — une carte lisible avec un seul sujet. */

    @Composable
    fun AnimatedContentScope.renderStep(step: Int) {
        // Every step is wrapped in a vertically scrolling column so tall steps such as the name
        // form stay reachable on small screens; rememberScrollState keeps the scroll offset across
        // recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = 12.dp)
        ) {
            // Steps 1 to 6 each have their own branch; any other value, including 0 or 7, falls
            // through to the SMS code screen in the else branch.
            when (step) {

                // ── 1 · Bienvenue ─────────────────────────────────────────
                1 -> {
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(AppColors.PrimaryGradient),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon is built from an inline stroke path with a 2f stroke width and
                        // drawn white at 32 dp, centred in the gradient tile.
                        AppIcon(
                            AppIcons.strokeIcon(
                                "mentor",
                                "M12 14l9-5-9-5-9 5 9 5zm0 0l6.16-3.422a12.083 12.083 0 01.665 6.479A11.952 11.952 0 0012 20.055a11.952 11.952 0 00-6.824-2.998 12.078 12.078 0 01.665-6.479L12 14zm-4 6v-7.5l4-2.222",
                                2f
                            ),
                            32.dp,
                            Color.White
                        )
                    }
                    StepIntro("Créez votre compte Lumio", "Le plus rapide : votre compte Google, en un clic.")

                    // The button's loading flag and the sign-in call share the same isSubmitting
                    // state, so whatever the view model writes into it shows on the button at the
                    // next recomposition.
                    PrimaryButton(
                        "S'inscrire avec Google",
                        isLoading = isSubmitting.value,
                        onClick = { viewModel.signInWithGoogle(context, isSubmitting) }
                    )

                    OrDivider()

                    // Choosing the e-mail or phone path sets focusManager to 2, the value whose
                    // branch below renders the name form.
                    OutlinedButton(
                        "Créer mon compte avec mon e-mail ou mon téléphone",
                        Modifier.fillMaxWidth(),
                        onClick = NavigationAction3(3, focusManager) as () -> Unit
                    )

                    TextButton(
                        onClick = { app.books.NavigationHolder.replaceTop(app.books.ChatTab) },
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Text("J'ai déjà un compte")
                    }
                }

                // ── 2 · Nom complet ───────────────────────────────────────
                2 -> {
                    StepIntro(
                        "Comment vous appelez-vous ?",
                        "Comme sur vos documents : vos tuteurs et vos certificats l'utiliseront."
                    )
                    // Each name field reads its current text from formState through fieldValue and
                    // writes every keystroke back, cut to 60, under the same key; the asterisk in
                    // the label is the only mark of a required field on this screen.
                    FormField(
                        fieldValue(formState, "last_name"),
                        ContactFieldUpdater(formState, context, focusManager, 2),
                        label = "Nom *",
                        placeholder = "ex. KABILA"
                    )
                    FormField(
                        fieldValue(formState, "middle_name"),
                        ContactFieldUpdater(formState, context, focusManager, 3),
                        label = "Postnom",
                        placeholder = "facultatif"
                    )
                    FormField(
                        fieldValue(formState, "first_name"),
                        ContactFieldUpdater(formState, context, focusManager, 4),
                        label = "Prénom *",
                        placeholder = "ex. Grâce"
                    )
                }

                // ── 3 · E-mail ────────────────────────────────────────────
                3 -> {
                    StepIntro(
                        "Votre adresse e-mail",
                        "Pour recevoir vos notifications, vos reçus et réinitialiser votre mot de passe."
                    )
                    FormField(
                        fieldValue(formState, "email"),
                        ContactFieldUpdater(formState, context, focusManager, 0),
                        label = "E-mail",
                        placeholder = "vous@exemple.com",
                        keyboardType = KeyboardType.Email
                    )
                    // Skipping e-mail first blanks the "email" entry, dropping any half-typed
                    // address, then sets focusManager to 4; with email blank, the phone step's
                    // subtitle switches to the mandatory wording.
                    TextButton(
                        onClick = {
                            formState["email"] = ""
                            focusManager.intValue = 4
                        }
                    ) {
                        Text("Je n'ai pas d'e-mail")
                    }
                }

                // ── 4 · Téléphone ─────────────────────────────────────────
                4 -> {
                    // The subtitle is chosen on every recomposition from the current "email"
                    // value: a blank or whitespace-only address shows the mandatory text, anything
                    // else the optional one.
                    StepIntro(
                        "Votre numéro de téléphone",
                        if (fieldValue(formState, "email").isBlank())
                            "Obligatoire sans e-mail : il sert à vous connecter."
                        else
                            "Pour les paiements mobile money et WhatsApp. Facultatif si vous avez donné un e-mail."
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Indicatif RDC figé.
                        Text(
                            text = "RDC +243",
                            modifier = Modifier
                                .padding(top = 8.dp)
                                .clip(RoundedCornerShape(16.dp))
                                .border(1.dp, Color(0x40FFFFFF), RoundedCornerShape(16.dp))
                                .padding(horizontal = 12.dp, vertical = 16.dp),
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold
                        )
                        Spacer(Modifier.width(8.dp))
                        // weight(1f) gives the field all the row width left after the fixed prefix
                        // label and the 8 dp spacer.
                        Box(modifier = Modifier.weight(1f)) {
                            // Input is reduced to digits and cut to nine before it is stored, so
                            // typing or pasting "99 123-4567" stores "991234567" and a tenth digit
                            // is discarded; the shown prefix is never part of the stored value.
                            FormField(
                                fieldValue(formState, "phone"),
                                { formState["phone"] = it.filter { c -> c.isDigit() }.take(9) },
                                label = "Téléphone",
                                placeholder = "99 123 4567",
                                keyboardType = KeyboardType.Phone
                            )
                        }
                    }
                }

                // ── 5 · Mot de passe ──────────────────────────────────────
                5 -> {
                    StepIntro(
                        "Choisissez un mot de passe",
                        "8 caractères au moins. Mélangez lettres et chiffres."
                    )
                    // The password is stored exactly as typed; the rules in the subtitle are not
                    // enforced here, only scored by the gauge below.
                    FormField(
                        fieldValue(formState, "password"),
                        StoreValueHandler(formState, "password", 0),
                        label = "Mot de passe",
                        isSecure = true
                    )

                    val pw = fieldValue(formState, "password")
                    // Each check adds one point: length of at least 8, length of at least 12, both
                    // a digit and a letter, and any character that is neither. For example
                    // "abc12345" passes the first and third, giving strength 2, the label
                    // "Correct" and a half-filled bar, while "abc12345!xyz" passes all four.
                    val checks = listOf(
                        pw.length >= 8,
                        pw.length >= 12,
                        pw.any { it.isDigit() } && pw.any { it.isLetter() },
                        pw.any { !it.isLetterOrDigit() }
                    )
                    val strength = checks.count { it } // 0..4
                    // Five labels for the five possible counts, so strengthLabels[strength] always
                    // stays in range.
                    val strengthLabels = listOf("Trop court", "Faible", "Correct", "Bon", "Excellent")

                    // Jauge de force (purement indicative).
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(CircleShape)
                            .background(Color(0x26FFFFFF))
                    ) {
                        // The fill fraction is strength divided by 4 with a 5% floor so an empty
                        // password still shows a sliver: strength 0 gives 0.05, 2 gives 0.5, 4
                        // gives the full width. From strength 3 upward the fill uses the green
                        // gradient instead of the primary one.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth((strength / 4f).coerceAtLeast(0.05f))
                                .height(8.dp)
                                .clip(CircleShape)
                                .background(
                                    if (strength >= 3) {
                                        Brush.horizontalGradient(listOf(Color(0xFF34D399), Color(0xFF10B981)))
                                    } else {
                                        AppColors.PrimaryGradient
                                    }
                                )
                        )
                    }
                    // The label uses the same strength index as the bar, so the text and the fill
                    // always agree.
                    Text(
                        text = strengthLabels[strength],
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color(0x99FFFFFF),
                        fontSize = 12.sp
                    )
                }

                // ── 6 · Situation et CGU ──────────────────────────────────
                6 -> {
                    StepIntro(
                        "Votre situation",
                        "Votre tuteur saura qui il accompagne. Modifiable à tout moment dans « Mon profil »."
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(24.dp))
                            .background(Color.White)
                            .padding(16.dp)
                    ) {
                        // SegmentedField receives the map for reading and a callback that writes
                        // each chosen key and value straight into formState, so its answers sit
                        // beside the typed fields.
                        SegmentedField(formState) { key, value -> formState[key] = value }
                    }
                    // Making the whole row clickable lets a tap on the sentence toggle acceptance
                    // too; the checkbox's own callback sets the value it is given, so both paths
                    // update the one termsAccepted state.
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .clickable { termsAccepted.value = !termsAccepted.value }
                    ) {
                        Checkbox(
                            checked = termsAccepted.value,
                            onCheckedChange = { termsAccepted.value = it },
                            colors = CheckboxDefaults.colors(
                                checkedColor = AppColors.Primary,
                                uncheckedColor = Color(0xB3FFFFFF)
                            )
                        )
                        Text(
                            text = "J'accepte les conditions générales et la politique de confidentialité.",
                            color = Color(0xCCFFFFFF),
                            fontSize = 14.sp
                        )
                    }
                }

                // ── Code reçu par SMS ─────────────────────────────────────
                else -> {
                    // This branch reuses the welcome step's gradient badge layout, here with a
                    // phone icon.
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(AppColors.PrimaryGradient),
                        contentAlignment = Alignment.Center
                    ) {
                        AppIcon(
                            AppIcons.strokeIcon(
                                "phone",
                                "M12 18h.01M8 21h8a2 2 0 002-2V5a2 2 0 00-2-2H8a2 2 0 00-2 2v14a2 2 0 002 2z",
                                2f
                            ),
                            32.dp,
                            Color.White
                        )
                    }
                    // The subtitle shows the current text of otpCode rather than a fixed sentence,
                    // so it changes whenever the caller updates that state.
                    StepIntro("Entrez le code reçu par SMS", otpCode.value)
                    // The code is stored under "otp" as typed; unlike the phone field there is no
                    // digit filter or length cap, and the number keyboard is only a hint to the
                    // input method.
                    FormField(
                        fieldValue(formState, "otp"),
                        StoreValueHandler(formState, "otp", 1),
                        label = "Code à 6 chiffres",
                        keyboardType = KeyboardType.Number
                    )
                }
            }
        }
    }

}
