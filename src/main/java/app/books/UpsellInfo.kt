/*
 * Carries everything needed to display one upsell: course, slug, title, numeric price, its display
 * label and the reason. Equality and hashing cover every field.
 */
package app.books

class UpsellInfo(val courseId: Int, val slug: String, val title: String, val price: Double, val priceLabel: String, val reason: UpsellReason) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UpsellInfo) {
            return false
        }
        val info = other
        if (this.courseId != info.courseId) {
            return false
        }
        if (slug != info.slug) {
            return false
        }
        if (title != info.title) {
            return false
        }
        // Double.compareTo counts two NaN prices as equal and keeps 0.0 apart from -0.0, which
        // matches Double.hashCode below. Because of that, equal objects always share a hash.
        if (price.compareTo(info.price) != 0) {
            return false
        }
        if (priceLabel != info.priceLabel) {
            return false
        }
        if (reason != info.reason) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = Integer.hashCode(this.courseId)
        result = 31 * result + slug.hashCode()
        result = 31 * result + title.hashCode()
        // Double.hashCode is taken from the value's bit pattern, so 0.0 and -0.0 hash differently,
        // in line with the compareTo check in equals.
        result = 31 * result + price.hashCode()
        result = 31 * result + priceLabel.hashCode()
        result = 31 * result + reason.hashCode()
        return result
    }

    override fun toString(): String {
        return "UpsellInfo(courseId=" + this.courseId + ", slug=" + this.slug + ", title=" + this.title + ", price=" + this.price + ", priceLabel=" + this.priceLabel + ", reason=" + this.reason + ")"
    }
}
