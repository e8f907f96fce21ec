/*
 * Draws one screen of a step-by-step coaching wizard: a header line with the category's short
 * name, an animated body whose content follows currentStep, and a footer with Retour, Plus tard
 * and a main button. The MutableState fields are shared with the click handlers built here, which
 * receive them and may change them, and that change makes this composition redraw. The main
 * button's label is chosen here from the step index and from whether questions and response2 are
 * present. What each button does is left to StepNavigationAction and MainStepAction.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.PrimaryButton
import app.books.StateFunction
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.ArrayList
import java.io.File

/**
 * Every input is fixed at construction. Only the MutableState and MutableIntState fields change
 * over time, and render reads them so that recomposition follows them.
 */
class CoachWizardFrame(
    private val CATEGORORIES_COUNT: Int,
    private val errorMsgRes: Int,
    private val formData: TextFieldColors,
    private val selectedOptions: CoroutineScope,
    private val edittingCategory: MutableState<String?>,
    private val inlineError: MutableState<Boolean>,
    private val detailError: MutableState<File?>,
    private val startNewInterview: MutableState<Uri?>,
    private val sending: MutableState<Boolean>,
    private val currentStep: MutableIntState,
    private val context: Context,
    private val interviewTypeList: ManagedActivityResultLauncher<String, Uri?>,
    private val getWebsiteData: ManagedActivityResultLauncher<String, Uri?>,
    private val lp: CoachController,
    private val stepKey: String,
    private val categoriesJsonArray: ArrayList<*>,
    private val addCertificationButton: ArrayList<*>,
    private val categories: JSONObject,
    private val banner: JSONObject,
    private val response: JSONObject,
    private val response2: JSONObject?,
    private val questions: JSONObject?,
    private val startRenvoie: () -> Unit,
    private val allQuestionAnswered: Boolean
) {

    @Composable
    fun ColumnScope.render() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppIcon("book", AccentColor, 14.dp)
            Spacer(Modifier.width(6.dp))
            Text(
                JsonUtils.stringOrNull("short", categories) + " \u00b7 votre accompagnateur",
                color = Color(0xFF94A3B8),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // The body is keyed on currentStep.intValue, so a step change animates from the old
        // CoachStepContent to the new one. The remember call has no keys, so the transition spec
        // built from edittingCategory and 18 is created once and reused.
        AnimatedContent(
            targetState = currentStep.intValue,
            modifier = Modifier.weight(1f),
            transitionSpec = remember { StateFunction(edittingCategory, 18) },
            label = "coach"
        ) { step ->
            CoachStepContent(
                step,
                categoriesJsonArray,
                CATEGORORIES_COUNT,
                addCertificationButton,
                categories,
                banner,
                startRenvoie,
                formData,
                inlineError,
                response,
                response2,
                context,
                currentStep,
                edittingCategory,
                interviewTypeList,
                lp,
                detailError,
                startNewInterview,
                getWebsiteData,
                stepKey
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Retour is hidden on step 0.
            if (currentStep.intValue > 0) {
                // Keying on lp, currentStep and errorMsgRes keeps the same handler across
                // recompositions. The trailing 0 separates it from the Plus tard handler below,
                // which passes 1.
                val back = remember(lp, currentStep, errorMsgRes) {
                    StepNavigationAction(lp, errorMsgRes, edittingCategory, currentStep, 0)
                }
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFF1E293B))
                        .clickable(onClick = back)
                        .padding(horizontal = 18.dp, vertical = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Retour", color = Color.White, fontWeight = FontWeight.SemiBold)
                }
            }

            // Plus tard appears only when this step has questions and not all of them are answered
            // yet.
            if (questions != null && !allQuestionAnswered) {
                val later = remember(lp, currentStep, errorMsgRes) {
                    StepNavigationAction(lp, errorMsgRes, edittingCategory, currentStep, 1)
                }
                Text(
                    "Plus tard",
                    modifier = Modifier.clickable(onClick = later).padding(horizontal = 6.dp, vertical = 14.dp),
                    color = Color(0xFF94A3B8),
                    fontWeight = FontWeight.SemiBold
                )
            }

            // On the first step the label depends on how many steps are not validated yet
            val messageKey: String
            // On step 0 the label depends on how many categories are still pending.
            if (currentStep.intValue == 0) {
                var pendingCategories = 0
                for (item in categoriesJsonArray) {
                    val categoryObj = item as JSONObject
                    // Each entry is cast to JSONObject, so an entry of any other type throws
                    // ClassCastException. A category counts as pending unless stepStatus gives
                    // exactly validee.
                    if (!stepStatus(categoryObj).equals("validee")) pendingCategories++
                }
                // The when branches are tested in order, so an empty categoriesJsonArray (size 0,
                // pending 0) matches the size branch first and shows Commencer. With 3 categories
                // of which one is validee, pending is 2 and the label is Reprendre.
                messageKey = when (pendingCategories) {
                    categoriesJsonArray.size -> "Commencer"
                    0 -> "Voir le bilan"
                    else -> "Reprendre"
                }
            } else if (questions != null) {
                // When every question is answered the user moves on. Otherwise the label shows
                // Envoi… while sending is true and the send prompt while idle.
                messageKey = if (allQuestionAnswered) "Continuer"
                else if (sending.value) "Envoi\u2026"
                else "Envoyer \u00e0 mon encadreur"
            } else if (response2 != null) {
                // A step without questions names the next step from response2's short field; with
                // neither questions nor response2 the label is Terminer.
                messageKey = "\u00c9tape suivante : " + JsonUtils.stringOrNull("short", response2)
            } else {
                messageKey = "Terminer"
            }

            // sending is read during composition, so the footer recomposes when it changes; it
            // affects the label above and is also passed to PrimaryButton.
            val isSending = sending.value
            // The main handler is rebuilt only when one of these keys changes. Because questions
            // and allQuestionAnswered are keys, a step whose answers change gets a handler built
            // with the new values.
            val onMain = remember(
                currentStep,
                errorMsgRes,
                response2,
                startRenvoie,
                stepKey,
                questions,
                allQuestionAnswered,
                lp,
                detailError,
                startNewInterview,
                inlineError,
                selectedOptions,
                banner,
                context
            ) {
                MainStepAction(
                    errorMsgRes,
                    response2,
                    startRenvoie,
                    questions,
                    allQuestionAnswered,
                    lp,
                    selectedOptions,
                    currentStep,
                    stepKey,
                    edittingCategory,
                    detailError,
                    startNewInterview,
                    inlineError,
                    sending,
                    banner,
                    context
                )
            }
            // weight(1f) gives the main button the width left over after Retour and Plus tard.
            PrimaryButton(messageKey, Modifier.weight(1f), false, isSending, false, onMain)
        }
    }
}
