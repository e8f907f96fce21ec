/*
 * Describes a styled text block: font family, size, line height and letter spacing, four paddings,
 * its StyledRun segments and its TextSpan list. Equality and hashing cover all ten fields, so two
 * blocks built from equal values are interchangeable as map keys. Iterating yields StyledRuns
 * through TextBlockIterator.
 */
package app.draw

import app.iteration.TextBlockIterator

class TextBlock(
    val fontFamily: String,
    val fontSize: Float,
    val lineHeight: Float,
    val letterSpacing: Float,
    val topPadding: Float, val bottomPadding: Float,
    val leftPadding: Float, val rightPadding: Float,
    val segments: List<StyledRun>,
    val spans: List<TextSpan>,
) : StyledElement(), Iterable<StyledRun> {
    /**
     * Floats are compared with IEEE ==, so a block holding NaN in any of them equals only itself,
     * through the identity check. The segment and span lists compare element by element, in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextBlock) return false

        if (fontFamily != other.fontFamily) return false
        if (fontSize != other.fontSize) return false
        if (lineHeight != other.lineHeight) return false
        if (letterSpacing != other.letterSpacing) return false
        if (topPadding != other.topPadding) return false
        if (bottomPadding != other.bottomPadding) return false
        if (leftPadding != other.leftPadding) return false
        if (rightPadding != other.rightPadding) return false
        if (segments != other.segments) return false
        if (spans != other.spans) return false

        return true
    }

    /**
     * Fields are folded in the same set as equals, as result = 31 * result + next, starting from
     * the fontFamily hash. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = fontFamily.hashCode()
        result = 31 * result + fontSize.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        result = 31 * result + topPadding.hashCode()
        result = 31 * result + bottomPadding.hashCode()
        result = 31 * result + leftPadding.hashCode()
        result = 31 * result + rightPadding.hashCode()
        result = 31 * result + segments.hashCode()
        result = 31 * result + spans.hashCode()
        return result
    }

    /**
     * Iteration state lives in a fresh TextBlockIterator on each call, so the block itself keeps
     * no cursor.
     */
    override fun iterator(): Iterator<StyledRun> = TextBlockIterator(this)
}
