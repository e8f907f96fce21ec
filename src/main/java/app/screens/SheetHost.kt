/*
 * The app-wide modal bottom sheets, laid by the main shell over every screen; each shows while its
 * state is set.
 */
package app.screens

import androidx.compose.runtime.Composable

object SheetHost {
    @Composable
    fun bottomSheets() {
        app.tutoring.SupervisorScreens.PickerSheet()
        app.tutoring.SupervisorScreens.SharedFileSheet()
    }
}
