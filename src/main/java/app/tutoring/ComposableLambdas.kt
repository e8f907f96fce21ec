/*
 * Holds thirty composable bodies in one Function3 class. The constructor index [loaded] decides
 * which branch of a single when in invoke runs, and the companion exposes one shared instance for
 * each index from 0 to 29. Every call takes the composer as p2, most branches also take an Int
 * change mask as p3, and every call returns Unit. Most indexes emit one text label. Indexes 1, 26
 * and 28 build a column or box node step by step before filling it, and indexes 3 and 17 turn a
 * JSONObject's items array into a list or an empty-state message.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.json.JsonUtils
import app.books.AppTheme
import app.books.EmptyState
import app.compose.util.ComposeUtils
import org.json.JSONObject

// Composable content lambdas; [loaded] selects which one an instance renders.
class ComposableLambdas(@JvmField val loaded: Int) : Function3<Any?, Any?, Any?, Any?> {
    // Holders call it in compiled form (p1, composer, changed); the branches run as composable code.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = (body as ComposableLambda).invoke(p1, p3, p2 as Composer, 0)
    private val body: @Composable (Any?, Any?) -> Unit = { p1, p3 -> content(p1, p3) }

    /**
     * Every index casts p2 to H.p_2, so any other composer type throws ClassCastException before a
     * branch runs. All branches except 3, 17 and 27 require p3 to be a Number. Indexes 3 and 17
     * require p1 to be a JSONObject, and no branch returns anything but Unit.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable private fun content(p1: Any?, p3: Any?): Any? {
        val composer = currentComposer

        // Values 0 to 28 each have their own branch. Index 29 is the only other value the
        // companion creates, and it falls to else together with any other integer.
        when (loaded) {
            0 -> {
                // The mask keeps bits 0 and 4 of changed. With changed = 16 the result is 16, and
                // only composer.P() runs if composer.B() also returns true. With changed = 17 the
                // result is 17, so the label is always emitted. Every branch that reads p3 starts
                // with this same test.
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the text and the trailing Ints 6, 0 and 131070 carry values; every
                    // other parameter is null, zero or false. Indexes 2, 4, 5, 6, 7, 13, 15, 16,
                    // 18, 19, 21, 22 and 23 repeat this exact call with a different string.
                    Text("Rechercher")
                }
            }
            1 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The modifier is T.n_2.a padded by 14f through layout.a_2.m, and the policy
                    // comes from q.m_2.c and T.b_2.q. Both values are consumed by the node set up
                    // below.
                    val modifier = Modifier.padding(14.dp)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    // The key hash is read before composer.Z() so that it can be compared with
                    // composer.K() after the node is created.
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the column's layout node inline.
                    composer.startReusableNode()
                    // composer.O selects composer.l(factory) or composer.i0(). The same choice,
                    // followed by the same four H.d_2.W writes, recurs in indexes 26 and 28.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // A.m_2.u runs when composer.O is true or when composer.K() differs from the
                    // hash read earlier. If the stored value already matches, it is skipped.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
                    }
                    // The materialized modifier is written last, after the policy, the local map
                    // and the key hash, in the same order used by indexes 26 and 28.
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // This label passes AppTheme.InfoTextColor in the third slot instead of 0L,
                    // and its flags change to 390 and 131066 accordingly. Indexes 8, 10 and 12
                    // show the same shift with a0.N_2.d colours.
                    Text("Mettez à jour vos informations : nom, postnom, prénom et situation (étudiant, diplômé, enseignant…).", color = AppTheme.InfoTextColor)
                    // ClickActionLambda(2) is built only when composer.K() returns the H.l_2.a
                    // marker, and is then passed to composer.f0. On later calls the stored object
                    // is reused, and the cast to () -> Unit assumes it is that lambda.
                    composer.startReplaceGroup(-487616575)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = ClickActionLambda(2)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // The handler goes first and ComposableSingletons.UpdateInfoButtonLabel fills
                    // the content slot, with flags 805306374 and 510.
                    TextButton(onClick, content = { CompleteProfileButton(this, currentComposer, 0) })
                    // composer.p(false) above closes the V(-487616575) group, and this call closes
                    // the node opened by composer.Z(). They are nested in that order.
                    composer.endNode()
                }
            }
            2 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Voir tous les tutorats →")
                }
            }
            3 -> {
                // p3 is never read here, so there is no early-exit test and one of the two outputs
                // below is always emitted.
                val res = p1 as JSONObject
                val arr = JsonUtils.getArray("items", res)
                // Keeps only the entries that optJSONObject returns as objects. For an array
                // holding an object, the number 5 and another object, two items remain, and the
                // number is dropped without error.
                val items = (0 until arr.length()).mapNotNull { index ->
                    val itemJson = arr.optJSONObject(index)
                    if (itemJson != null) itemJson else null
                }

                // An empty list shows an ErrorMessage with no action label or handler instead of
                // the list. This includes the case where every entry was dropped above.
                if (items.isEmpty()) {
                    composer.startReplaceGroup(1348359393)
                    EmptyState("Aucun échange", "Les conversations avec votre tuteur apparaissent dès votre inscription à un tutorat.")
                    composer.endReplaceGroup()
                } else {
                    // Group 1348364625 wraps the whole list, and 1348366919 wraps only the content
                    // lookup. The first composer.p(false) below closes the inner group and the
                    // last one closes the outer group.
                    composer.startReplaceGroup(1348364625)
                    val fillModifier: Modifier = Modifier.fillMaxSize()
                    val padding = 16f
                    // The same padding value is used on all four sides; index 17 builds the
                    // identical fill modifier and padding.
                    val contentPadding = PaddingValues(padding.dp, padding.dp, padding.dp, padding.dp)
                    composer.startReplaceGroup(1348366919)
                    // composer.h(items) is evaluated before composer.K(). A new ListItemContent(0,
                    // items) replaces the stored one whenever it returns true or nothing is stored
                    // yet, so the content always wraps the current items.
                    val itemsChanged = composer.changedInstance(items)
                    var remembered = composer.rememberedValue()
                    if (itemsChanged || remembered === Composer.Empty) {
                        remembered = ListItemContent(0, items)
                        composer.updateRememberedValue(remembered)
                    }
                    val content = remembered as (Any?) -> Unit
                    composer.endReplaceGroup()
                    // e.c_2.i receives the fill modifier, the padding and the content, with 390
                    // and 250 as its trailing flags.
                    LazyColumn(fillModifier, contentPadding = contentPadding, content = content)
                    composer.endReplaceGroup()
                }
            }
            4 -> {
                val changed = (p3 as Number).toInt()
                // The same mask test as index 0 guards this label.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Tout lire")
                }
            }
            5 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Télécharger le PDF")
                }
            }
            6 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Page de vérification")
                }
            }
            7 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Compléter mon profil")
                }
            }
            8 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The colour is a0.N_2.d of a Long constant, and the flags become 390 and
                    // 131066. Indexes 10 and 12 pass the same colour value.
                    Text("Mot de passe oublié ?", color = Color(3019898879L))
                }
            }
            9 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Adds AppTheme.LinkColor as the colour and G0.y_2.l in the sixth slot, which
                    // raises the first flag to 196998 and lowers the last to 131034. Index 11
                    // pairs G0.y_2.l with the a0.N_2.d colour instead.
                    Text("Pas encore de compte ? Créer mon compte", color = AppTheme.LinkColor, fontWeight = FontWeight.Medium)
                }
            }
            10 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Retour à la connexion", color = Color(3019898879L))
                }
            }
            11 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("J'ai déjà un compte : me connecter", color = Color(3019898879L), fontWeight = FontWeight.Medium)
                }
            }
            12 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Je n'ai pas d'e-mail : utiliser mon téléphone", color = Color(3019898879L))
                }
            }
            13 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Ma bibliothèque : mes ouvrages achetés")
                }
            }
            14 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Follows the same stored-handler rule as index 1, here with
                    // ClickActionLambda(4). There is no composer.Z() in this branch, so the single
                    // composer.p(false) only closes this group.
                    composer.startReplaceGroup(-208764599)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = ClickActionLambda(4)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // The modifier is c_2.e applied to T.n_2.a with 1.0f, v.e_2.b(14f) goes in the
                    // fourth slot, and ComposableSingletonsThree.ListItemButtonLabel is the
                    // content.
                    Button(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), content = { MyLibraryButton(this, currentComposer, 0) })
                }
            }
            15 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Voir plus")
                }
            }
            16 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Lire l'extrait gratuit")
                }
            }
            17 -> {
                // As in index 3, p1 must be a JSONObject and p3 is ignored.
                val res = p1 as JSONObject
                val arr = JsonUtils.getArray("items", res)
                val items = (0 until arr.length()).mapNotNull { index ->
                    val itemJson = arr.optJSONObject(index)
                    // Object entries go through ComposeUtils.parseBook, and the list keeps only
                    // non-null results. Three objects where one yields null from parseBook give
                    // two books, and non-object entries never reach parseBook.
                    val book = if (itemJson != null) ComposeUtils.parseBook(itemJson) else null
                    if (book != null) book else null
                }

                val empty = items.isEmpty()
                // The marker is read once and compared with composer.K() in both branches.
                val emptyMarker = Composer.Empty
                if (empty) {
                    // Two groups open before the handler lookup. Group 19089580 closes right after
                    // the cast, and group 19085147 closes after ErrorMessage.
                    composer.startReplaceGroup(19085147)
                    composer.startReplaceGroup(19089580)
                    var remembered = composer.rememberedValue()
                    if (remembered === emptyMarker) {
                        remembered = ClickActionLambda(5)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    // Unlike index 3, the message gets an action label and the stored
                    // ClickActionLambda(5), passed with flags 3510 and 0.
                    EmptyState("Aucun ouvrage pour le moment", "Les ouvrages que vous achetez sur le site apparaissent ici automatiquement.", "Voir les ouvrages", onClick)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(19091407)
                    val fillModifier: Modifier = Modifier.fillMaxSize()
                    val padding = 16f
                    val contentPadding = PaddingValues(padding.dp, padding.dp, padding.dp, padding.dp)
                    composer.startReplaceGroup(19093701)
                    val itemsChanged = composer.changedInstance(items)
                    var remembered = composer.rememberedValue()
                    if (itemsChanged || remembered === emptyMarker) {
                        // Mirrors the non-empty branch of index 3 with its own group keys. The
                        // parsed books rather than raw JSON objects are handed to
                        // ListItemContent(1, items), which is rebuilt whenever composer.h(items)
                        // returns true.
                        remembered = ListItemContent(1, items)
                        composer.updateRememberedValue(remembered)
                    }
                    val content = remembered as (Any?) -> Unit
                    composer.endReplaceGroup()
                    LazyColumn(fillModifier, contentPadding = contentPadding, content = content)
                    composer.endReplaceGroup()
                }
            }
            18 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Voir plus")
                }
            }
            19 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Voir la fiche du tutorat")
                }
            }
            20 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the only label that sets a size, ComposeUtils.sp(14), in the fourth
                    // slot. Together with G0.y_2.l and the 1 in the fourteenth slot, this is why
                    // all three trailing flags differ from the plain labels.
                    Text("Poser une question", fontSize = 14.sp, fontWeight = FontWeight.Medium, softWrap = false, maxLines = 1)
                }
            }
            21 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Voir la première partie")
                }
            }
            22 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Essayer gratuitement la première partie")
                }
            }
            23 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Mes certificats")
                }
            }
            24 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The colour is read on each run from composer.k(E.r0_2.a) cast to E.p0, using
                    // its d field. The cast throws if that value is not an E.p0.
                    Text("Déjà inscrit ? Se connecter", color = MaterialTheme.colorScheme.onPrimaryContainer, fontWeight = FontWeight.Medium)
                }
            }
            25 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits a single q.e_2.a element whose modifier is c_2.g applied to T.n_2.a
                    // with 24f; nothing else is drawn.
                    Spacer(Modifier.height(24.dp))
                }
            }
            26 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Uses 30f of padding around c_2.e with 1.0f and a policy from T.b_2.i with
                    // false. Index 28 builds the same box with 40f.
                    val modifier = Modifier.fillMaxWidth().padding(30.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the box's layout node inline.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The indicator receives AppTheme.ProgressColor, so its flags are 48 and 29,
                    // whereas index 28 passes 0L with 0 and 31.
                    CircularProgressIndicator(color = AppTheme.ProgressColor)
                    // Closes the node opened by composer.Z(). This branch opens no V group of its
                    // own.
                    composer.endNode()
                }
            }
            27 -> {
                // Neither p1 nor p3 is read, so this branch has no early-exit test and emits on
                // every call. The background combines c_2.c, a colour from a0.N_2.d and
                // a0.N_2.a_3.
                val background = Modifier.fillMaxSize().background(Color(2567903018L), RectangleShape)
                composer.startReplaceGroup(934439521)
                var rememberedSource = composer.rememberedValue()
                val emptyMarker = Composer.Empty
                // A p.j_2 instance is created only when composer.K() returns the marker. From then
                // on the stored instance is reused, so the same object reaches
                // androidx.compose.foundation.a_2.e on every call.
                if (rememberedSource === emptyMarker) {
                    rememberedSource = MutableInteractionSource()
                    composer.updateRememberedValue(rememberedSource)
                }
                val interactionSource = rememberedSource as MutableInteractionSource
                // The value from A.m_2.e(934442659, composer, false) is compared with the marker,
                // and ClickActionLambda(7) is created only when they match.
                composer.endReplaceGroup(); composer.startReplaceGroup(934442659); var remembered = composer.rememberedValue()
                if (remembered === emptyMarker) {
                    remembered = ClickActionLambda(7)
                    composer.updateRememberedValue(remembered)
                }
                val onClick = remembered as () -> Unit
                composer.endReplaceGroup()
                // q.r_2.a receives the modifier from a_2.e, built from the background, the
                // interaction source and the handler, with 28 as its final Int.
                Box(background.clickable(interactionSource, null, onClick = onClick))
            }
            28 -> {
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same construction as index 26, but with 40f of padding and an indicator that
                    // gets no colour.
                    val modifier = Modifier.fillMaxWidth().padding(40.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emits the box's layout node inline.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    CircularProgressIndicator()
                    composer.endNode()
                }
            }
            else -> {
                // Serves index 29 and any unknown value. Under the usual mask test, it shows an
                // ErrorMessage with no action label or handler.
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    EmptyState("Aucune offre pour l'instant", "Revenez bientôt : de nouvelles opportunités sont publiées chaque semaine.")
                }
            }
        }

        // Every path ends here, including those where only composer.P() ran.
        return Unit
    }

    /**
     * Thirty shared instances, one for each index from 0 to 29. Because [loaded] is fixed at
     * construction, each instance always runs the same branch.
     */
    companion object {
        @JvmField val SearchButton = ComposableLambdas(0)
        @JvmField val UpdateInfoCard = ComposableLambdas(1)
        @JvmField val ViewAllTutoringButton = ComposableLambdas(2)
        @JvmField val ExchangeMessagesList = ComposableLambdas(3)
        @JvmField val ReadAllButton = ComposableLambdas(4)
        @JvmField val DownloadPdfButton = ComposableLambdas(5)
        @JvmField val CheckPageButton = ComposableLambdas(6)
        @JvmField val CompleteProfileButton = ComposableLambdas(7)
        @JvmField val ForgotPasswordButton = ComposableLambdas(8)
        @JvmField val CreateAccountPrompt = ComposableLambdas(9)
        @JvmField val BackToLoginButton = ComposableLambdas(10)
        @JvmField val LoginPrompt = ComposableLambdas(11)
        @JvmField val NoEmailUsePhoneButton = ComposableLambdas(12)
        @JvmField val MyLibraryButton = ComposableLambdas(13)
        @JvmField val ListItemButton = ComposableLambdas(14)
        @JvmField val SeeMoreButton = ComposableLambdas(15)
        @JvmField val ReadExcerptButton = ComposableLambdas(16)
        @JvmField val BooksList = ComposableLambdas(17)
        @JvmField val SeeMoreBooksButton = ComposableLambdas(18)
        @JvmField val TutoringSheetButton = ComposableLambdas(19)
        @JvmField val AskQuestionButton = ComposableLambdas(20)
        @JvmField val FirstPartButton = ComposableLambdas(21)
        @JvmField val TryFreeButton = ComposableLambdas(22)
        @JvmField val CertificatesButton = ComposableLambdas(23)
        @JvmField val AlreadyRegisteredPrompt = ComposableLambdas(24)
        @JvmField val VerticalSpacer24 = ComposableLambdas(25)
        @JvmField val LoadingIndicatorItem = ComposableLambdas(26)
        /**
         * Index 27 draws a q.r_2.a element built from a background and a stored click handler, and
         * it reads neither p1 nor p3.
         */
        @JvmField val AnimatedFadeContent = ComposableLambdas(27)
        @JvmField val DefaultLoadingItem = ComposableLambdas(28)
        /**
         * Index 29 has no branch of its own, so this instance reaches the else case in invoke.
         */
        @JvmField val NoOffersMessage = ComposableLambdas(29)
    }
}
