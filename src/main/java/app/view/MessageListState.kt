package app.view

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListState

/** The messages' list state (FormActions mode 2). */
typealias MessageListState = LazyListState

/** The launcher FormActions mode 2 asks the microphone permission through. */
typealias FilePickerLauncher = ActivityResultLauncher<String>

fun FilePickerLauncher.requestPermission(permission: String) = launch(permission)
