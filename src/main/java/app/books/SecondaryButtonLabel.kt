/*
 * The label of the sign-in text button under "Créer mon compte gratuit".
 */
package app.books

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun SecondaryButtonLabel(colors: ThemeColors) {
    Text("J'ai déjà un compte", color = colors.accent, fontWeight = FontWeight.SemiBold)
}
