/*
 * The account screens the router shows: the sign-in gate (ScreenOther), the sign-up flow
 * (ScreenUnknown) over the registration wizard, the sign-in wizard (ChatTab) and the
 * profile-completion form (ScreenAccount), which is the one profile form.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.books.ChatTab
import app.books.NavigationHolder
import app.books.PrimaryButton
import app.books.ScreenUnknown
import app.books.SecondaryButton
import app.content.AppUtils
import app.tutoring.SignupComponents
import app.tutoring.WizardContent
import app.ui.AppComponents
import app.viewmodel.AppViewModel

/** The gate a signed-out user meets: create an account, or sign in. */
@Composable
fun SignupPage() {
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding().padding(horizontal = 20.dp)) {
        AppComponents.ScreenHeader("Mon compte")
        Text("Créez votre compte gratuit pour retrouver votre mémoire, vos tuteurs et vos ouvrages sur tous vos appareils.", Modifier.padding(bottom = 20.dp))
        PrimaryButton("Créer mon compte gratuit", Modifier.fillMaxWidth()) { NavigationHolder.pushScreen(ScreenUnknown) }
        SecondaryButton("J'ai déjà un compte", Modifier.fillMaxWidth().padding(top = 12.dp)) { NavigationHolder.pushScreen(ChatTab) }
    }
}

/** Sign-up: the registration wizard from step 1; the form and its step are kept as a draft until the account exists. */
@Composable
fun SignupFlow() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel = remember { AppViewModel(scope) }
    val step = remember { mutableIntStateOf(1) }
    val form = remember { mutableStateMapOf<String, String>() }
    val submitting = remember { mutableStateOf(false) }
    val terms = remember { mutableStateOf(false) }
    val info = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        SignupComponents.restoreSignupState(form, context, step, "email", "")
        snapshotFlow { form.toMap() to step.intValue }.collect { (fields, n) ->
            if (n in 2..6) SignupComponents.saveDraft(context, fields, n)
        }
    }
    Column(Modifier.fillMaxSize().background(Color(0xFF0F172A)).statusBarsPadding().padding(horizontal = 20.dp)) {
        WizardContent(step, viewModel, context, submitting, form, terms, info, error, loading)(this)
    }
}

/** The identifier of an account made with a password, handed over by the sign-up wizard's Google sign-in (ClearSignupAction). */
var googleIdentifier = ""

/** Sign-in: password, Google, or a reset code. */
@Composable
fun LoginForm() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel = remember { AppViewModel(scope) }
    val step = remember { mutableIntStateOf(0) }
    val googleLoading = remember { mutableStateOf(false) }
    val identifier = remember { mutableStateOf(googleIdentifier.also { googleIdentifier = "" }) }
    val googleError = remember { mutableStateOf<String?>(null) }
    val password = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }
    val resetCode = remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background).statusBarsPadding().padding(horizontal = 20.dp)) {
        WizardContent(viewModel, context, step, googleLoading, identifier, googleError, password, loading, resetCode)(this)
    }
}

/** Profile completion (pushed while the profile is incomplete): the profile form. */
@Composable
fun RegistrationForm() = AppUtils.ProfileScreen()
