/*
 * Keeps the app-wide back stack of CourseState screens, which starts at CertificationTab, along
 * with a remembered target and a one-shot pending action. selectTab and selectSecondary remember a
 * target, or the current top if none is given, and push a gate screen. settleNavigation later
 * consumes that target, rebuilds the stack from the root and runs any pending action after a
 * delay.
 */
package app.books

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch

internal object NavigationHolder {
    var pendingAction: (() -> Unit)? = null
    @JvmField val backStack = mutableStateListOf<CourseState>(CertificationTab)
    val currentScreen = mutableStateOf<CourseState?>(null)

    // Returns to the root screen, then reopens the remembered target unless it is one of the gate screens.
    fun settleNavigation() {
        val target = currentScreen.value
        currentScreen.value = null
        resetStack(CertificationTab)
        // Example: with stack [CertificationTab, X], selectTab(null) gives [CertificationTab, X,
        // ScreenOther] and remembers X; settling then leaves [CertificationTab, X].
        if (target != null && target != CertificationTab && target != ScreenHome && target != ScreenOther && target != ScreenSecondary) {
            pushScreen(target)
        }
        val pending = pendingAction
        if (pending != null) {
            // Cleared before launching, so a later settle cannot run the same action twice.
            pendingAction = null
            PelladorApp.applicationScope.launch { DelayedAction(pending).run() }
        }
    }

    @JvmStatic
    fun selectTab(target: CourseState?) {
        currentScreen.value = target ?: peekTop()
        pushScreen(ScreenOther)
    }

    @JvmStatic fun selectSecondary(target: CourseState?) {
        currentScreen.value = target ?: peekTop()
        pushScreen(ScreenSecondary)
    }

    @JvmStatic fun popBack() {
        // The root entry is never popped, so peekTop always has an element to return.
        if (backStack.size > 1) {
            SoundPlayer.play("back", 0.2f)
            backStack.removeAt(backStack.lastIndex)
        }
    }

    /**
     * The "Plus" row of a page the side menu opens (ComposeBlock.MorePageBody): back from the
     * page, and the menu ("Plus") open again, as TutorSuspendAction does.
     */
    @Suppress("UNCHECKED_CAST")
    fun goBack() {
        PelladorApp.applicationScope.launch(block = app.tutoring.TutorSuspendAction(2, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }

    fun peekTop(): CourseState =
        backStack.last()

    @JvmStatic fun pushScreen(s: CourseState) {
        // Pushing the screen already on top does nothing, so the same screen is never stacked
        // twice in a row.
        if (peekTop() != s) {
            SoundPlayer.playTap()
            backStack.add(s)
        }
    }

    /** A course's chapter [chapter] of the course [slug] (its reader). */
    fun pushScreen(chapter: app.content.ChapterItem, slug: String) = pushScreen(ChapterRoute(chapter.id, slug))

    /** The course [plan]'s mentor: the course chat with them (MultiActionRunner 0). */
    fun pushScreen(plan: app.content.Plan) = app.tutoring.MultiActionRunner(0, plan).invoke()

    /** Sign-in, then back to the outline of the course [slug]. */
    fun openLogin(slug: String) = selectTab(LearnRoute(slug))

    /** The certificate PDF of the course whose outline is on top (as its certificate card downloads it). */
    fun openCertificate() {
        val slug = (peekTop() as? LearnRoute)?.slug ?: return
        val certificate = app.content.ApiClient.loadCachedJson("app/apprendre/$slug")?.let { app.json.JsonUtils.obj("certificate", it) }
        val url = certificate?.let { app.json.JsonUtils.string("pdf_url", it) }
        if (url == null) ErrorMessages.showMessage("Votre certificat n'est pas encore disponible.")
        else ExternalIntentAction(PelladorApp.instance, url, certificate).invoke()
    }

    @JvmStatic
    fun replaceTop(s: CourseState) {
        SoundPlayer.playTap()
        backStack.set(backStack.lastIndex, s)
    }

    fun resetStack(s: CourseState) {
        if (peekTop() != s) {
            SoundPlayer.playTap()
        }
        // The tap sound plays only when the top actually changes, but the stack is rebuilt either
        // way.
        backStack.clear()
        backStack.add(s)
    }
}
