package viewmodel

/** The sign-up steps' name for the wizards' holder. */
typealias OnboardingViewModel = app.viewmodel.AppViewModel
