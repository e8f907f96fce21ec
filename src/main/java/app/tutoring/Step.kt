package app.tutoring

/** Une étape : titre, sous-titre et ses champs. */
internal data class Step(
    val title: String,
    val sub: String,
    val chips: Pair<List<String>, Boolean>? = null,
    val fields: List<Pair<String, String>> = emptyList()
)
