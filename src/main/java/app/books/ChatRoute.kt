/*
 * Holds a chat destination made of a course, a contact, display names and an optional chapter.
 * Equality and hashing cover all five fields.
 */
package app.books

class ChatRoute(val courseId: Int, val contactId: Int, val name: String, val course: String, val chapterId: Int?) : CourseState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChatRoute) {
            return false
        }
        val chatRoute = other
        if (this.courseId != chatRoute.courseId) {
            return false
        }
        if (contactId != chatRoute.contactId) {
            return false
        }
        if (name != chatRoute.name) {
            return false
        }
        if (course != chatRoute.course) {
            return false
        }
        // A null chapterId equals only another null, so a chat tied to a chapter never equals the
        // same chat without one.
        if (chapterId != chatRoute.chapterId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = Integer.hashCode(this.courseId)
        result = (31 * result) + Integer.hashCode(contactId)
        result = (31 * result) + name.hashCode()
        result = (31 * result) + course.hashCode()
        val chapterId = this.chapterId
        // A null chapterId adds 0 at this step, which keeps the hash defined for chats that have
        // no chapter.
        result = (31 * result) + (chapterId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Chat(courseId=" + courseId + ", contactId=" + contactId + ", name=" + name + ", course=" + course + ", chapterId=" + chapterId + ")"
    }
}
