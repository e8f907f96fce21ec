/*
 * Turns a fixed integer selector into one tutor-area navigation step. The step is either pushing a
 * screen onto NavigationHolder, popping the back stack, or opening a page by relative path and
 * title through ComposerPatch.openPage. The selector is set once in the constructor, so an
 * instance performs the same step every time invoke runs. Every branch returns the shared g2.m_2.a
 * value.
 */
package app.tutoring;

import app.books.CatalogDestination;
import app.books.NavigationHolder;
import app.books.TutorQuery;
import app.books.TutorHomeState;
import app.books.TutorCreateState;
import app.books.TutorPublishState;
import app.books.TutorPaymentState;
import app.common.ComposerPatch;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the tutor-space navigation action chosen by {@code selector}.
 */
public final class TutorNavAction implements Function0 {

    /**
     * Picks the branch in invoke; values 0 to 24 have their own case, and every other value,
     * negative ones included, falls to the default, which pushes TutorQuery(3, null).
     */
    public final int selector;

    public TutorNavAction(int i) {
        this.selector = i;
    }

    /**
     * Makes exactly one call into NavigationHolder or ComposerPatch and returns. Several selectors
     * share an effect, so changing one case leaves its twins as they were: 1 and 17 both pop; 3
     * and 5 open the same creation page; 8 and 22 open the subscribers page; 15 and 21 open the
     * appointments page; 19, 23 and the default all push TutorQuery(3, null).
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.selector) {
            // Pushes for 0, 2, 18 and 24 reuse a shared INSTANCE object, while 19, 20, 23 and the
            // default build a new destination object on every call.
            case 0:
                SnapshotStateList backStack = NavigationHolder.backStack;
                NavigationHolder.pushScreen(TutorHomeState.INSTANCE);
                return unit;
            case 1:
                SnapshotStateList backStack2 = NavigationHolder.backStack;
                // Cases 1 and 17 only call popBack; what an empty stack does is decided inside
                // NavigationHolder, not here.
                NavigationHolder.popBack();
                return unit;
            case 2:
                SnapshotStateList backStack3 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(TutorCreateState.INSTANCE);
                return unit;
            // Cases 3 to 16, 21 and 22 never call pushScreen or popBack; they hand a relative path
            // plus the page title to ComposerPatch.openPage.
            case 3:
                SnapshotStateList backStack4 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur?creer=1", "Créer un tutorat");
                return unit;
            case 4:
                SnapshotStateList backStack5 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/publications", "Publier dans le fil");
                return unit;
            case 5:
                SnapshotStateList backStack6 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur?creer=1", "Créer un tutorat");
                return unit;
            case 6:
                SnapshotStateList backStack7 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/profil", "Ma fiche et mon prix");
                return unit;
            case 7:
                SnapshotStateList backStack8 = NavigationHolder.backStack;
                ComposerPatch.openPage("/opportunites/publier", "Publier une offre");
                return unit;
            case 8:
                SnapshotStateList backStack9 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/abonnes", "Mes abonnés");
                return unit;
            case 9:
                SnapshotStateList backStack10 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/tps", "Corrections TP");
                return unit;
            case 10:
                SnapshotStateList backStack11 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/finances", "Mes finances");
                return unit;
            case 11:
                SnapshotStateList backStack12 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/ouvrages", "Mes ouvrages");
                return unit;
            case 12:
                SnapshotStateList backStack13 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/ouvrages/acheteurs", "Acheteurs");
                return unit;
            case 13:
                SnapshotStateList backStack14 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/ouvrages/nouveau", "Publier un ouvrage");
                return unit;
            case 14:
                SnapshotStateList backStack15 = NavigationHolder.backStack;
                ComposerPatch.openPage("/mes-opportunites", "Mes offres");
                return unit;
            case 15:
                SnapshotStateList backStack16 = NavigationHolder.backStack;
                ComposerPatch.openPage("/rendez-vous", "Rendez-vous");
                return unit;
            case 16:
                SnapshotStateList backStack17 = NavigationHolder.backStack;
                ComposerPatch.openPage("/aide/formateur.html", "Guide du tuteur");
                return unit;
            case 17:
                SnapshotStateList backStack18 = NavigationHolder.backStack;
                NavigationHolder.popBack();
                return unit;
            case 18:
                SnapshotStateList backStack19 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(TutorPublishState.INSTANCE);
                return unit;
            case 19:
                SnapshotStateList backStack20 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new TutorQuery());
                return unit;
            case 20:
                SnapshotStateList backStack21 = NavigationHolder.backStack;
                // Each invoke passes a new CatalogDestination object to pushScreen.
                NavigationHolder.pushScreen(new CatalogDestination());
                return unit;
            case 21:
                SnapshotStateList backStack22 = NavigationHolder.backStack;
                ComposerPatch.openPage("/rendez-vous", "Rendez-vous");
                return unit;
            case 22:
                SnapshotStateList backStack23 = NavigationHolder.backStack;
                ComposerPatch.openPage("/espace-tuteur/abonnes", "Mes abonnés");
                return unit;
            case 23:
                SnapshotStateList backStack24 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new TutorQuery());
                return unit;
            case 24:
                SnapshotStateList backStack25 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(TutorPaymentState.INSTANCE);
                return unit;
            default:
                SnapshotStateList backStack26 = NavigationHolder.backStack;
                NavigationHolder.pushScreen(new TutorQuery());
                return unit;
        }
    }
}
