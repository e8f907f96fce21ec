package app.thesis

import app.content.Chapter

/**
 * The chapter footer's second button (SectionContent kind 0): the course page of [slug], the
 * slug the chapter was opened with. [kind] 4 is the only kind callers build.
 */
class ThesisActions(val chapter: Chapter, val onSelect: (Any?) -> Unit, val slug: String, val kind: Int) : () -> Unit {
    override fun invoke() = app.screens.ChapterActions.openCourse(slug)
}
