package app.tutoring

/** Un « acte » de l'accueil. */
data class HomeAct(
    val k: String,
    val kicker: String,
    val title: String,
    val sub: String,
    val btn: String,
    /** Étape concernée le cas échéant. */
    val stage: String? = null,
    val idx: Int = 0,
    val warn: Boolean = false,
    val next: Boolean = false,
)
