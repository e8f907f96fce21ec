/*
 * Draws the tutorial summary card as a composable lambda object. Variant 0 is the enrolled view,
 * with progress, a next-chapter action and mentor and certificate buttons. Variant 1 is the
 * preview or suspended view, with enrollment and login prompts. Any other variant picks one of
 * these from Plan.enrolled and wraps it in a Card with a matching container colour. Every button
 * hands off to NavigationHolder or ApiClient, so the card keeps no state and rebuilds everything
 * from progress on each composition.
 */
package app.tutoring

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.content.ApiClient
import app.content.Plan
import app.content.SessionManager
import app.books.AppTheme
import app.books.BackButtonBar
import app.books.ActionButton
import app.books.PrimaryButton
import app.books.NavigationHolder

/**
 * Implements Function3 so an instance can be passed wherever a composable content lambda is
 * expected. Variant selects the layout, and tutorialId is forwarded to each navigation call that
 * needs it.
 */
public class TutorialCardContent(
    val progress: Plan,
    val tutorialId: String,
    val variant: Int,
) : @Composable (Any) -> Unit {
    @Composable
    override operator fun invoke(
        scope: Any,
    ) {
        // The else branch re-creates this class with 0 or 1, so any other variant value acts as
        // the automatic choice between the two layouts.
        when (variant) {
            0 ->
            { Column(Modifier.padding(16.dp)) {
                  Text("Votre progression : ${progress.progress} %", style = MaterialTheme.typography.titleMedium)
                  Spacer(Modifier.height(8.dp))
                  BackButtonBar(progress.progress)
                  Spacer(Modifier.height(14.dp))
                  // When findNextChapter returns null, no start or continue button is shown at
                  // all.
                  val nextPart = progress.findNextChapter()
                  if (nextPart != null) {
                      // Any progress above zero gives the continue label with the chapter title.
                      // For example, progress 40 gives the continue label and progress 0 gives the
                      // start label.
                      val cta = if (progress.progress > 0) "Continuer : ${nextPart.title}" else "Commencer"
                      ActionButton(cta, onClick = { NavigationHolder.pushScreen(nextPart, tutorialId) })
                  }
                  // The mentor button appears only when the plan carries a mentorId.
                  if (progress.mentorId != null) {
                      Spacer(Modifier.height(8.dp))
                      Button(
                          onClick = { NavigationHolder.pushScreen(progress) },
                          modifier = Modifier.fillMaxWidth().height(50.dp),
                          shape = RoundedCornerShape(14.dp),
                      ) { Text("Mentor") }
                  }
                  // The certificate prompt is shown in addition to the buttons above, not in place
                  // of them.
                  if (progress.certificateReady) {
                      Spacer(Modifier.height(10.dp))
                      // Fin de tutorat : invite à demander le certificat.
                      Text("Tutorat terminé ! Demandez votre certificat de tutorat.", color = AppTheme.SecondaryColor, fontWeight = FontWeight.SemiBold)
                      Button(onClick = { NavigationHolder.openCertificate() }) { Text("Certificat") }
                  }
              } }
            1 ->
            { Column(Modifier.padding(16.dp)) {
                  // Suspended is checked before isTutor, so a suspended plan shows the suspension
                  // notice even to a tutor.
                  val suspended = progress.suspended
                  val staff = progress.staff
                  Text(
                      when {
                          suspended -> "Accès suspendu : une tranche de la cohorte est en retard."
                          staff -> "Vous êtes tuteur de ce tutorat (vue complète)."
                          else -> "Mode aperçu : la première partie est gratuite."
                      },
                      color = MaterialTheme.colorScheme.onPrimaryContainer,
                      style = MaterialTheme.typography.titleMedium,
                  )
                  // Tutors skip the whole enrollment block. A suspended tutor therefore sees only
                  // the header and the next-part button.
                  if (!staff) {
                      Text(
                          if (suspended) "Réglez la tranche en retard depuis votre compte Studia : l'accès revient aussitôt, votre progression est conservée."
                          else "Inscrit à ce tutorat avec votre compte Studia, vous débloquez toutes les parties, vos TP corrigés et notés, les questions à votre tuteur et un appel vidéo par partie.",
                          color = MaterialTheme.colorScheme.onPrimaryContainer,
                          style = MaterialTheme.typography.bodyMedium,
                      )
                      Spacer(Modifier.height(12.dp))
                      // While suspended, no enrollment button is offered, and the text above
                      // points to settling the late instalment instead.
                      if (!suspended) {
                          // A price above 0.0 gives the paid label with the price label. A price of
                          // 0.0 or less gives the free-enrollment label.
                          PrimaryButton(
                              if (progress.price > 0.0) "Suivre ce tutorat · ${progress.priceLabel}" else "M'inscrire gratuitement",
                              Modifier.fillMaxWidth(),
                              onClick = { ApiClient.openEnrollment(progress, tutorialId) },
                          )
                      }
                      // Compte anonyme
                      if (SessionManager.currentUser == null) OutlinedButton(
                          onClick = { NavigationHolder.openLogin(tutorialId) },
                          modifier = Modifier.fillMaxWidth(),
                      ) { Text("Connexion") }
                  }
                  // Unlike variant 0, this next-part button is shown to every viewer, tutor or
                  // not, and its only label is the chapter title.
                  val nextPart = progress.findNextChapter()
                  if (nextPart != null) {
                      Spacer(Modifier.height(8.dp))
                      Button(
                          onClick = { NavigationHolder.pushScreen(nextPart, tutorialId) },
                          modifier = Modifier.fillMaxWidth().height(50.dp),
                          shape = RoundedCornerShape(14.dp),
                          border = BorderStroke(1.5.dp, MaterialTheme.colorScheme.onPrimaryContainer),
                          colors = ButtonDefaults.buttonColors(contentColor = MaterialTheme.colorScheme.onPrimaryContainer),
                      ) { Text(nextPart.title) }
                  }
              } }
            else ->
            { if (progress.enrolled) Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface), content = { TutorialCardContent(progress, tutorialId, 0)(this) }) else Card(shape = RoundedCornerShape(18.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer), content = { TutorialCardContent(progress, tutorialId, 1)(this) }) }
        }
    }
}
