/*
 * A label value carrying text, StyledRun payload, a kind code, optional start and end q_2 brushes
 * with their insets, a middle inset, paddings, corner radius and stroke width. Equality and
 * hashing cover all fourteen fields, so labels built from equal values match as map keys or in
 * list comparisons. Every field is a read-only val, so a label's hash stays fixed after
 * construction.
 */
package app.draw

import a0.N_2
import a0.q_2

class DecoratedLabel(
    val text: String,
    val payload: List<StyledRun>,
    val kind: Int,
    val startBrush: q_2?,
    val startInset: Float,
    val endBrush: q_2?,
    val endInset: Float,
    val middleInset: Float,
    val startPadding: Int,
    val endPadding: Int,
    val topPadding: Float,
    val bottomPadding: Float,
    val cornerRadius: Float,
    val strokeWidth: Float,
) : StyledElement() {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // The exact runtime class is required, so null or any other type returns false before the
        // cast below, which therefore cannot fail.
        if (obj == null || this::class != obj::class) return false

        obj as DecoratedLabel

        if (text != obj.text) return false
        if (startBrush != obj.startBrush) return false
        if (startInset != obj.startInset) return false
        if (endBrush != obj.endBrush) return false
        if (endInset != obj.endInset) return false
        if (middleInset != obj.middleInset) return false
        // The two integer paddings are compared through N_2.t and N_2.u rather than with ==.
        if (!N_2.t(this.startPadding, obj.startPadding)) return false
        if (!N_2.u(this.endPadding, obj.endPadding)) return false
        if (topPadding != obj.topPadding) return false
        if (bottomPadding != obj.bottomPadding) return false
        if (cornerRadius != obj.cornerRadius) return false
        if (strokeWidth != obj.strokeWidth) return false
        if (kind != obj.kind) return false
        // The payload is checked last, so a mismatch in any scalar field returns before the lists
        // are compared element by element.
        if (payload != obj.payload) return false

        return true
    }

    /**
     * A null brush contributes 0. Each other field multiplies the running result by 31 before it
     * is added, in the order of the constructor.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + (startBrush?.hashCode() ?: 0)
        result = 31 * result + startInset.hashCode()
        result = 31 * result + (endBrush?.hashCode() ?: 0)
        result = 31 * result + endInset.hashCode()
        result = 31 * result + middleInset.hashCode()
        result = 31 * result + startPadding.hashCode()
        result = 31 * result + endPadding.hashCode()
        result = 31 * result + topPadding.hashCode()
        result = 31 * result + bottomPadding.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + kind.hashCode()
        return result
    }
}
