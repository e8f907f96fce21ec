/*
 * Keeps navigation and background notification work in step with sign-in state. With no profile,
 * it finds the tab that owns the top destination and resets the back stack to CertificationTab if
 * that tab needs a signed-in user. With a profile and an activity, it schedules the periodic
 * notifier job once and asks for notification permission on API 33 and above. With no profile but
 * an activity, it cancels job ids 4201 and 4202.
 */
package app.launch

import android.app.Activity
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.os.Build
import app.books.*
import app.content.User
import com.pellador.app.NotifierJob

internal class NotifierJobScheduler(
    private val session: User?,
    private val activity: Activity?,
) {
    fun run() {
        if (session == null) {
            // Tabs that need a signed-in user; leave them when logged out.
            val tabs = listOf(NavTab.Mine, NavTab.Talk)
            val backStack = NavigationHolder.backStack
            val dest = NavigationHolder.peekTop()
            // For example, Library maps to Mine, which is in tabs, so the stack resets. Offers
            // maps to Offers and is left alone. Any unlisted destination gives null, which is
            // never in tabs.
            val tab = when {
                dest == CertificationTab -> NavTab.Home
                dest is TutorQuery || dest is ScreenTutor || dest is CatalogDestination ||
                    dest is CourseRoute -> NavTab.Tutors

                dest is BooksDestination || dest is BookDestination || dest == Settings ->
                    NavTab.Books

                dest is Offers || dest is Offer -> NavTab.Offers
                dest == Library || dest is LearnRoute -> NavTab.Mine
                dest == Search || dest == MyTutors ||
                    dest is ShareIntent || dest == Threads -> NavTab.Talk

                dest == Help || dest == Profile || dest == Downloads || dest == ChatTab ||
                    dest == ScreenAccount || dest == DefaultTab || dest == SectionContent -> NavTab.More

                else -> null
            }
            if (tab in tabs) {
                NavigationHolder.resetStack(CertificationTab)
            }
        }
        if (session != null && activity != null) {
            val js = activity.getSystemService("jobscheduler") as JobScheduler
            val pending = js.allPendingJobs
            // Scheduling runs only if no pending job already has id 4201, so calling this again
            // does not reschedule the existing job.
            if (pending.none { it.id == 4201 }) {
                js.schedule(
                    JobInfo.Builder(4201, ComponentName(activity, NotifierJob::class.java))
                        .setRequiredNetworkType(1)
                        .setPeriodic(900_000L)
                        .setPersisted(true)
                        .build()
                )
            }
            if (Build.VERSION.SDK_INT >= 33) {
                // The permission is requested only when the check result is not 0, which is
                // PERMISSION_GRANTED.
                if (activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                    activity.requestPermissions(
                        arrayOf("android.permission.POST_NOTIFICATIONS"), 7
                    )
                }
            }
        } else if (session == null && activity != null) {
            val js = activity.getSystemService("jobscheduler") as JobScheduler
            js.cancel(4201)
            js.cancel(4202)
        }
    }
}
