/*
 * Keeps the tutoring referential in H.d_2.N holders that are read and replaced through value:
 * institutions with their nested faculties and programs, plus the generic, promotion, option and
 * other-choice lists. loadReferentiel passes JSON to applyReferentiel, first from the cache when
 * nothing is loaded yet and then from the fetched copy. The lookup methods read whatever was
 * applied last. Promotions and options start from the ProfileFields defaults and keep them until a
 * payload brings a non-empty list.
 */
package app.tutoring

import androidx.compose.runtime.mutableStateOf
import app.content.ApiClient
import app.json.jsonArray
import app.json.optStringOrNull
import app.json.toStringList
import org.json.JSONObject

object ReferentielCatalog {
    val institutions = mutableStateOf(emptyList<JSONObject>())
    val generalOptions = mutableStateOf(emptyList<String>())
    val promotions = mutableStateOf(ProfileFields.DEGREE_LEVELS)
    val options = mutableStateOf(ProfileFields.SCHOOL_OPTIONS)
    val otherChoice = mutableStateOf("Autre (à ajouter par l'équipe)")
    /**
     * Labels must match exactly; with duplicate labels the first one wins, and null comes back
     * while nothing is loaded.
     */
    fun findInstitution(label: String): JSONObject? =
        institutions.value.firstOrNull { it.optStringOrNull("label") == label }

    /** Noms des facultés d'une institution ; à défaut, la liste générique. */
    fun getFacultyNames(institution: String): List<String> {
        // An unknown institution gives an empty list. The generic list is used only when the
        // institution has no object faculties, so faculties [{"name":"Droit"},{}] yield ["Droit",
        // ""].
        val inst = findInstitution(institution) ?: return emptyList()
        val faculties = inst.jsonArray("faculties")
        val names = (0 until faculties.length()).mapNotNull {
            faculties.optJSONObject(it)?.let { faculty -> faculty.optStringOrNull("name") ?: "" }
        }
        return names.ifEmpty { generalOptions.value }
    }

    /** Noms des filières d'une faculté ; vide si aucune n'est définie. */
    /** The filières of [faculty] at [institution] (FilterListLambda 1). */
    fun filieresFor(institution: String, faculty: String): List<String> = getProgramNames(institution, faculty)

    fun getProgramNames(institution: String, faculty: String): List<String> {
        val inst = findInstitution(institution) ?: return emptyList()
        val faculties = inst.jsonArray("faculties")
        val fac = (0 until faculties.length())
            .mapNotNull { faculties.optJSONObject(it) }
            .firstOrNull { it.optStringOrNull("name") == faculty }
            ?: return emptyList()
        val programs = fac.jsonArray("programs")
        return (0 until programs.length()).mapNotNull {
            programs.optJSONObject(it)?.let { program -> program.optStringOrNull("name") ?: "" }
        }
    }

    fun applyReferentiel(data: JSONObject) {
        data.optStringOrNull("other")?.let { otherChoice.value = it }
        val list = data.jsonArray("institutions")
        institutions.value = (0 until list.length()).mapNotNull { list.optJSONObject(it) }
        generalOptions.value = data.jsonArray("generic").toStringList()
        val promotionList = data.jsonArray("promotions").toStringList()
        if (promotionList.isNotEmpty()) promotions.value = promotionList
        val optionList = data.jsonArray("options").toStringList()
        if (optionList.isNotEmpty()) options.value = optionList
    }

    /** Applique d'abord le référentiel en cache, puis la version récupérée si elle arrive sans erreur. */
    suspend fun loadReferentiel() {
        // The cache is applied only while institutions is empty, so a later reload never rolls
        // fetched data back to the cached copy.
        if (institutions.value.isEmpty()) {
            ApiClient.loadCachedJson("referentiel")?.let { applyReferentiel(it) }
        }
        // A failed fetch is swallowed, which leaves the cached or earlier values in place.
        runCatching { ApiClient.fetchJson("referentiel") }.onSuccess { applyReferentiel(it) }
    }

}
