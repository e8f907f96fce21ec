/*
 * The frame of a screen that the router draws: ComposeUtils.bottomPaddedBox, which leaves 84 dp
 * at the bottom for the tab bar when [showBar] is true and none otherwise. With the bar, the
 * screen also gets the top bar (menu, search, notifications) above its content, and the tab bar
 * (NavTab's seven tabs) floats in the 84 dp left at the bottom.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.BooksDestination
import app.books.CertificationTab
import app.books.CourseState
import app.books.IconComposable
import app.books.IconFactory
import app.books.Library
import app.books.Misc
import app.books.NavTab
import app.books.NavigationHolder
import app.books.Offers
import app.books.Search
import app.books.Threads
import app.books.TutorQuery
import app.compose.util.ComposeUtils
import app.content.SessionManager
import app.tutoring.SwitchFunction

@Suppress("UNCHECKED_CAST")
@Composable
fun BottomBarContent(showBar: Boolean = true, content: @Composable () -> Unit) {
    if (!showBar) {
        ComposeUtils.bottomPaddedBox(false, content as (Composer, Int) -> Any?, changed = 0, defaults = 0)
        return
    }
    val framed: @Composable () -> Unit = {
        Column(Modifier.fillMaxSize()) {
            TopBar.Bar()
            Box(Modifier.weight(1f)) { content() }
        }
    }
    Box(Modifier.fillMaxSize()) {
        ComposeUtils.bottomPaddedBox(true, framed as (Composer, Int) -> Any?, changed = 0, defaults = 0)
        TabBar.Bar(this)
    }
}

/** The top bar: the menu on the left, search and the notifications bell (badged while unread > 0). */
object TopBar {
    @Composable
    fun Bar() {
        Row(Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Icons(this)
        }
    }

    /** The three icons, for a screen that draws its own header (the home), its [title] between the menu and search. */
    @Composable
    fun Icons(row: RowScope, tint: Color = AppTheme.currentColors().text, title: @Composable () -> Unit = {}) {
        IconButton(onClick = { MenuState.open.value = true }) { draw(tint, 0) }
        with(row) { Box(Modifier.weight(1f)) { title() } }
        IconButton(onClick = { NavigationHolder.pushScreen(Search) }) { draw(tint, 1) }
        // The notifications list is Misc, the screen "/notifications" opens.
        IconButton(onClick = { NavigationHolder.pushScreen(Misc) }) { draw(tint, 2) }
    }

    @Composable
    private fun draw(tint: Color, kind: Int) {
        IconComposable(tint.value.toLong(), kind).invoke(currentComposer, 1)
    }
}

/**
 * NavTab's seven tabs. A tab is marked while the screen on top is one of its own (the
 * SwitchFunction route predicates); a tap goes to the tab's root screen over the home, "Plus" opens
 * the side menu. Signed out, Mine and Talk go through the sign-in gate, which returns to them.
 */
object TabBar {
    private class Tab(val tab: NavTab, val label: String, val icon: ImageVector, val root: CourseState?, vararg val marks: Int)

    private val tabs by lazy {
        listOf(
            Tab(NavTab.Home, "Accueil", IconFactory.iconHome(), CertificationTab, 1),
            Tab(NavTab.Tutors, "Tuteurs", IconFactory.iconChalk(), TutorQuery(), 2, 8),
            Tab(NavTab.Books, "Ouvrages", IconFactory.loadIcon("book-open", "M12 6.253v13C10.832 18.477 9.246 18 7.5 18S4.168 18.477 3 19.253v-13C4.168 5.477 5.754 5 7.5 5s3.332.477 4.5 1.253zm0 0C13.168 5.477 14.754 5 16.5 5c1.747 0 3.332.477 4.5 1.253v13C19.832 18.477 18.247 18 16.5 18c-1.746 0-3.332.477-4.5 1.253", 2f), BooksDestination(), 9),
            Tab(NavTab.Offers, "Offres", IconFactory.iconBriefcase(), Offers(), 0),
            Tab(NavTab.Mine, "Biblio", IconFactory.iconLibrary(), Library, 12),
            Tab(NavTab.Talk, "Messages", IconFactory.loadIcon("chat-dots", "M8 12h.01M12 12h.01M16 12h.01M21 12c0 4.418-4.03 8-9 8a9.863 9.863 0 01-4.255-.949L3 20l1.395-3.72C3.512 15.042 3 13.574 3 12c0-4.418 4.03-8 9-8s9 3.582 9 8z", 2f), Threads, 3),
            Tab(NavTab.More, "Plus", IconFactory.iconGrid(), null, 10, 11),
        )
    }

    /** The tabs that need an account. */
    val needAccount = listOf(NavTab.Mine, NavTab.Talk)

    private fun open(tab: Tab) {
        val root = tab.root
        when {
            root == null -> MenuState.open.value = true
            SessionManager.currentUser == null && tab.tab in needAccount -> NavigationHolder.selectTab(root)
            else -> {
                NavigationHolder.resetStack(CertificationTab)
                NavigationHolder.pushScreen(root)
            }
        }
    }

    @Composable
    fun Bar(box: BoxScope) {
        val colors = AppTheme.currentColors()
        val top = NavigationHolder.peekTop()
        Row(
            with(box) { Modifier.align(Alignment.BottomCenter) }
                .navigationBarsPadding()
                .padding(horizontal = 10.dp, vertical = 8.dp)
                .fillMaxWidth()
                .height(68.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(colors.card),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for (tab in tabs) {
                val marked = tab.marks.any { SwitchFunction(it).invoke(top) == true }
                val tint = if (marked) colors.accent else colors.muted
                Column(
                    Modifier
                        .weight(1f)
                        .semantics { selected = marked; role = Role.Tab }
                        .clickable { open(tab) }
                        .padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(tab.icon, null, Modifier.size(22.dp), tint)
                    Text(tab.label, color = tint, fontSize = 10.sp, maxLines = 1, fontWeight = if (marked) FontWeight.Bold else FontWeight.Medium)
                }
            }
        }
    }
}
