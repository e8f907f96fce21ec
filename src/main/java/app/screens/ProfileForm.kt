/*
 * The situation part of the profile form: the situation chooser, then the fields that
 * ProfileFields.visibleFields gives for it, with institutions, faculties, programs, promotions and
 * options taken from ReferentielCatalog, which the picker loads when it first shows. Each choice
 * goes out through onPick(key, value); a choice of the catalogue's "other" entry asks for the
 * exact name in ref_suggestion.
 */
package app.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.json.optStringOrNull
import app.tutoring.FieldCallback
import app.tutoring.LoadAndResetAction
import app.tutoring.ProfileFields
import app.tutoring.ReferentielCatalog
import app.tutoring.SearchTextHandler

object ProfileForm {
    private val fieldColor = Color(0xFF111827)

    @Composable fun EstablishmentPicker(fields: SnapshotStateMap<String, String>, onPick: (String, String) -> Unit) {
        // Nothing else starts the referential: the cached copy shows first, then the fetched one.
        LaunchedEffect(Unit) { ReferentielCatalog.loadReferentiel() }
        val other = ReferentielCatalog.otherChoice.value
        val university = fields["university"].orEmpty()
        val faculty = fields["faculty"].orEmpty()
        LabelledChoice("profile_type", ProfileFields.PROFILE_TYPE_LABELS, fields, onPick)
        val visible = ProfileFields.visibleFields(fields)
        for (key in visible) {
            val label = ProfileFields.FIELD_LABELS[key] ?: key
            when (key) {
                // A new university clears the faculty and filière unless the faculty exists there too.
                "university" -> CatalogueChoice(label, ReferentielCatalog.institutions.value.mapNotNull { it.optStringOrNull("label") }, other, university, FieldCallback(onPick, faculty, 1))
                "faculty" -> CatalogueChoice(label, ReferentielCatalog.getFacultyNames(university), other, faculty) { picked ->
                    onPick("faculty", picked)
                    // The filière is kept only if the new faculty teaches it.
                    if (fields["filiere"].orEmpty() !in ReferentielCatalog.getProgramNames(university, picked)) onPick("filiere", "")
                }
                "filiere" -> CatalogueChoice(label, ReferentielCatalog.getProgramNames(university, faculty), other, fields[key].orEmpty(), SearchTextHandler(onPick, 0))
                "promotion" -> Choice(label, ReferentielCatalog.promotions.value, fields[key].orEmpty(), FieldCallback(onPick, key, 2))
                "school_class" -> Choice(label, ProfileFields.SCHOOL_LEVELS, fields[key].orEmpty(), FieldCallback(onPick, key, 2))
                "school_option" -> Choice(label, ReferentielCatalog.options.value, fields[key].orEmpty(), FieldCallback(onPick, key, 2))
                "teach_level" -> LabelledChoice(key, ProfileFields.TEACH_LEVEL_LABELS, fields, onPick)
                "academic_year" -> Input(label, fields[key].orEmpty(), "2024-2025", KeyboardType.Text, FieldCallback(onPick, key, 0))
                "graduation_year" -> Input(label, fields[key].orEmpty(), "2022", KeyboardType.Number, FieldCallback(onPick, key, 0))
                else -> Input(label, fields[key].orEmpty(), null, KeyboardType.Text, FieldCallback(onPick, key, 0))
            }
        }
        // The team adds a missing establishment, faculty or filière from this suggestion (250 characters at most).
        if (listOf("university", "faculty", "filiere").any { it in visible && fields[it] == other }) {
            Input("Nom exact de votre établissement, faculté ou filière", fields["ref_suggestion"].orEmpty(), null, KeyboardType.Text, SearchTextHandler(onPick, 1))
        }
    }

    /** A choice among fixed keys shown by their labels ("etudiant" shows "Étudiant(e)"). */
    @Composable private fun LabelledChoice(key: String, labels: Map<String, String>, fields: Map<String, String>, onPick: (String, String) -> Unit) {
        val current = labels[fields[key].orEmpty()].orEmpty()
        Choice(ProfileFields.FIELD_LABELS[key] ?: key, labels.values.toList(), current) { label ->
            labels.entries.firstOrNull { it.value == label }?.let { onPick(key, it.key) }
        }
    }

    /**
     * A catalogue list followed by its "other" entry; with an empty list (an establishment outside
     * the catalogue, say) the name is typed instead.
     */
    @Composable private fun CatalogueChoice(label: String, names: List<String>, other: String, value: String, onSelect: (String) -> Unit) {
        if (names.isEmpty()) {
            Input(label, if (value == other) "" else value, null, KeyboardType.Text) { onSelect(it.take(150)) }
        } else {
            Choice(label, names + other, value, onSelect)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable private fun Choice(label: String, options: List<String>, value: String, onSelect: (String) -> Unit) {
        val expanded = remember { mutableStateOf(false) }
        ExposedDropdownMenuBox(
            expanded = expanded.value,
            onExpandedChange = { expanded.value = it },
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)
        ) {
            OutlinedTextField(
                value = value,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable),
                readOnly = true,
                label = { Text(text = label) },
                placeholder = { Text(text = "Choisir") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = fieldColor, unfocusedTextColor = fieldColor)
            )
            ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                for (option in options) {
                    DropdownMenuItem(text = { Text(text = option) }, onClick = LoadAndResetAction(onSelect, option, expanded, 0) as () -> Unit)
                }
            }
        }
    }

    @Composable private fun Input(label: String, value: String, placeholder: String?, keyboard: KeyboardType, onChange: (String) -> Unit) {
        OutlinedTextField(
            value = value,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            label = { Text(text = label) },
            placeholder = placeholder?.let { { Text(text = it) } },
            keyboardOptions = KeyboardOptions(keyboardType = keyboard),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(focusedTextColor = fieldColor, unfocusedTextColor = fieldColor)
        )
    }
}
