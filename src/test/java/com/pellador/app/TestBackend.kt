package com.pellador.app

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import backend.Backend
import kotlinx.coroutines.awaitCancellation
import org.junit.rules.TestRule
import org.junit.runners.model.Statement

@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
/** One backend stand-in per Robolectric sandbox; the app is pointed at it by a system property. */
object TestBackend {
    val server: Backend by lazy {
        Backend().also { System.setProperty("pellador.api.base", it.baseUrl()) }
            .also { WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(StillInfiniteAnimations) } }
    }

    /**
     * Where no compose rule drives a test clock, Robolectric's looper idling would run the frames of
     * an infinite animation (the home step card's pulsing dot) without end: there they wait instead.
     */
    private object StillInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    }
}

/** Opens [label] from the home's side menu, as a user does. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.openFromMenu(label: String) {
    waitFor { onAllNodes(androidx.compose.ui.test.hasContentDescription("Menu")).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(androidx.compose.ui.test.hasContentDescription("Menu"))[0].performClick()
    onNode(androidx.compose.ui.test.hasText(label) and androidx.compose.ui.test.hasClickAction()).performScrollTo().performClick()
}

/** A text field of the page, not the search of the encadreur picker (it opens over the space while none is chosen). */
val field = androidx.compose.ui.test.hasSetTextAction() and !androidx.compose.ui.test.hasText("Un tuteur, un tutorat", substring = true)

/** Runs the main looper until [condition] holds (background replies resume on it), for 15 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in 15 s" }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** [condition] awaited as Compose's frames go by and the main looper turns, where loads that write on the main thread resume. */
fun ComposeTestRule.waitTurning(condition: () -> Boolean) =
    waitUntil(15_000) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); condition() }

/** Runs [block] on a worker thread while the main looper turns: the app's coroutines that [block] waits on resume there. */
fun <T> offMain(block: suspend () -> T): T {
    val result = java.util.concurrent.atomic.AtomicReference<Result<T>?>()
    kotlin.concurrent.thread { result.set(runCatching { kotlinx.coroutines.runBlocking { block() } }) }
    waitFor { result.get() != null }
    return result.get()!!.getOrThrow()
}

/**
 * Applies the state writes that a test's new PelladorApp.onCreate makes (network, sound) before the compose rule
 * first waits for idle: with no activity yet, nothing else applies them, and that wait would never end. Later
 * writes are applied from this test's main looper: Compose's own applier started on an earlier test's looper,
 * whose reset may have dropped it, and unapplied writes keep the screen stale and Compose never idle.
 */
val applyStartWrites = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            Snapshot.sendApplyNotifications()
            val main = android.os.Handler(android.os.Looper.getMainLooper())
            val posted = java.util.concurrent.atomic.AtomicBoolean()
            val writes = Snapshot.registerGlobalWriteObserver {
                if (posted.compareAndSet(false, true)) main.post { posted.set(false); Snapshot.sendApplyNotifications() }
            }
            try { base.evaluate() } finally { writes.dispose() }
        }
    }
}
