/*
 * The form pieces that Java restart lambdas call through ChatComposablesKt: a labelled text field
 * (FieldRender), a date field opening the date picker (FormFieldContent) and a primary/secondary
 * button pair (LabeledFormContent).
 */
@file:JvmMultifileClass
@file:JvmName("ChatComposablesKt")

package app.tutoring

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.books.SecondaryButton

/** A one-line field titled [label], showing [placeholder] while empty. */
@Composable
@JvmName("labeledInputField")
fun labeledInputField(label: String, onValueChange: (String) -> Unit, value: String, placeholder: String, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth().padding(vertical = 4.dp), label = { Text(label) },
        placeholder = { Text(placeholder) }, singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}

/** A button showing [label] and the chosen date ([value], yyyy-MM-dd), which opens the date picker. */
@Composable
fun showDateField(label: String, onChange: (String) -> Unit, value: String, enabled: Boolean) {
    val context = LocalContext.current
    val text = if (value.isBlank()) label else "$label : ${CoachScreens.formatDate(value)}"
    SecondaryButton(text, Modifier.fillMaxWidth().padding(vertical = 4.dp), enabled) { CoachScreens.showDatePicker(context, value, onChange) }
}

/** The form's two buttons side by side: [primary] (a spinner while [loading]) and [secondary]. */
@Composable
fun actionButtons(primary: String, secondary: String, loading: Boolean, onPrimary: () -> Unit, onSecondary: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        SecondaryButton(secondary, Modifier.weight(1f), !loading, onSecondary)
        app.books.PrimaryButton(primary, Modifier.weight(1f), loading = loading, onClick = onPrimary)
    }
}
