/*
 * Describes the structured profile form: the situation types and their French labels, and which
 * fields apply to each. visibleFields and requiredFields both branch on "profile_type" in the
 * caller's key-to-value map. "enseignant" branches further on "teach_level", and "eleve" on
 * "school_class". missingFieldHint builds on both to return the first message to show, or null
 * when nothing is missing. The object holds only fixed lists and maps, so calls share no changing
 * state.
 */
package app.tutoring

/** Champs structurés du profil selon la situation. */
object ProfileFields {
    /**
     * Every key the profile map may hold, including the name fields and ref_suggestion, which the
     * per-situation lists below never return.
     */
    val ALL_FIELD_KEYS = listOf(
        "last_name", "middle_name", "first_name", "profile_type",
        "university", "faculty", "department", "filiere", "promotion", "academic_year",
        "school_name", "school_class", "school_option", "teach_level", "occupation",
        "graduation_year", "ref_suggestion",
    )

    val PROFILE_TYPE_LABELS = linkedMapOf(
        "etudiant" to "\u00c9tudiant(e)",
        "eleve" to "\u00c9l\u00e8ve (primaire ou secondaire)",
        "diplome" to "Dipl\u00f4m\u00e9(e) / travailleur",
        "enseignant" to "Enseignant(e) / professeur",
        "autre" to "Autre (sans parcours universitaire)",
    )

    val DEGREE_LEVELS = listOf(
        "L0", "L1", "L2", "L3", "M1", "M2",
        "G1", "G2", "G3", "Bac 1", "Bac 2", "Bac 3", "Doctorat",
    )

    val HUMANITIES_LEVELS = listOf(
        "1re humanit\u00e9s", "2e humanit\u00e9s", "3e humanit\u00e9s", "4e humanit\u00e9s",
    )

    /**
     * Built once, in order: "1re primaire", then "2e primaire" through "6e primaire", "7e EB", "8e
     * EB", then the four humanities levels, twelve entries in all.
     */
    val SCHOOL_LEVELS = buildList {
        for (n in 1..6) add(if (n == 1) "1re primaire" else "${n}e primaire")
        add("7e EB")
        add("8e EB")
        addAll(HUMANITIES_LEVELS)
    }

    val SCHOOL_OPTIONS = listOf(
        "Scientifique (math-physique)",
        "Scientifique (chimie-biologie)",
        "Commerciale et gestion",
        "Pédagogie générale",
        "Littéraire",
        "Électricité",
        "Mécanique générale",
        "Construction",
        "Coupe et couture",
        "Nutrition",
        "Agriculture",
        "Infirmière (techniques médicales)",
    )

    val TEACH_LEVEL_LABELS = linkedMapOf(
        "superieur" to "Universit\u00e9 ou institut sup\u00e9rieur",
        "secondaire" to "\u00c9cole secondaire",
        "primaire" to "\u00c9cole primaire",
    )

    val FIELD_LABELS = mapOf(
        "university" to "Universit\u00e9 ou institut",
        "faculty" to "Facult\u00e9 ou section",
        "department" to "D\u00e9partement",
        "filiere" to "Fili\u00e8re",
        "promotion" to "Promotion",
        "academic_year" to "Ann\u00e9e acad\u00e9mique",
        "school_name" to "\u00c9cole",
        "school_class" to "Classe",
        "school_option" to "Option",
        "teach_level" to "Niveau o\u00f9 vous enseignez",
        "occupation" to "Profession / activit\u00e9",
        "graduation_year" to "Ann\u00e9e de fin d'\u00e9tudes",
        "profile_type" to "Situation",
    )

    /**
     * Keys that must be non-blank for the current situation. An absent or unknown profile_type
     * asks for profile_type itself. Example: {profile_type=enseignant, teach_level=primaire} gives
     * [teach_level, school_name], and with teach_level absent it gives only [teach_level].
     */
    fun requiredFields(values: Map<String, String>): List<String> = when (values["profile_type"]) {
        "etudiant" -> listOf("university", "faculty", "promotion", "academic_year")
        "eleve" -> listOf("school_name", "school_class")
        "diplome" -> listOf("university")
        "enseignant" -> when (values["teach_level"]) {
            "superieur" -> listOf("teach_level", "university")
            "secondaire", "primaire" -> listOf("teach_level", "school_name")
            else -> listOf("teach_level")
        }
        "autre" -> listOf("occupation")
        else -> listOf("profile_type")
    }

    /**
     * Returns the label of the first required field that is null or blank, falling back to the raw
     * key if FIELD_LABELS lacks it. Only when every required field is filled does it check
     * catalogue choices, returning null if that passes too. Example: {profile_type=etudiant} with
     * university empty yields "Université ou institut".
     */
    fun missingFieldHint(values: Map<String, String>): String? =
        requiredFields(values).firstOrNull { values[it].isNullOrBlank() }
            ?.let { FIELD_LABELS[it] ?: it }
            ?: listOf("university", "faculty", "filiere")
                .any {
                    // A field counts only while it is shown, set to
                    // ReferentielCatalog.otherChoice and paired with a blank ref_suggestion. So a
                    // hidden faculty left at that choice after switching to "eleve" does not
                    // block.
                    it in visibleFields(values)
                        && values[it] == ReferentielCatalog.otherChoice.value
                        && values["ref_suggestion"].isNullOrBlank()
                }
                .let { if (it) "Nom exact de votre établissement, faculté ou filière" else null }

    fun visibleFields(values: Map<String, String>): List<String> = when (values["profile_type"]) {
        "etudiant" -> listOf("university", "faculty", "filiere", "promotion", "academic_year")
        "eleve" -> {
            val level = values["school_class"].orEmpty()
            // The option field appears only for the four humanities classes, so "8e EB" shows two
            // fields and "3e humanités" three.
            val humanities = if (level in HUMANITIES_LEVELS) listOf("school_option") else emptyList()
            listOf("school_name", "school_class") + humanities
        }
        "diplome" -> listOf("university", "faculty", "filiere", "graduation_year", "occupation")
        "enseignant" -> {
            val teach = listOf("teach_level")
            val rest = when (values["teach_level"]) {
                "superieur" -> listOf("university", "faculty", "filiere")
                "secondaire", "primaire" -> listOf("school_name")
                else -> emptyList()
            }
            teach + rest
        }
        "autre" -> listOf("occupation")
        else -> emptyList()
    }
}
