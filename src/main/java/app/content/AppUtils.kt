/*
 * Static helpers that the screens and text code call without an instance: a credential exception
 * mapper, file download and content-URI lookups, JSON parsing of a user, a text layout width and
 * height chooser, hit and range helpers over text layouts, small cursor-based number parsers, and
 * pointer centroid math, followed by the Compose screens and cards built on them. Screens keep
 * their state in remembered holders or in the shared MenuState, Session and AppState objects, and
 * they pass that state to action objects such as ChapterActions, ProfileActions, SearchParts and
 * SheetActions, which read and write it. ChapterScreen opens SearchResults as a bottom sheet while
 * its sheetRequest state holds a value and closes it by setting that state back to null.
 * measureCombinedRange is built on measureRange and calculateCentroidSize on calculateCentroid,
 * while parseBoolean and parseFloat both call skipWhitespace and share one position cursor across
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
package app.content

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.io.IOException
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.text.TextGranularity
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.foundation.BorderStroke
import androidx.core.view.autofill.AutofillIdCompat
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.domerrors.*
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import androidx.credentials.internal.FrameworkClassParsingException
import app.compose.util.ComposeUtils
import app.json.JsonUtils
import app.ui.AppComponents
import app.books.IconFactory
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.UpdateStepContent
import app.ui.AppState
import app.books.AppTheme
import app.ui.RemoteImage
import app.ui.RequestContent
import app.ui.RequestState
import app.ui.rememberRequest
import app.ui.Toaster
import app.ui.VectorIcon
import app.screens.ChapterActions
import app.screens.MenuParts
import app.screens.MenuState
import app.screens.ProfileActions
import app.screens.ProfileForm
import app.screens.SearchParts
import app.screens.SessionActions
import app.screens.SheetActions

/**
 * Subclasses turn an untyped input into an Intent and turn a result Intent plus a result code back
 * into a value; every other member sits in the companion and needs no instance.
 */
abstract class AppUtils {

    /**
     * The input is typed Any?, so each subclass has to check or cast it itself.
     */
    abstract fun createIntent(context: Context, input: Any?): Intent

    /**
     * The intent may be null, so implementations have to handle a missing result Intent together
     * with the resultCode.
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?

    open fun getSynchronousResult(context: Context, input: Any?): androidx.activity.result.contract.ActivityResultContract.SynchronousResult<Any?>? {
        // The default gives no synchronous result; only subclasses that can answer without a
        // launch need to override it.
        return null
    }

    companion object {
        /** JSON helpers under this owner (ModalSheetContent, ApplyScreen): JsonUtils's. */
        fun array(key: String, json: JSONObject?) = app.json.JsonUtils.array(key, json)
        fun string(key: String, json: JSONObject?) = app.json.JsonUtils.string(key, json)
        fun getStringOrNull(key: String, json: JSONObject?) = app.json.JsonUtils.string(key, json)
        fun bool(key: String, json: JSONObject?) = app.json.JsonUtils.bool(key, json)
        fun obj(key: String, json: JSONObject?) = app.json.JsonUtils.obj(key, json)
        fun stringList(array: org.json.JSONArray) = app.json.JsonUtils.strings(array)
        fun checkIcon() = androidx.compose.material.icons.Icons.Filled.Check

        /**
         * Each type string that is accepted is this prefix followed by one DOM error name, for
         * example the prefix plus ABORT_ERROR.
         */
        private const val DOM_TYPE_PREFIX =
            "androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/androidx.credentials.TYPE_"

        /**
         * Compares the whole type string with the prefix plus each known error name and builds the
         * result as DomExceptionUtils.generateException does for the fallback's type, from the matching
         * DomError and the message. An unmatched type throws FrameworkClassParsingException, and the
         * catch turns that into a plain GetCredentialCustomException built from the raw type and
         * message, so every string produces a result.
         */
        fun toCredentialException(type: String, message: String?): GetCredentialException {
            return try {
                // This fallback is built on every call, before the match and even when a specific
                // branch is taken; each branch builds the same exception type with its own DomError.
                val fallback = GetPublicKeyCredentialDomException(UnknownError(), null)
                val exception: Exception = when (type) {
                    // Each branch passes the DomError subclass named by its type string;
                    // the order follows the type names.
                    DOM_TYPE_PREFIX + "ABORT_ERROR" -> GetPublicKeyCredentialDomException(AbortError(), message)
                    DOM_TYPE_PREFIX + "CONSTRAINT_ERROR" -> GetPublicKeyCredentialDomException(ConstraintError(), message)
                    DOM_TYPE_PREFIX + "DATA_CLONE_ERROR" -> GetPublicKeyCredentialDomException(DataCloneError(), message)
                    DOM_TYPE_PREFIX + "DATA_ERROR" -> GetPublicKeyCredentialDomException(DataError(), message)
                    DOM_TYPE_PREFIX + "ENCODING_ERROR" -> GetPublicKeyCredentialDomException(EncodingError(), message)
                    DOM_TYPE_PREFIX + "HIERARCHY_REQUEST_ERROR" -> GetPublicKeyCredentialDomException(HierarchyRequestError(), message)
                    DOM_TYPE_PREFIX + "IN_USE_ATTRIBUTE_ERROR" -> GetPublicKeyCredentialDomException(InUseAttributeError(), message)
                    DOM_TYPE_PREFIX + "INVALID_CHARACTER_ERROR" -> GetPublicKeyCredentialDomException(InvalidCharacterError(), message)
                    DOM_TYPE_PREFIX + "INVALID_MODIFICATION_ERROR" -> GetPublicKeyCredentialDomException(InvalidModificationError(), message)
                    DOM_TYPE_PREFIX + "INVALID_NODE_TYPE_ERROR" -> GetPublicKeyCredentialDomException(InvalidNodeTypeError(), message)
                    DOM_TYPE_PREFIX + "INVALID_STATE_ERROR" -> GetPublicKeyCredentialDomException(InvalidStateError(), message)
                    DOM_TYPE_PREFIX + "NAMESPACE_ERROR" -> GetPublicKeyCredentialDomException(NamespaceError(), message)
                    DOM_TYPE_PREFIX + "NETWORK_ERROR" -> GetPublicKeyCredentialDomException(NetworkError(), message)
                    DOM_TYPE_PREFIX + "NO_MODIFICATION_ALLOWED_ERROR" -> GetPublicKeyCredentialDomException(NoModificationAllowedError(), message)
                    DOM_TYPE_PREFIX + "NOT_ALLOWED_ERROR" -> GetPublicKeyCredentialDomException(NotAllowedError(), message)
                    DOM_TYPE_PREFIX + "NOT_FOUND_ERROR" -> GetPublicKeyCredentialDomException(NotFoundError(), message)
                    DOM_TYPE_PREFIX + "NOT_READABLE_ERROR" -> GetPublicKeyCredentialDomException(NotReadableError(), message)
                    DOM_TYPE_PREFIX + "NOT_SUPPORTED_ERROR" -> GetPublicKeyCredentialDomException(NotSupportedError(), message)
                    DOM_TYPE_PREFIX + "OPERATION_ERROR" -> GetPublicKeyCredentialDomException(OperationError(), message)
                    DOM_TYPE_PREFIX + "OPT_OUT_ERROR" -> GetPublicKeyCredentialDomException(OptOutError(), message)
                    DOM_TYPE_PREFIX + "QUOTA_EXCEEDED_ERROR" -> GetPublicKeyCredentialDomException(QuotaExceededError(), message)
                    DOM_TYPE_PREFIX + "READ_ONLY_ERROR" -> GetPublicKeyCredentialDomException(ReadOnlyError(), message)
                    DOM_TYPE_PREFIX + "SECURITY_ERROR" -> GetPublicKeyCredentialDomException(SecurityError(), message)
                    DOM_TYPE_PREFIX + "SYNTAX_ERROR" -> GetPublicKeyCredentialDomException(SyntaxError(), message)
                    DOM_TYPE_PREFIX + "TIMEOUT_ERROR" -> GetPublicKeyCredentialDomException(TimeoutError(), message)
                    DOM_TYPE_PREFIX + "TRANSACTION_INACTIVE_ERROR" -> GetPublicKeyCredentialDomException(TransactionInactiveError(), message)
                    DOM_TYPE_PREFIX + "UNKNOWN_ERROR" -> GetPublicKeyCredentialDomException(UnknownError(), message)
                    DOM_TYPE_PREFIX + "VERSION_ERROR" -> GetPublicKeyCredentialDomException(VersionError(), message)
                    DOM_TYPE_PREFIX + "WRONG_DOCUMENT_ERROR" -> GetPublicKeyCredentialDomException(WrongDocumentError(), message)
                    else -> throw FrameworkClassParsingException()
                }
                // The value is cast to GetCredentialException; a ClassCastException here is not caught,
                // because the catch handles only FrameworkClassParsingException.
                exception as GetCredentialException
            } catch (e: FrameworkClassParsingException) {
                // For example, the prefix plus FOO_ERROR ends up here, and the full string becomes
                // the type.
                androidx.credentials.exceptions.GetCredentialCustomException(type, message)
            }
        }

        /**
         * Enqueues a DownloadManager request that shows a completion notification, then confirms
         * with a toast. Any exception thrown while the request is built or enqueued is replaced by
         * a generic failure toast and is not rethrown.
         */
        @JvmStatic
        fun downloadFile(ctx: Context, url: String, name: String) {
            try {
                val request = DownloadManager.Request(Uri.parse(url)).setTitle(name).setDescription("Edupoint").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // The auth token is only sent to the app's own API host, with or without "www."
                if (ApiClient.isSiteUrl(url)) { ApiClient.authToken?.let { request.addRequestHeader("Authorization", "Bearer $it") } }
                // From API 29 the file goes to the public Downloads folder, inside an app
                // subfolder. Earlier versions write to the app-specific external Downloads
                // directory under the bare name.
                if (Build.VERSION.SDK_INT >= 29) request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Edupoint/$name") else request.setDestinationInExternalFilesDir(ctx, Environment.DIRECTORY_DOWNLOADS, name)
                // The id that enqueue returns is discarded, so this method cannot follow or cancel
                // the download, and the toast only confirms that the request was queued.
                val manager = ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager; manager.enqueue(request); Toaster.show("Téléchargement lancé : $name")
            } catch (e: Exception) { Toaster.show("Téléchargement impossible.") }
        }

        /**
         * The ampersand has to be replaced first; otherwise the & inside an already produced &lt;
         * would be escaped again into &amp;lt;. Single quotes are left unchanged.
         */
        fun escapeHtml(text: String): String { return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") }

        /**
         * The name comes from column 0 of the first cursor row. A null cursor, an empty cursor or
         * a null value keeps the default name, and a null MIME type falls back to a generic binary
         * type. cursor.use closes the cursor even when reading throws.
         */
        @JvmStatic
        fun getFileInfo(ctx: Context, uri: Uri): Pair<String, String> { var name = "fichier"; val cursor = ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null); cursor?.use { if (it.moveToFirst()) { val string = it.getString(0); if (string != null) name = string } }; val mime = ctx.contentResolver.getType(uri) ?: "application/octet-stream"; return Pair(name, mime) }

        /**
         * Produces a packed value through Constraints(...) from a width chosen using softWrap, overflow
         * and the incoming constraints, and from a height limited both by maxAllowedForSize of that width
         * and by the incoming height.
         */
        fun calculateLayout(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
            // The width becomes Int.MAX_VALUE when soft wrap is off and the overflow is not Ellipsis,
            // or when the constraints have no bounded width; in every other case it is their maxWidth
            // of the constraints.
            var maxWidth = if ((!softWrap && !(TextOverflow(overflow) == TextOverflow.Ellipsis)) || !Constraints(constraints).hasBoundedWidth) Int.MAX_VALUE else Constraints(constraints).maxWidth

            // Without a fixed width, wrap to the intrinsic width within the allowed range
            if (Constraints(constraints).minWidth != maxWidth) {
                // The result of ceilToIntPx for the intrinsic width is clamped between minWidth of the
                // constraints and the current maximum: 500 in a range of 0..300 gives 300, and 180
                // stays 180. coerceIn throws if the lower bound exceeds the upper one.
                maxWidth = maxIntrinsicWidth.ceilToIntPx().coerceIn(Constraints(constraints).minWidth, maxWidth)
            }

            val maxHeight = Constraints(constraints).maxHeight
            // Math.min(0, 262142) is always 0, so the minimum width passed on is 0.
            val minWidth = Math.min(0, 262142)
            // A finite width is capped at 262142, so 300000 becomes 262142 while 1000 stays 1000;
            // an unbounded width stays unbounded.
            val cappedWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // When the width is unbounded, maxAllowedForSize (inlined) receives the minimum width, which is 0,
            // instead of Int.MAX_VALUE.
            val heightLimit = (if (cappedWidth == Int.MAX_VALUE) minWidth else cappedWidth).let { if (it < 8191) 262142 else if (it < 32767) 65534 else if (it < 65535) 32766 else if (it < 262143) 8190 else throw IllegalArgumentException("Can't represent a size of $it in Constraints") }
            // An unbounded incoming height keeps the result unbounded; otherwise the smaller of
            // the two limits is used.
            val cappedHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else Int.MAX_VALUE

            return Constraints(minWidth, cappedWidth, Math.min(heightLimit, 0), cappedHeight).value
        }

        /**
         * Returns null when the object is null or when JsonUtils.optInt yields 0 for id. name and role
         * fall back to empty strings when JsonUtils.optString gives null, while email, phone and avatar stay
         * nullable.
         */
        fun parseUser(json: JSONObject?): User? { if (json == null || JsonUtils.optInt(json, "id", 0) == 0) return null; return User(JsonUtils.optInt(json, "id", 0), JsonUtils.optString("name", json) ?: "", JsonUtils.optString("email", json), JsonUtils.optString("phone", json), JsonUtils.optString("avatar", json), JsonUtils.optString("role", json) ?: "", JsonUtils.optBoolean("is_mentor", json), JsonUtils.optBoolean("profile_complete", json)) }

        /**
         * View.autofillId exists only from API 26, so older devices get null; the id is wrapped
         * through AutofillIdCompat.toAutofillIdCompat.
         */
        fun getAutofillInfo(view: View): AutofillIdCompat? { return if (Build.VERSION.SDK_INT >= 26) { val autofillId = view.autofillId; AutofillIdCompat.toAutofillIdCompat(autofillId) } else { null } }

        /**
         * android.text.EmojiConsistency is looked up by reflection, so the call also runs where
         * that class is missing. Any throwable, a null result or any element that is not an
         * IntArray gives an empty set, so callers see either a set of IntArray elements only or
         * nothing at all.
         */
        fun loadEmojiConsistencySet(): Set<*> { return try { val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null) ?: return Collections.emptySet<Any>(); val set = result as Set<*>; for (item in set) { if (item !is IntArray) return Collections.emptySet<Any>() }; set } catch (e: Throwable) { Collections.emptySet<Any>() } }

        /**
         * Takes the line index for the coordinate returned by Offset.y. It returns -1 when that
         * coordinate falls outside the line's getLineTop..getLineBottom span, or when the coordinate from Offset.x falls
         * below 0 or beyond paragraph.width, with each bound widened by the slop. A null configuration
         * means a slop of 0. With slop 8 and a line from 100 to 140, 95 still hits the line and 90
         * gives -1.
         */
        fun findLineAt(paragraph: androidx.compose.ui.text.MultiParagraph, position: Long, viewConfiguration: ViewConfiguration?): Int { val slop = viewConfiguration?.handwritingGestureLineMargin ?: 0f; val lineIndex = paragraph.getLineForVerticalPosition(Offset(position).y); return if (Offset(position).y < paragraph.getLineTop(lineIndex) - slop || Offset(position).y > paragraph.getLineBottom(lineIndex) + slop || Offset(position).x < -slop || Offset(position).x > paragraph.width + slop) -1 else lineIndex }

        /**
         * Follows the node chain from layoutNode.nodes.head along child links. For every node whose kindSet
         * has bit 8 set, it searches that node and the children below it depth first for a
         * SemanticsModifierNode whose shouldMergeDescendantSemantics is true, and the first such node ends the whole search. Returns null when nothing
         * matches.
         */
        fun findDrawNode(layoutNode: LayoutNode): SemanticsModifierNode? {
            var node: Modifier.Node? = layoutNode.nodes.head as Modifier.Node
            var found: Modifier.Node? = null
            // The !! throws if the chain head is null. If the head's aggregateChildKindSet lacks bit 8, nothing is
            // searched and the result is null.
            if ((node!!.aggregateChildKindSet and 8) != 0) {
                outer@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: Modifier.Node? = node
                        // The stack is allocated only when a node has more than one child with bit
                        // 8, so a chain of single children is walked without any allocation.
                        var stack: MutableVector<Modifier.Node>? = null
                        while (current != null) {
                            // A SemanticsModifierNode that does not merge descendants is not descended into, and the walk
                            // moves on to the next entry taken from the stack.
                            if (current is SemanticsModifierNode) {
                                if (current.shouldMergeDescendantSemantics) { found = current; break@outer }
                            } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                // The children of a DelegatingNode start at delegate and are linked through child.
                                var child: Modifier.Node? = current.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            if (current != null) { stack.add(current); current = null }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                // With exactly one matching child the walk descends without
                                // touching the stack; with no matching child or several, the next
                                // node comes from DelegatableNodeKt.pop (private, inlined) applied to the stack.
                                if (count == 1) continue
                            }
                            current = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
                        }
                    }
                    // The aggregateChildKindSet bit 8 check ends the outer walk as soon as it is clear, so later nodes
                    // in the chain are never visited.
                    if ((node.aggregateChildKindSet and 8) == 0) break
                    node = node.child
                }
            }
            return found as SemanticsModifierNode?
        }

        /**
         * Creates one k1.a_2 per view the first time and stores it in the view's tag under a fixed
         * resource id, so later calls on the same view return that same instance. A tag of any
         * other type under that id is replaced.
         */
        fun getViewTagState(view: View): androidx.customview.poolingcontainer.PoolingContainerListenerHolder { var state = view.getTag(2131230790) as? androidx.customview.poolingcontainer.PoolingContainerListenerHolder; if (state == null) { state = androidx.customview.poolingcontainer.PoolingContainerListenerHolder(); view.setTag(2131230790, state) }; return state }

        /**
         * Returns TextRange.Zero while there is no layout result or no container coordinates yet. Otherwise
         * it translates the range by the container's screenToLocal(Offset.Zero) and asks getRangeForRect
         * for a packed value at the given granularity.
         */
        fun measureRange(layoutState: LegacyTextFieldState, targetRange: Rect, granularity: TextGranularity): Long { val layoutResult = layoutState.layoutResult?.value?.multiParagraph; val containerCoords = layoutState.layoutCoordinates; val adjustment = TextInclusionStrategy.ContainsCenter; if (layoutResult == null || containerCoords == null) return TextRange.Zero.packedValue; return layoutResult.getRangeForRect(targetRange.translate(containerCoords.screenToLocal(Offset.Zero)), granularity, adjustment).packedValue }

        /**
         * withFocusable and withFocusClip differ only in the last flag they pass, together with
         * the scroll state, to androidx.compose.foundation.e_2.
         */
        fun withFocusable(q: Modifier, c: ScrollState): Modifier { return q.then(androidx.compose.foundation.ScrollSemanticsElement(c, false, null, true, false)) }
        /**
         * ProfileScreen uses this variant for its scrolling form.
         */
        fun withFocusClip(q: Modifier, c: ScrollState): Modifier { return q.verticalScroll(c) }

        /**
         * Accepts the seven Unicode punctuation categories, such as '-' (a dash) or '«' (an
         * initial quote); symbols such as '+' or '$' return false.
         */
        fun isPunctuation(codePoint: Int): Boolean { val type = Character.getType(codePoint); return type == Character.CONNECTOR_PUNCTUATION.toInt() || type == Character.DASH_PUNCTUATION.toInt() || type == Character.END_PUNCTUATION.toInt() || type == Character.FINAL_QUOTE_PUNCTUATION.toInt() || type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() || type == Character.OTHER_PUNCTUATION.toInt() || type == Character.START_PUNCTUATION.toInt() }
        /**
         * Character.isWhitespace returns false for code point 160, so it is checked separately.
         */
        fun isWhitespaceOrNbsp(codePoint: Int): Boolean { return Character.isWhitespace(codePoint) || codePoint == 160 }
        /**
         * Whitespace and 160 count, except the paragraph and line separators and code point 10: a
         * tab (9) gives true, and '\n' gives false.
         */
        fun isWhitespaceExceptNewline(codePoint: Int): Boolean { if (isWhitespaceOrNbsp(codePoint)) { val type = Character.getType(codePoint); if (type != Character.PARAGRAPH_SEPARATOR.toInt() && type != Character.LINE_SEPARATOR.toInt() && codePoint != 10) return true }; return false }

        /**
         * The returned list is immutable, so any attempt to add to it or set an element throws.
         */
        fun singletonListOf(element: Any?): List<Any?> { return Collections.singletonList(element) }

        /**
         * Skips separators, then reads one character and advances past it. Only '1' means true, so
         * '0', 't' and "true" all read as false. At least one character must remain at pos, or
         * indexing throws.
         */
        fun parseBoolean(length: Int, s: String, pos: Ref.IntRef): Boolean { skipWhitespace(length, s, pos); val ch = s[pos.element]; pos.element++; return ch == '1' }

        /**
         * Consumes an optional sign, digits with at most one '.', and exponent markers, then
         * parses the consumed slice, leaving pos just after it so the next call continues from
         * there. For "1.5e-3,2" it consumes 1.5e-3, returns 0.0015 and leaves pos on the comma.
         * For "1.2.3" the second '.' stops it at 1.2. A slice that does not parse returns 0 but
         * still advances pos.
         */
        fun parseFloat(length: Int, s: String, pos: Ref.IntRef): Float {
            skipWhitespace(length, s, pos)
            val start = pos.element
            // A sign is consumed only at the very start of the number.
            if (start < length && (s[start] == '-' || s[pos.element] == '+')) pos.element++
            var hasDecimal = false
            while (true) {
                val index = pos.element
                if (index >= length) break
                val ch = s[index]
                if (Character.isDigit(ch)) { pos.element++; continue }
                if (ch == '.' && !hasDecimal) { pos.element++; hasDecimal = true; continue }
                // After an 'e' or 'E' the cursor steps onto the next character. A sign there is
                // skipped as well, while any other character is checked again by the loop. An 'e'
                // that ends the string is left unconsumed.
                if (ch != 'e' && ch != 'E') break
                val next = pos.element + 1
                if (next >= length) break
                pos.element = next
                if (s[next] != '-' && s[pos.element] != '+') continue
                pos.element++
            }
            val numStr = s.substring(start, pos.element)
            return numStr.toFloatOrNull() ?: 0f
        }

        /**
         * Space, comma, newline and tab all count as separators, so "1, 2" and "1 2" read the
         * same; a carriage return is not skipped.
         */
        fun skipWhitespace(length: Int, s: String, pos: Ref.IntRef) { while (pos.element < length && (s[pos.element] == ' ' || s[pos.element] == ',' || s[pos.element] == '\n' || s[pos.element] == '\t')) pos.element++ }

        /**
         * Copies in chunks of 8192 chars until read returns -1; a read of 0 simply loops again.
         * The reader is not closed here, so closing it stays with the caller.
         */
        @Throws(IOException::class)
        fun readFully(reader: Reader): String { val stringWriter = StringWriter(); val carr = CharArray(8192); var read = reader.read(carr); while (read >= 0) { stringWriter.write(carr, 0, read); read = reader.read(carr) }; return stringWriter.toString() }

        @Composable fun rememberSearchState(): ScrollState {
            // ScrollState.Saver lets the offset survive saved-state restoration, and the scroll
            // starts at 0.
            return rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }
        }

        /**
         * An index at or beyond the array size is ignored instead of throwing; a negative index
         * still throws.
         */
        fun clearElement(index: Int, array: Array<Any?>) { if (index < array.size) { array[index] = null } }

        @JvmStatic
        @Composable fun CourseCard(icon: ImageVector, title: String, background: Brush, onClick: () -> Unit) {
            Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(background).clickable(onClick = onClick).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 0x33FFFFFF is white at roughly 20% alpha, which gives a translucent icon tile
                // over any brush.
                Box(modifier = Modifier.size(36.dp).clip(RoundedCornerShape(12.dp)).background(Color(0x33FFFFFF)), contentAlignment = Alignment.Center) {
                    VectorIcon(icon, 20.dp, Color.White)
                }
                Spacer(Modifier.width(12.dp))
                // weight(1f) lets the title take the free width, which keeps the chevron at the
                // end of the row.
                Text(text = title, modifier = Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.SemiBold)
                VectorIcon(IconFactory.loadIcon("chev-r", "M9 5l7 7-7 7", 2.5f), 16.dp, Color.White)
            }
        }

        /**
         * Returning Nothing lets callers use this call where an expression is expected.
         */
        fun throwIllegalArgument(label: String): Nothing { throw IllegalArgumentException(label) }

        /**
         * Wraps the color Long in SolidColor before handing it, with the width, to BorderStroke.
         */
        fun createSolidBorder(strokeWidth: Float, color: Long): BorderStroke { return BorderStroke(strokeWidth.dp, SolidColor(Color(color.toULong()))) }

        fun throwIllegalState(message: String): Nothing { throw IllegalStateException(message) }

        /**
         * Loads the chapter and its course through e2.q_2.W keyed by path, then shows either an
         * error panel or the chapter body. SearchResults is laid over the screen while
         * sheetRequest holds a request, and ChapterBody receives sheetRequest so that it can set
         * it.
         */
        /** [ChapterScreen] in the order Java restart lambdas call it (DispatchAction 0): the composable run in its compiled form. */
        @JvmStatic
        fun ChapterScreen(chapterId: Int, changed: Int, composer: androidx.compose.runtime.Composer, slug: String) {
            val body: @Composable (String) -> Unit = { ChapterScreen(chapterId, it) }
            (body as androidx.compose.runtime.internal.ComposableLambda).invoke(slug, composer, changed and 1)
        }

        @Composable fun ChapterScreen(chapterId: Int, slug: String) {
            val context = LocalContext.current
            val chapterState: RequestState = rememberRequest("app/chapitre/$chapterId")
            val sheetRequest = remember { mutableStateOf<Tp?>(null) }
            val dark = AppTheme.isDarkTheme()
            val backgroundArgb = MaterialTheme.colorScheme.background.toArgb()
            val textArgb = MaterialTheme.colorScheme.onBackground.toArgb()
            val courseJson = rememberRequest("app/apprendre/$slug").data()
            // The course is parsed only after its JSON has arrived; until then course and
            // currentChapterId are both null.
            val course: Plan? = if (courseJson != null) ComposeUtils.parseCourseProgress(courseJson) else null
            val currentChapterId = course?.findNextChapter()?.id
            // The target is recomputed only when course or slug changes, so the value given to the
            // actions stays the same across recompositions.
            val openTarget = remember(course, slug) { ChapterActions.opener(course, slug) }
            Column(modifier = Modifier.fillMaxSize()) {
                val chapterJson = chapterState.data()
                // Until the chapter JSON arrives, the header shows the generic chapter label.
                AppComponents.ScreenHeader(if (chapterJson != null) parseChapter(chapterJson).title else "Chapitre")
                // The error panel appears only when there is an error and no data, so data loaded
                // earlier stays on screen despite a later error.
                if (chapterState.error() != null && chapterState.data() == null) {
                    val error = chapterState.error()!!
                    // The server reports the end of the free preview in its error message
                    val previewEnded = error.contains("aperçu gratuit")
                    // The keys include whether the course has loaded, so the action runs again
                    // once the course arrives after the error.
                    LaunchedEffect(previewEnded, course != null) { ChapterActions.onPreviewEnded(previewEnded, course, openTarget) }
                    Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center) {
                        // Any other error is shown word for word as the title.
                        Text(text = if (previewEnded) "Vous avez terminé l'aperçu gratuit." else error, style = MaterialTheme.typography.titleMedium)
                        if (previewEnded) {
                            Spacer(Modifier.height(16.dp))
                            PrimaryButton("Continuer le tutorat", Modifier.fillMaxWidth()) { ChapterActions.continueTutoring(openTarget) }
                        }
                        Spacer(Modifier.height(16.dp))
                        SecondaryButton("Retour au sommaire") { ChapterActions.backToSummary() }
                        TextButton(onClick = { ChapterActions.openCourse(slug) }, content = ChapterActions.courseLinkLabel)
                    }
                } else {
                    RequestContent(chapterState) { data ->
                        ChapterActions.ChapterBody(data, dark, backgroundArgb, context, openTarget, textArgb, sheetRequest, currentChapterId, course, slug)
                    }
                }
            }
            // Reading sheetRequest.value here makes the screen recompose when it changes, which
            // shows or hides the sheet.
            val request = sheetRequest.value
            if (request != null) {
                // onOpen reloads the chapter before closing the sheet; onBack only closes it.
                SearchResults(list = request, onOpen = { chapterState.reload(); sheetRequest.value = null }, onBack = { sheetRequest.value = null })
            }
        }

        fun throwIllegalStateError(message: String): Nothing { throw IllegalStateException(message) }

        /**
         * Builds a Transition on the nullable Int target and cross-fades its states through
         * FilterChips, using each state itself as its key.
         */
        @Composable fun CourseItem(targetState: Int?, modifier: Modifier = Modifier, animationSpec: FiniteAnimationSpec<Float> = tween(), label: String, content: @Composable (Int?) -> Unit) {
            val transition = updateTransition(targetState, label)
            FilterChips(transition, modifier, animationSpec, content = content)
        }

        fun pairOf(first: Serializable, second: Any?): Pair<Serializable, Any?> { return Pair(first, second) }

        /**
         * Cross-fades between transition states. Each state still on screen stays in
         * currentlyVisible with a lambda in contentMap whose alpha animates to 1 for the target
         * and to 0 for the others, and all of them are drawn stacked in one Box. From state 1 to 2
         * the list is [1, 2] while 1 fades out, and it becomes [2] once the transition settles.
         */
        @Composable fun <T> FilterChips(transition: Transition<T>, modifier: Modifier = Modifier, animationSpec: FiniteAnimationSpec<Float> = tween(), contentKey: (T) -> Any? = { it }, content: @Composable (T) -> Unit) {
            // The list starts with the current state, so the first frame shows it without
            // animating.
            val currentlyVisible = remember { mutableStateListOf<T>().apply { add(transition.currentState) } }
            val contentMap = remember { mutableScatterMapOf<T, @Composable () -> Unit>() }
            // Once the transition settles, only the target state stays on screen
            if (transition.currentState == transition.targetState) {
                // Pruning happens only when the list differs from the single target, so a settled
                // recomposition does not clear contentMap and rebuild every lambda.
                if (currentlyVisible.size != 1 || currentlyVisible[0] != transition.targetState) {
                    currentlyVisible.removeAll { it != transition.targetState }
                    contentMap.clear()
                }
            }
            // A new target is appended, or an equal entry is replaced, and all lambdas are rebuilt
            // so that each one captures the current animationSpec and content.
            if (!contentMap.contains(transition.targetState)) {
                val index = currentlyVisible.indexOfFirst { it == transition.targetState }
                if (index == -1) currentlyVisible.add(transition.targetState) else currentlyVisible[index] = transition.targetState
                contentMap.clear()
                currentlyVisible.forEach { stateForContent ->
                    contentMap[stateForContent] = {
                        val alpha by transition.animateFloat(transitionSpec = { animationSpec }) { if (it == stateForContent) 1f else 0f }
                        Box(Modifier.graphicsLayer { this.alpha = alpha }) { content(stateForContent) }
                    }
                }
            }
            Box(modifier = modifier) {
                currentlyVisible.forEach { stateForContent ->
                    key(contentKey(stateForContent)) { contentMap[stateForContent]?.invoke() }
                }
            }
        }

        @Composable fun SmallLabel(text: String) {
            // Locale.ROOT makes the uppercasing independent of the device locale, so Turkish
            // devices, for example, get no dotted capital I.
            Text(text = text.uppercase(Locale.ROOT), modifier = Modifier.padding(top = 8.dp), color = AppTheme.currentColors().muted, fontSize = 12.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.2.sp)
        }

        @Suppress("UNCHECKED_CAST")
        @Composable fun ThemeProvider(content: @Composable (androidx.compose.foundation.lazy.layout.LazySaveableStateHolder) -> Unit) {
            val registry = LocalSaveableStateRegistry.current
            val holder = rememberSaveable(registry, saver = androidx.compose.foundation.lazy.layout.LazySaveableStateHolder.saver(registry) as Saver<androidx.compose.foundation.lazy.layout.LazySaveableStateHolder, Any>, init = { androidx.compose.foundation.lazy.layout.LazySaveableStateHolder(registry, emptyMap()) })
            CompositionLocalProvider(LocalSaveableStateRegistry provides holder) { content(holder) }
        }

        @Composable fun LifecycleEffect(key1: Any?, lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current, effects: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult) {
            // A new scope is created whenever key1 or the owner changes, and that restarts the
            // DisposableEffect below, which runs any cleanup still pending for the old scope.
            val scope = remember(key1, lifecycleOwner) { LifecycleResumePauseEffectScope(lifecycleOwner.lifecycle) }
            LifecycleObserverEffect(lifecycleOwner, scope, effects)
        }

        @Composable fun LifecycleObserverEffect(lifecycleOwner: LifecycleOwner, scope: LifecycleResumePauseEffectScope, effects: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult) {
            // effects runs on every ON_RESUME, and the result it returns is run on the next
            // ON_PAUSE. Disposal runs a result that is still pending, so a resumed screen that
            // leaves composition still gets its pause cleanup once.
            DisposableEffect(lifecycleOwner, scope) {
                var effectResult: LifecyclePauseOrDisposeEffectResult? = null
                val observer = LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_RESUME -> effectResult = scope.effects()
                        // Clearing effectResult after the pause keeps onDispose from running the
                        // same cleanup a second time.
                        Lifecycle.Event.ON_PAUSE -> { effectResult?.runPauseOrOnDisposeEffect(); effectResult = null }
                        else -> {}
                    }
                }
                // addObserver replays the lifecycle events up to the current state, so an owner
                // that is already resumed triggers ON_RESUME right away.
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer); effectResult?.runPauseOrOnDisposeEffect() }
            }
        }

        /**
         * Draws a side menu driven by the shared MenuState.open flag: a fading scrim, and a panel
         * that slides in from its negative full width and back out the same way.
         */
        @Composable fun MainMenu() {
            val colors = AppTheme.currentColors()
            val context = LocalContext.current
            val user = SessionManager.currentUser
            val snapshot = AppState.snapshot()
            val dark = AppTheme.isDarkTheme()
            // The handler is enabled only while the menu is open, so in other states the back
            // press goes to the screen below.
            BackHandler(enabled = MenuState.open.value) { MenuState.open.value = false }
            AnimatedVisibility(visible = MenuState.open.value, enter = fadeIn(), exit = fadeOut(), content = MenuParts.scrim)
            AnimatedVisibility(
                visible = MenuState.open.value,
                enter = slideInHorizontally { -it },
                exit = slideOutHorizontally { -it }
            ) {
                MenuParts.Panel(user, dark, colors, snapshot, context)
            }
        }

        /**
         * While the server offers a newer version, a panel at the bottom of the screen walks through
         * its download and install (UpdateStepContent, one phase per UpdateChecker.state).
         */
        @Composable fun sessionOverlay() {
            if (UpdateChecker.info.value == null) return
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            Box(modifier = Modifier.fillMaxSize().padding(16.dp).padding(bottom = 84.dp), contentAlignment = Alignment.BottomCenter) {
                Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(Color(0xFF1E3A8A)).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = "Une nouvelle version est disponible.", modifier = Modifier.padding(bottom = 12.dp), color = Color.White, fontWeight = FontWeight.SemiBold)
                    UpdateStepContent(context, scope).Content(UpdateChecker.state.value)
                }
            }
        }

        @Composable fun SessionRefresher() {
            // The Unit key makes the refresh run once when the composable enters composition, not
            // on every recomposition.
            LaunchedEffect(Unit) { SessionActions.refresh() }
        }

        /**
         * ProfileActions.load fills a remembered map and then sets loaded, which reveals the form.
         * The text fields and the establishment picker edit that map in place, and
         * ProfileActions.save receives the same map plus the saving flag that is also passed to
         * the button.
         */
        @Composable fun ProfileScreen() {
            val colors = AppTheme.currentColors()
            val scope = rememberCoroutineScope()
            // Keys such as last_name, middle_name and first_name index this map, and a missing key
            // shows as empty text.
            val fields = remember { mutableStateMapOf<String, String>() }
            val loaded = remember { mutableStateOf(false) }
            val saving = remember { mutableStateOf(false) }
            LaunchedEffect(Unit) { ProfileActions.load(fields, loaded) }
            Column(modifier = Modifier.fillMaxSize()) {
                val user = SessionManager.currentUser
                // A null user counts as complete, so neither the banner nor the back blocking
                // applies.
                val incomplete = user != null && !user.profileComplete
                // While registration is unfinished, back navigation is swallowed
                BackHandler(enabled = incomplete) { }
                AppComponents.ScreenHeader("Mon profil")
                Column(modifier = withFocusClip(Modifier.fillMaxSize(), rememberSearchState()).padding(horizontal = 16.dp).padding(bottom = 120.dp)) {
                    if (incomplete) {
                        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp).clip(RoundedCornerShape(18.dp)).background(AppTheme.GradientBrush).padding(14.dp)) {
                            Text(text = "DERNIÈRE ÉTAPE DE VOTRE INSCRIPTION", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.2.sp)
                            Text(text = "Votre nom complet, votre situation et votre établissement (choisi dans la liste). Une minute, puis vous continuez.", modifier = Modifier.padding(top = 4.dp), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                    Text(text = "Vos tuteurs, les auteurs des ouvrages et vos certificats utilisent ces informations.", modifier = Modifier.padding(bottom = 12.dp), color = colors.subtle)
                    if (loaded.value) {
                        Column(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(22.dp)).background(Color.White).padding(16.dp)) {
                            // Each field writes straight into the shared map, so save sees the
                            // latest text without any separate per-field state.
                            for ((fieldKey, label) in listOf("last_name" to "Nom *", "middle_name" to "Postnom", "first_name" to "Prénom *")) {
                                OutlinedTextField(
                                    value = fields[fieldKey] ?: "",
                                    onValueChange = { fields[fieldKey] = it },
                                    modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                                    label = { Text(text = label) },
                                    singleLine = true,
                                    colors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color(0xFF111827), unfocusedTextColor = Color(0xFF111827))
                                )
                            }
                            Spacer(Modifier.height(8.dp))
                            // The picker writes through the same callback shape, so its choice
                            // goes into the map under whatever key it passes.
                            ProfileForm.EstablishmentPicker(fields) { fieldKey, value -> fields[fieldKey] = value }
                        }
                        Spacer(Modifier.height(16.dp))
                        PrimaryButton("Enregistrer", Modifier.fillMaxWidth(), false, saving.value, false) { ProfileActions.save(fields, scope, saving) }
                    }
                }
            }
        }

        /**
         * Chooses the leading visual in order: the avatar when showAvatar is set, otherwise the
         * image when imageUrl is non-null, otherwise an empty placeholder tile. All three are
         * 46dp, so the titles line up.
         */
        @Composable fun ListRow(title: String, subtitle: String?, imageUrl: String?, avatarUrl: String, showAvatar: Boolean = false, onClick: () -> Unit) {
            val colors = AppTheme.currentColors()
            Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(colors.card).clickable(onClick = onClick).padding(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (showAvatar) {
                    AppComponents.Avatar(avatarUrl, title, 46.dp)
                } else if (imageUrl != null) {
                    RemoteImage(imageUrl, Modifier.size(46.dp).clip(RoundedCornerShape(10.dp)), ContentScale.Crop)
                } else {
                    Spacer(Modifier.size(46.dp).clip(RoundedCornerShape(10.dp)).background(colors.placeholder))
                }
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = title, color = colors.text, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    // A null or blank subtitle is skipped, so a row without one has no empty
                    // second line.
                    if (subtitle != null && subtitle.isNotBlank()) { Text(text = subtitle, color = colors.muted, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1) }
                }
            }
        }

        @JvmStatic @JvmName("BookCard")
        @Composable fun BookCard(icon: ImageVector, title: String, subtitle: String, background: Color, accent: Color, onClick: () -> Unit) {
            val colors = AppTheme.currentColors()
            Row(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(background).border(1.dp, colors.border, RoundedCornerShape(18.dp)).clickable(onClick = onClick).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The accent at 12% alpha tints the tile, while the icon itself uses the full
                // accent.
                Box(modifier = Modifier.size(36.dp).clip(RoundedCornerShape(12.dp)).background(accent.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
                    VectorIcon(icon, 20.dp, accent)
                }
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(text = title, color = colors.text, fontWeight = FontWeight.SemiBold)
                    Text(text = subtitle, color = colors.muted, fontSize = 12.sp)
                }
            }
        }

        /**
         * Every change of query restarts the keyed LaunchedEffect, which cancels the previous
         * SearchParts.search coroutine, so only the search for the latest query keeps running.
         * query, results and loading are the state that search shares with the UI.
         */
        @Composable fun SearchScreen() {
            val colors = AppTheme.currentColors()
            val query = remember { mutableStateOf("") }
            val results = remember { mutableStateOf<JSONObject?>(null) }
            val loading = remember { mutableStateOf(false) }
            val focusRequester = remember { FocusRequester() }
            val showSuggestions = remember { mutableStateOf(true) }
            // Focus is requested once on entry, so typing can start right away.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
            LaunchedEffect(query.value) { SearchParts.search(query, results, loading) }
            Column(modifier = Modifier.fillMaxSize()) {
                AppComponents.ScreenHeader("Rechercher")
                OutlinedTextField(
                    value = query.value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).focusRequester(focusRequester),
                    placeholder = SearchParts.placeholder,
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
                val data = results.value
                // The spinner appears only while loading with no earlier results; older results
                // stay visible during a new search.
                if (loading.value && data == null) {
                    Row(modifier = Modifier.fillMaxWidth().padding(24.dp), horizontalArrangement = Arrangement.Center) { CircularProgressIndicator() }
                } else if (query.value.trim().length < 2) {
                    Text(text = "Tapez au moins 2 lettres : par exemple « Python », « comptabilité », « Exetat ».", modifier = Modifier.padding(20.dp), color = colors.muted)
                    SearchParts.Suggestions(query, showSuggestions)
                } else if (data != null) {
                    val coursesArray = JsonUtils.array("courses", data)
                    // mapNotNull drops entries that are not JSON objects, since optJSONObject
                    // gives null for those.
                    val courses = (0 until coursesArray.length()).mapNotNull { coursesArray.optJSONObject(it) }
                    val tutorsArray = JsonUtils.array("tutors", data)
                    val tutors = (0 until tutorsArray.length()).mapNotNull { tutorsArray.optJSONObject(it) }
                    val booksArray = JsonUtils.array("books", data)
                    val books = (0 until booksArray.length()).mapNotNull { booksArray.optJSONObject(it) }
                    // The empty message is drawn above the list, which then has no items.
                    if (courses.isEmpty() && tutors.isEmpty() && books.isEmpty()) {
                        Text(text = "Aucun résultat pour « " + query.value.trim() + " ».", modifier = Modifier.padding(20.dp), color = colors.muted)
                    }
                    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        SearchParts.resultItems(this, tutors, courses, books)
                    }
                }
            }
        }

        @Composable fun UppercaseLabel(text: String) {
            // Same as SmallLabel apart from the start padding, the lighter weight and the wider
            // letter spacing.
            Text(text = text.uppercase(Locale.ROOT), modifier = Modifier.padding(start = 8.dp, bottom = 8.dp), color = AppTheme.currentColors().muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.5.sp)
        }

        /**
         * Runs the same depth-first search as findDrawNode but takes the first SemanticsModifierNode regardless
         * of merging. The !! throws when none exists, and layoutNode.collapsedSemantics must be non-null. The result is
         * built from the found node's node, the flag, the layout node and that config.
         */
        fun getPointerInputNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
            var node: Modifier.Node? = layoutNode.nodes.head as Modifier.Node
            var found: Modifier.Node? = null
            if ((node!!.aggregateChildKindSet and 8) != 0) {
                outer@ while (node != null) {
                    if ((node.kindSet and 8) != 0) {
                        var current: Modifier.Node? = node
                        var stack: MutableVector<Modifier.Node>? = null
                        while (current != null) {
                            if (current is SemanticsModifierNode) { found = current; break@outer }
                            if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                var child: Modifier.Node? = current.delegate
                                var count = 0
                                while (child != null) {
                                    if ((child.kindSet and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = child
                                        } else {
                                            if (stack == null) stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            if (current != null) { stack.add(current); current = null }
                                            stack.add(child)
                                        }
                                    }
                                    child = child.child
                                }
                                if (count == 1) continue
                            }
                            current = if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
                        }
                    }
                    if ((node.aggregateChildKindSet and 8) == 0) break
                    node = node.child
                }
            }
            val outerNode = (found!! as SemanticsModifierNode) as Modifier.Node
            val config = layoutNode.collapsedSemantics!!
            return SemanticsNode(outerNode.node, mergingEnabled, layoutNode, config)
        }

        @JvmStatic
        @Composable fun InfoRow(icon: ImageVector, label: String, value: String, onClick: () -> Unit) {
            val colors = AppTheme.currentColors()
            // The top padding comes before clip and clickable, so that 6dp gap lies outside the
            // click and ripple area, while the inner padding lies inside it.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp).clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                VectorIcon(icon, 16.dp, colors.text)
                Spacer(Modifier.width(8.dp))
                Text(text = label, modifier = Modifier.weight(1f), color = colors.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(text = value, color = colors.muted, fontSize = 13.sp)
            }
        }

        @OptIn(ExperimentalMaterial3Api::class)
        @JvmStatic @Composable fun SearchResults(list: Tp, onOpen: () -> Unit, onBack: () -> Unit) {
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            val message = remember { mutableStateOf("") }
            val pickedUri = remember { mutableStateOf<Uri?>(null) }
            val sending = remember { mutableStateOf(false) }
            val error = remember { mutableStateOf<String?>(null) }
            // Whatever value the launcher delivers replaces pickedUri.
            val launcher = rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri -> pickedUri.value = uri }
            // The sheet cannot be dismissed while a submission is running
            ModalBottomSheet(onDismissRequest = { if (!sending.value) onBack() }) {
                SheetActions.Content(list, launcher, scope, context, onOpen, message, pickedUri, error, sending)
            }
        }

        /**
         * The holder is cast to SaveableStateHolder, which throws for any other type, and the
         * item's saved state is tied to key rather than to index, so it follows the item when
         * positions change.
         */
        @Composable fun AnimatedItem(itemProvider: LazyLayoutItemProvider, saveableStateHolder: Any, index: Int, key: Any) {
            (saveableStateHolder as SaveableStateHolder).SaveableStateProvider(key) { itemProvider.Item(index, key) }
        }

        /**
         * Measures both ranges through measureRange and returns TextRange.Zero as soon as either result
         * is collapsed. Otherwise it joins the smaller of the two starts (high 32 bits) with the
         * larger of the two ends (low 32 bits) through TextRange(start, end), so a start packed as (5, 9) and an end
         * packed as (12, 20) give 5 and 20.
         */
        fun measureCombinedRange(layoutState: LegacyTextFieldState, start: Rect, end: Rect, granularity: TextGranularity): Long { val startRange = measureRange(layoutState, start, granularity); if (TextRange(startRange).collapsed) return TextRange.Zero.packedValue; val endRange = measureRange(layoutState, end, granularity); if (TextRange(endRange).collapsed) return TextRange.Zero.packedValue; val startOffset = (startRange shr 32).toInt(); val endOffset = (endRange and 0xffffffffL).toInt(); return TextRange(Math.min(startOffset, (endRange shr 32).toInt()), Math.max(endOffset, (startRange and 0xffffffffL).toInt())).packedValue }

        /**
         * Inside a line it compares layout.getBidiRunDirection at pos and at pos - 1. At the line start, or at
         * getLineEnd(lineIndex, false), it compares the paragraph and bidi run directions at pos instead, so pos - 1 is
         * never read across a line edge.
         */
        fun isWordBoundaryAt(layout: TextLayoutResult, pos: Int): Boolean { val lineIndex = layout.getLineForOffset(pos); return if (pos != layout.getLineStart(lineIndex) && pos != layout.getLineEnd(lineIndex, false)) layout.getBidiRunDirection(pos) != layout.getBidiRunDirection(pos - 1) else layout.getParagraphDirection(pos) != layout.getBidiRunDirection(pos) }

        /**
         * An empty or reversed selection gives 0 when fromStart and selEnd - selStart otherwise.
         * With selStart 10, selEnd 20 and fromStart, an offset of 5 returns 5 and an offset of 15
         * returns 15 - 10 = 5. With selStart 30, selEnd 35 and fromStart, an offset of 10 matches
         * neither test and returns 5.
         */
        fun clampOffset(offset: Int, selStart: Int, selEnd: Int, fromStart: Boolean): Int {
            if (selStart < selEnd) {
                if (if (!fromStart) selStart <= offset else selEnd - selStart > offset) return if (fromStart) offset else offset - selStart
                if (if (fromStart) selStart <= offset else selEnd - selStart > offset) return if (!fromStart) offset else offset - selStart
                if (!fromStart) return 0
            } else if (fromStart) {
                return 0
            }
            return selEnd - selStart
        }

        /**
         * Calls i() and sets g before checking f, so the reader is marked in both cases; when f is
         * 0 or less, the shared i2.b_2.h is returned instead of the reader.
         */
        fun finishOrEmpty(reader: kotlin.collections.builders.MapBuilder<*, *>): Map<*, *> {
            return reader.build()
        }

        /**
         * Adds up, through Offset.plus, the position (or previousPosition when useCurrent is false) of each change
         * whose pressed and previousPressed are both true, then passes the count and the sum to Offset.div. With no
         * qualifying change it returns the constant 9205357640488583168L, which
         * calculateCentroidSize checks for.
         */
        fun calculateCentroid(event: PointerEvent, useCurrent: Boolean): Long {
            val changes = event.changes as List<*>
            var total = 0L
            var count = 0
            for (i in 0 until changes.size) {
                val change = changes[i] as PointerInputChange
                if (change.pressed && change.previousPressed) { total = (Offset(total) + (if (useCurrent) change.position else change.previousPosition)).packedValue; count++ }
            }
            return if (count == 0) 9205357640488583168L else (Offset(total) / count.toFloat()).packedValue
        }

        fun calculateCentroidSize(event: PointerEvent, useCurrent: Boolean): Float {
            val centroid = calculateCentroid(event, useCurrent)
            // Both loops select the same changes, so once this check passes the count is at least
            // 1 and the final division never divides by zero.
            if (Offset(centroid) == Offset(9205357640488583168L)) return 0f
            val changes = event.changes as List<*>
            var distance = 0f
            var count = 0
            for (i in 0 until changes.size) {
                val change = changes[i] as PointerInputChange
                // Each qualifying change adds getDistance() of its position minus the centroid,
                // and the sum is then averaged, so values of 3 and 5 give 4.
                if (change.pressed && change.previousPressed) { distance += ((if (useCurrent) change.position else change.previousPosition) - Offset(centroid)).getDistance(); count++ }
            }
            return distance / count
        }
    }
}
