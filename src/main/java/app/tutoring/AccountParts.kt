/*
 * The pieces the sign-in wizard (WizardContent), the sign-up steps (OnboardingContent) and their
 * actions (FormActions, SignupTask, VerifyOtpAction) call: the sign-up form helpers and draft
 * (prefs "signup"), the small form widgets, and the click helpers that launch the account
 * coroutines on the view model's scope with the caller's state holders.
 */
package app.tutoring

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import app.lists.asContent
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.ActionRunner
import app.screens.ProfileForm
import app.viewmodel.AppViewModel
import ui.AppColors
import kotlinx.coroutines.launch

/** The sign-up form map's helpers and its draft, kept in prefs "signup" until the account exists. */
object SignupComponents {
    fun fieldValue(values: Map<String, String>, key: String): String = values[key].orEmpty()

    fun getValueOrEmpty(values: Map<String, String>, key: String): String = fieldValue(values, key)

    /** The sign-up header's gradient (Java reads it as a field). */
    @JvmField val gradientBrushShort: Brush = AppColors.PrimaryGradient

    @JvmStatic
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun goToStep(step: Int, state: MutableIntState) {
        state.intValue = step
    }

    fun setStep(step: Int, state: MutableIntState) = goToStep(step, state)

    /** A guide in a dialog (AppContent): "Étape [step] sur [total]", its progress, the page [content], then "Suivant" runs [onNext]. */
    @JvmStatic
    @Composable
    fun StepProgressDialog(step: Int, total: Int, onNext: () -> Unit, content: @Composable () -> Any?) =
        androidx.compose.material3.AlertDialog(
            onDismissRequest = {},
            confirmButton = { androidx.compose.material3.TextButton(onNext) { Text(if (step >= total) "Terminer" else "Suivant") } },
            title = { Text("Étape $step sur $total", fontSize = 14.sp) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    androidx.compose.material3.LinearProgressIndicator({ if (total > 0) step.toFloat() / total else 0f }, Modifier.fillMaxWidth())
                    content()
                }
            },
        )

    /** An outlined full-width sign-in button of another provider (Google...); [enabled] false while it works. */
    @JvmStatic
    @Composable
    fun SocialSignInButton(text: String, enabled: Boolean, onClick: () -> Unit) =
        app.books.PrimaryButton(text, Modifier.fillMaxWidth(), false, !enabled, true, onClick)

    /** A full-width choice: filled when [selected], outlined otherwise. */
    @JvmStatic
    @Composable
    fun SelectableCard(text: String, selected: Boolean, onClick: () -> Unit) =
        app.books.PrimaryButton(text, Modifier.fillMaxWidth().padding(bottom = 8.dp), false, false, !selected, onClick)
    /** A text field per entry of [form] (ScreenContent 3); a change goes to [onChange] with its key. */
    @JvmStatic @Composable
    fun FieldsForm(form: Map<String, String>, onChange: (String, String) -> Unit) = app.books.FormFields(form, onChange)
    /** A text field of the sign-up form, titled [label], showing [hint] while empty. */
    @JvmStatic @Composable @JvmName("TextInputField")
    fun TextInputField(label: String, onChange: (String) -> Unit, value: String, hint: String, keyboardType: KeyboardType = KeyboardType.Text, enabled: Boolean = true) =
        OutlinedTextField(value, onChange, Modifier.fillMaxWidth().padding(vertical = 6.dp), enabled = enabled, label = { Text(label) },
            placeholder = { Text(hint) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = keyboardType))

    /** A choice among [options] under [label]: the button shows [value] (or [placeholder]), [hint] below. */
    @JvmStatic @Composable
    fun DropdownField(label: String, placeholder: String, options: ArrayList<String>, value: String, hint: String, onSelect: (String) -> Unit) {
        val open = remember { mutableStateOf(false) }
        Column(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
            Text(label, fontWeight = FontWeight.SemiBold)
            Box {
                OutlinedButton({ open.value = true }, Modifier.fillMaxWidth()) { Text(value.ifBlank { placeholder }) }
                DropdownMenu(open.value, { open.value = false }) {
                    for (option in options) DropdownMenuItem({ Text(option) }, LoadAndResetAction(onSelect, option, open, 0) as () -> Unit)
                }
            }
            if (hint.isNotBlank()) Text(hint, fontSize = 12.sp, color = Color.Gray)
        }
    }

    /** A step's title and, when given, its subtitle. */
    @JvmStatic @Composable
    fun SectionHeader(title: String, subtitle: String? = null) = Column(Modifier.padding(bottom = 8.dp)) {
        Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        subtitle?.let { Text(it, fontSize = 13.sp, color = Color.Gray) }
    }

    /** Saves the form (password and code left out) and its step. */
    fun saveDraft(context: Context, fields: Map<String, String>, step: Int) {
        val editor = context.getSharedPreferences("signup", 0).edit().clear()
        for ((k, v) in fields) if (k != "password" && k != "otp") editor.putString(k, v)
        editor.putInt("step", step).apply()
    }

    /** Puts the saved draft back into [fields] and [step]; [key] gets [def] when the draft lacks it. */
    fun restoreSignupState(fields: SnapshotStateMap<String, String>, context: Context, step: MutableIntState, key: String, def: String) {
        val prefs = context.getSharedPreferences("signup", 0)
        for ((k, v) in prefs.all) if (v is String) fields[k] = v
        if (key !in fields) fields[key] = def
        step.intValue = prefs.getInt("step", step.intValue)
    }
}

fun fieldValue(values: Map<String, String>, key: String): String = SignupComponents.fieldValue(values, key)

fun Map<String, String>.getValueOrEmpty(key: String): String = SignupComponents.fieldValue(this, key)

/** The sign-up form map (VerifyOtpAction's name for it). */
typealias ActionSink = SnapshotStateMap<String, String>

/** Stores a field of the sign-up form (ContactFieldUpdater) and saves the draft at [step], the flow's step. */
fun SnapshotStateMap<String, String>.update(context: Context, step: MutableIntState, key: String, value: String) {
    this[key] = value
    SignupComponents.saveDraft(context, this, step.intValue)
}

/** A settings field's new [value] under [key]: into the shown [values] and the [prefs] (PrefSaver). */
fun saveSetting(values: SnapshotStateMap<String, String>, prefs: android.content.SharedPreferences, key: String, value: String) {
    values[key] = value
    prefs.edit().putString(key, value).apply()
}

fun setLoading(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier.fillMaxWidth(), isLoading: Boolean = false, onClick: () -> Unit) =
    app.books.PrimaryButton(text, modifier, false, isLoading, false, onClick)

@Composable
fun StepIntro(title: String, subtitle: String) {
    Text(title, Modifier.padding(top = 12.dp), color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    Text(subtitle, Modifier.padding(top = 6.dp, bottom = 16.dp), color = Color(0xCCFFFFFF), fontSize = 15.sp)
}

@Composable
fun OrSeparator() = OrDivider()

@Composable
fun OrDivider() {
    Row(Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        HorizontalDivider(Modifier.weight(1f))
        Text("ou", color = Color.Gray)
        HorizontalDivider(Modifier.weight(1f))
    }
}

@Composable
fun FormField(value: String, onValueChange: (String) -> Unit, label: String, placeholder: String = "", keyboardType: KeyboardType = KeyboardType.Text, isSecure: Boolean = false) {
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White, unfocusedTextColor = Color.White,
        focusedLabelColor = Color.White, unfocusedLabelColor = Color(0xB3FFFFFF),
    )
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth().padding(vertical = 6.dp), label = { Text(label) },
        placeholder = { Text(placeholder) }, singleLine = true, colors = colors,
        visualTransformation = if (isSecure) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/** The situation questions: the same chooser as the profile form. */
@Composable
fun SegmentedField(values: SnapshotStateMap<String, String>, onChange: (String, String) -> Unit) =
    ProfileForm.EstablishmentPicker(values, onChange)

@Composable
fun WizardHeader(title: String, subtitle: String) {
    Text(title, color = MaterialTheme.colorScheme.onBackground, fontSize = 26.sp, fontWeight = FontWeight.Bold)
    Text(subtitle, Modifier.padding(top = 6.dp, bottom = 18.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
fun GoogleSignInButton(text: String, loading: Boolean, onClick: () -> Unit) =
    app.books.PrimaryButton(text, Modifier.fillMaxWidth(), false, loading, true, onClick)

@Composable
fun WizardTextField(value: String, onValueChange: (String) -> Unit, label: String, placeholder: String? = null, keyboardType: KeyboardType = KeyboardType.Text, isPassword: Boolean = false) {
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth().padding(bottom = 12.dp), label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } }, singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/** The sign-in form's text-button labels: the first commit's ComposableSingletonsTwo lambdas 1 to 3 (ComposableLambdas 8 to 10). */
object LoginLabels {
    val forgotPassword: @Composable RowScope.() -> Unit = ComposableSingletonsTwo.`lambda$1`.asContent()
    val otherOption: @Composable RowScope.() -> Unit = ComposableSingletonsTwo.`lambda$2`.asContent()
    val backToLogin: @Composable RowScope.() -> Unit = ComposableSingletonsTwo.`lambda$3`.asContent()
}

fun signIn(viewModel: AppViewModel, identifier: MutableState<String>, password: MutableState<String>, loading: MutableState<Boolean>) {
    loading.value = true
    viewModel.scope.launch { login(identifier, password, loading) }
}

fun requestResetCode(viewModel: AppViewModel, loading: MutableState<Boolean>, identifier: MutableState<String>, step: MutableIntState) {
    loading.value = true
    viewModel.scope.launch { requestPasswordReset(identifier, step, loading) }
}

fun resetPassword(viewModel: AppViewModel, loading: MutableState<Boolean>, identifier: MutableState<String>, code: MutableState<String>, password: MutableState<String>) =
    ScopeLauncher(contextScope(viewModel.scope), loading, identifier, code, password, 1).invoke()

/** Google sign-in from the sign-in wizard (ScopeLauncher 0); a password account hands its identifier back to the form. */
fun signInWithGoogle(viewModel: AppViewModel, loading: MutableState<Boolean>, context: Context, identifier: MutableState<String>, error: MutableState<String?>) {
    error.value = null
    ScopeLauncher(contextScope(viewModel.scope), loading, context, identifier, error).invoke()
}

/** [scope] as the Java launchers' ContextScope: a scope over the same context (and job). */
@Suppress("UNCHECKED_CAST")
private fun <T> contextScope(scope: kotlinx.coroutines.CoroutineScope): T = kotlinx.coroutines.CoroutineScope(scope.coroutineContext) as T

/** Sign-up step [target]: the onboarding step bodies over the flow's holders. */
@Composable
fun AnimatedContentScope.RegistrationStep(target: Int, viewModel: AppViewModel, context: Context, contentState: MutableState<*>, step: MutableIntState, form: SnapshotStateMap<String, String>, inputState: MutableState<*>, detailState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    val content = OnboardingContent(viewModel, context, contentState as MutableState<Boolean>, step, form, inputState as MutableState<Boolean>, detailState as MutableState<String>)
    with(content) { renderStep(target) }
}

/** The flow's back arrow: ClearFilterAction 0 (the error cleared, one step back). */
fun previousRegistrationStep(error: MutableState<String?>, step: MutableIntState) {
    ClearFilterAction(0, error, step).invoke()
}

/** The flow's main button: FormActions mode 0 checks the step, then advances or signs up. */
fun advanceRegistration(viewModel: AppViewModel, form: SnapshotStateMap<String, String>, step: MutableIntState, inputState: MutableState<*>, error: MutableState<String?>, loading: MutableState<Boolean>, context: Context, detailState: MutableState<*>) {
    @Suppress("UNCHECKED_CAST")
    FormActions(viewModel.scope, form, step, inputState as MutableState<Boolean>, error, loading, context, detailState).invoke()
}
