/*
 * Pushes a ChapterRoute, built from the stored chapter's chapterId and the slug, through
 * NavigationHolder.pushScreen. Both kind branches push the same route, so every kind navigates the
 * same way.
 */
package app.tutoring;

import app.books.ChapterRoute;
import app.books.NavigationHolder;
import app.content.ChapterItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class SendEventAction2 implements Function0 {
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                SnapshotStateList backStack = NavigationHolder.backStack;
                // chapter must be non-null, and its chapterId is read when the action runs, not
                // when it is built.
                NavigationHolder.pushScreen(new ChapterRoute(this.chapter.chapterId, this.slug));
                return unit;
            }
            default: {
                SnapshotStateList backStack2 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new ChapterRoute(this.chapter.chapterId, this.slug));
                return unit;
            }
        }
    }

    public final ChapterItem chapter;
    public final int kind;
    public final String slug;

    public SendEventAction2(ChapterItem chapterItem, String str, int i) {
        this.kind = i;
        this.chapter = chapterItem;
        this.slug = str;
    }
}
