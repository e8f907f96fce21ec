/*
 * Provides an abstract word-boundary base class whose subclasses supply only forward and backward
 * boundary searches, plus a companion of independent static helpers. The helpers cover resolving
 * text-style defaults and packing text units into longs, mouse and touch text-selection gestures,
 * and hand-driven composables that open and close restart, replace and node groups on a Composer.
 * The rest covers window and permission checks, fonts and density, JSON parsing of books and
 * course progress, and a lazily built refresh icon. mouseSelection keeps its click count in a
 * ClickCounter passed across presses, and getRefreshIcon reuses the icon stored in
 * refreshIconCache after its first call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "ILLEGAL_RESTRICTED_SUSPENDING_FUNCTION_CALL")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
package app.compose.util

import app.ui.ActivityHelper
import com.pellador.app.MainActivity

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.text.TextUtils
import android.view.View
import android.view.Window

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.platform.LocalContext

import androidx.activity.compose.BackHandler

import androidx.compose.foundation.text.selection.visibleBounds

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import app.launch.RouteMapper
import kotlinx.coroutines.unboxState

import androidx.compose.ui.graphics.Shape

import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import app.content.AppUtils
import app.content.BookCard
import app.content.ChapterItem
import app.content.PartItem
import app.content.Plan
import app.content.SessionManager

import androidx.compose.ui.graphics.drawscope.Fill

import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeightAdjustmentHelperApi31
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.animation.ContentTransform
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.AndroidFontResolveInterceptor

import androidx.compose.ui.text.font.AndroidFontLoader

import androidx.compose.ui.unit.Density

import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.geometry.RoundRect

import androidx.compose.foundation.gestures.drag

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

import androidx.compose.foundation.text.selection.SelectionHandle

import app.json.JsonUtils

import app.launch.BackPressHandler
import app.launch.ContextInitializer
import app.launch.HomeLambdas
import androidx.compose.runtime.ExplicitGroupsComposable
import app.launch.NavigationEffect
import androidx.compose.runtime.NonRestartableComposable
import app.launch.ShowMessageEffect
import app.launch.UserStatusEffect
import app.launch.UserSyncEffect

import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

import androidx.compose.ui.text.input.TextFieldValue

import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.graphics.StrokeJoin

import java.util.ArrayList
import java.util.concurrent.CancellationException

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.statusBarsPadding

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.text.selection.MouseSelectionObserver

import androidx.compose.ui.node.ComposeUiNode

import androidx.core.app.NotificationManagerCompat

import org.json.JSONObject

import androidx.compose.ui.platform.ViewConfiguration

import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType

import androidx.compose.runtime.Updater
import androidx.compose.runtime.Composer
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.ui.graphics.vector.PathBuilder

import androidx.compose.runtime.changelist.Operation
import androidx.compose.runtime.changelist.Operations

import kotlinx.coroutines.internal.ScopeCoroutine

import app.books.AppTheme
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.screens.ScreenHelpers

import androidx.compose.ui.text.android.selection.SegmentFinder

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.foundation.text.selection.OffsetProvider
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager

import app.screens.SheetHost

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextGeometricTransform

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.SpanStyle

import androidx.compose.foundation.text.TextDragObserver

import androidx.compose.ui.Alignment
import androidx.compose.ui.materialize
import androidx.compose.ui.Modifier
import androidx.compose.foundation.background

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp

import androidx.core.view.WindowCompat
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.vector.DefaultFillType
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.currentComposer

/**
 * [WordBoundaryFinder] 抽象基类：子类实现 [findNextBoundary] 和 [findPreviousBoundary]，
 * 其余边界查询由这两个方法推导。伴生对象中另有文本、指针与界面相关的工具函数。
 */
abstract class ComposeUtils : SegmentFinder {

    /**
     * Returns a boundary position reached forward from offset, or -1 when none exists; every
     * forward query in this class relies on -1 meaning "no boundary".
     */
    abstract fun findNextBoundary(offset: Int): Int

    /**
     * Backward counterpart of findNextBoundary, using the same -1 convention for "no boundary";
     * previousWordStart and previousWordEnd are built on it.
     */
    abstract fun findPreviousBoundary(offset: Int): Int

    /**
     * Subclasses apply the two bar styles to window and view; the Boolean flags say whether the
     * status bar and the navigation bar are dark.
     */
    abstract fun setUpSystemBars(
        statusBarStyle: ActivityHelper,
        navigationBarStyle: ActivityHelper,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )

    /**
     * Does nothing by default, so a subclass overrides it only when it needs extra window setup.
     */
    open fun configureWindow(window: Window) {
        // 默认空实现
    }

    /**
     * A word start is taken to be exactly the previous boundary, so -1 passes straight through to
     * the caller.
     */
    override fun previousStartBoundary(offset: Int): Int = findPreviousBoundary(offset)

    override fun nextEndBoundary(offset: Int): Int = findNextBoundary(offset)

    /**
     * A boundary counts as a word end only if another boundary follows it: if findNextBoundary
     * gives 5 from 2 and 6 from 5, the result is 5; if it gives -1 from 5, the result is -1.
     */
    override fun nextStartBoundary(offset: Int): Int {
        val next = findNextBoundary(offset)
        if (next == -1) {
            return -1
        }
        // 其后再无边界时视为不存在
        return if (findNextBoundary(next) == -1) -1 else next
    }

    /**
     * Mirrors nextWordEnd backwards: the previous boundary is returned only when
     * findPreviousBoundary finds yet another boundary before it, otherwise -1.
     */
    override fun previousEndBoundary(offset: Int): Int {
        val previous = findPreviousBoundary(offset)
        if (previous == -1) {
            return -1
        }
        // 其前再无边界时视为不存在
        return if (findPreviousBoundary(previous) == -1) -1 else previous
    }

    companion object {
        @JvmField
        var cachedIconOne: ImageVector? = null

        @JvmField
        var cachedIconTwo: ImageVector? = null

        /**
         * Filled by the first getRefreshIcon call and returned as is afterwards; setting it back
         * to null makes the next call rebuild the icon.
         */
        @JvmField
        var refreshIconCache: ImageVector? = null

        // Values of library constants that are private there (SpanStyleKt, ParagraphStyleKt,
        // DragGestureDetectorKt), read from its bytecode.
        private val DefaultFontSize = 14.sp
        private val DefaultLetterSpacing = 0.sp
        private val DefaultBackgroundColor = Color.Transparent
        private val DefaultColorForegroundStyle = TextForegroundStyle.from(Color.Black)
        private val DefaultLineHeight = TextUnit.Unspecified
        private val mouseToTouchSlopRatio = 0.125.dp / 18.dp

        /** The Paint that applyFontVariations reuses on each thread. */
        private val threadLocalPaint = ThreadLocal<Paint>()

        /** The last platform locale list seen by resolveDefaults and the list built from it. */
        private object LocaleCache {
            val lock = Any()
            var lastPlatformLocaleList: LocaleList? = null
            var lastLocaleList: androidx.compose.ui.text.intl.LocaleList? = null
        }

        /** The click count that mouseSelection keeps across presses, with the previous press. */
        class ClicksCounter(val viewConfiguration: ViewConfiguration) {
            var clicks = 0
            var prevClick: PointerInputChange? = null
        }

        /** 所有指针的类型都为 2 时返回 true。 */
        @JvmStatic
        fun isMouseEvent(event: PointerEvent): Boolean {
            // An event with no changes yields true, because the loop never runs.
            val changes = event.changes
            for (index in 0 until changes.size) {
                // The first pointer whose type is not 2 ends the check with false.
                if (changes[index].type != PointerType.Mouse) {
                    return false
                }
            }
            return true
        }

        /** 判断选择手柄位置是否落在可见范围内。 */
        @JvmStatic
        fun isHandleVisible(state: TextFieldSelectionManager, isStartHandle: Boolean): Boolean {
            // Without a layout state or coordinates there is nothing to compare against, so the
            // handle counts as hidden.
            val layoutState = state.state ?: return false
            val coordinates = layoutState.layoutCoordinates ?: return false
            val bounds = coordinates.visibleBounds()
            val position = state.getHandlePosition(isStartHandle)
            val x = position.x
            // Both axes are checked with inclusive edges, so a handle lying exactly on the visible
            // border still counts as visible.
            if (bounds.left <= x && x <= bounds.right) {
                val y = position.y
                if (bounds.top <= y && y <= bounds.bottom) {
                    return true
                }
            }
            return false
        }

        /** 四个圆角的水平与垂直半径全部相同时返回 true。 */
        @JvmStatic
        fun hasUniformCorners(rect: RoundRect): Boolean {
            // Every radius component is compared with the top-left x radius: corners all (8,8)
            // give true, while a single (8,6) anywhere gives false.
            val topLeft = rect.topLeftCornerRadius
            if (topLeft.x == topLeft.y) {
                val topRight = rect.topRightCornerRadius
                if (topLeft.x == topRight.x && topLeft.x == topRight.y) {
                    val bottomRight = rect.bottomRightCornerRadius
                    if (topLeft.x == bottomRight.x && topLeft.x == bottomRight.y) {
                        val bottomLeft = rect.bottomLeftCornerRadius
                        if (topLeft.x == bottomLeft.x && topLeft.x == bottomLeft.y) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /** 类型位为 0 表示未指定的单位值。 */
        @JvmStatic
        fun isUnspecifiedUnit(value: Long): Boolean {
            // The mask covers bits 32 to 39, where packTextUnit stores the type, and ignores the
            // float bits below; 0L is unspecified, while toSpUnit(14) carries type 1 at bit 32 and
            // is specified.
            return (value and 0xff00000000L) == 0L
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // Linear blend weighted by fraction: lerp(10f, 20f, 0.25f) = 0.25·20 + 0.75·10 = 12.5;
            // fractions outside 0..1 extrapolate.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun lerp(fraction: Float, start: Int, stop: Int): Int {
            // The distance is scaled and rounded before being added to start: lerp(0.5f, 10, 20) =
            // 10 + round(5.0) = 15, and lerp(0.25f, 0, 3) = round(0.75) = 1.
            return start + Math.round((stop - start).toDouble() * fraction).toInt()
        }

        /** 高 32 位为单位类型，低 32 位为浮点数值的位模式。 */
        @JvmStatic
        fun packTextUnit(value: Float, type: Long): Long {
            // Float.toBits().toLong() sign-extends negative floats, so the mask is needed to keep
            // them out of the type bits: -1f becomes 0xFFFFFFFFBF800000 before masking and
            // 0xBF800000 after.
            return type or (value.toBits().toLong() and 0xffffffffL)
        }

        /** 为样式中未指定的各项填入默认值。 */
        @JvmStatic
        fun resolveDefaults(style: TextStyle, direction: LayoutDirection): TextStyle {
            // Each span attribute keeps its own value and is replaced only when unspecified, which
            // means null for reference attributes, the unspecified marker for unit longs and
            // HyphensHolder.unspecified for the foreground.
            val spanStyle = style.spanStyle
            val foreground = spanStyle.textForegroundStyle
            val defaultForeground = { DefaultColorForegroundStyle }
            val resolvedForeground =
                if (foreground == TextForegroundStyle.Unspecified) defaultForeground.invoke() as TextForegroundStyle else foreground
            val fontSize = spanStyle.fontSize
            // isUnspecifiedUnit decides whether the packed size is missing, and only then does the
            // default font size apply.
            val resolvedFontSize = if (isUnspecifiedUnit(fontSize.packedValue)) DefaultFontSize else fontSize
            val fontWeight = spanStyle.fontWeight
            val resolvedWeight = fontWeight ?: FontWeight.Normal
            val fontStyle = spanStyle.fontStyle
            // A missing font style resolves to holder value 0 and a missing synthesis to holder
            // value 1.
            val resolvedStyle = FontStyle(if (fontStyle != null) fontStyle.value else 0)
            val fontSynthesis = spanStyle.fontSynthesis
            val resolvedSynthesis = FontSynthesis(if (fontSynthesis != null) fontSynthesis.value else 1)
            val fontFamily = spanStyle.fontFamily
            val resolvedFamily = fontFamily ?: FontFamily.Default
            val featureSettings = spanStyle.fontFeatureSettings
            val resolvedFeatures = featureSettings ?: ""
            var letterSpacing = spanStyle.letterSpacing
            // Letter spacing follows the same unit check as font size.
            if (isUnspecifiedUnit(letterSpacing.packedValue)) {
                letterSpacing = DefaultLetterSpacing
            }
            val baselineShift = spanStyle.baselineShift
            // A missing baseline shift becomes a zero multiplier.
            val resolvedShift = BaselineShift(if (baselineShift != null) baselineShift.multiplier else 0.0f)
            val transform = spanStyle.textGeometricTransform
            val resolvedTransform = transform ?: TextGeometricTransform.None
            // Only when the span has no locale list is one built from the platform default list.
            val resolvedLocales = spanStyle.localeList ?: run {
                val cache = LocaleCache
                val platformList = LocaleList.getDefault()
                // Holding cache.lock keeps cachedList and lastList in step when several threads
                // resolve styles at once.
                synchronized(cache.lock) {
                    var cached = cache.lastLocaleList as androidx.compose.ui.text.intl.LocaleList?
                    // 平台语言列表变化时重建缓存
                    if (cached == null || platformList !== cache.lastPlatformLocaleList) {
                        val size = platformList.size()
                        val entries = ArrayList<Locale>(size)
                        for (index in 0 until size) {
                            val locale = platformList.get(index)
                            entries.add(Locale(locale))
                        }
                        cached = androidx.compose.ui.text.intl.LocaleList(entries)
                        cache.lastPlatformLocaleList = platformList
                        cache.lastLocaleList = cached
                    }
                    cached
                }
            }
            val background = spanStyle.background
            // A background equal to 16L is treated as unspecified and replaced by the default
            // background.
            val resolvedBackground = if (background == Color.Unspecified) DefaultBackgroundColor else background
            val decoration = spanStyle.textDecoration
            val resolvedDecoration = decoration ?: TextDecoration.None
            val shadow = spanStyle.shadow
            val resolvedShadow = shadow ?: Shadow.None
            val drawStyle = spanStyle.drawStyle
            val resolvedDrawStyle = drawStyle ?: Fill
            val platformSpanStyle = spanStyle.platformStyle
            val resolvedSpan = SpanStyle(
                resolvedForeground, resolvedFontSize, resolvedWeight, resolvedStyle, resolvedSynthesis, resolvedFamily,
                resolvedFeatures, letterSpacing, resolvedShift, resolvedTransform, resolvedLocales, resolvedBackground,
                resolvedDecoration, resolvedShadow, platformSpanStyle, resolvedDrawStyle,
            )
            val paragraph = style.paragraphStyle
            // An alignment equal to Int.MIN_VALUE is unspecified and resolves to 5.
            val textAlign = if (paragraph.textAlign == TextAlign.Unspecified) TextAlign.Start else paragraph.textAlign
            var textDirection = paragraph.textDirection
            // Direction value 3 resolves by the given direction's ordinal, with 0 giving 4 and 1
            // giving 5. Int.MIN_VALUE resolves the same way, with 0 giving 1 and 1 giving 2. Any
            // other stored value is kept, and any other ordinal throws UnexpectedBranchException.
            if (textDirection == TextDirection.Content) {
                textDirection = when (direction.ordinal) {
                    0 -> TextDirection.ContentOrLtr
                    1 -> TextDirection.ContentOrRtl
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (textDirection == TextDirection.Unspecified) {
                textDirection = when (direction.ordinal) {
                    0 -> TextDirection.Ltr
                    1 -> TextDirection.Rtl
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val lineHeight = paragraph.lineHeight
            // Line height uses the same unspecified-unit check as the span sizes.
            val resolvedLineHeight = if (isUnspecifiedUnit(lineHeight.packedValue)) DefaultLineHeight else lineHeight
            val indent = paragraph.textIndent
            val resolvedIndent = indent ?: TextIndent.None
            val lineBreak = paragraph.lineBreak
            // A line-break value of 0 means unset and is replaced by LineBreakValue.simple.
            val resolvedLineBreak = if (lineBreak == LineBreak.Unspecified) LineBreak.Simple else lineBreak
            val hyphens = paragraph.hyphens
            // Unspecified hyphens (Int.MIN_VALUE) resolve to 1.
            val resolvedHyphens = if (hyphens == Hyphens.Unspecified) Hyphens.None else hyphens
            val motion = paragraph.textMotion
            val resolvedMotion = motion ?: TextMotion.Static
            val platformParagraphStyle = paragraph.platformStyle
            val lineHeightStyle = paragraph.lineHeightStyle
            val resolvedParagraph = ParagraphStyle(
                textAlign, textDirection, resolvedLineHeight, resolvedIndent, platformParagraphStyle, lineHeightStyle,
                resolvedLineBreak, resolvedHyphens, resolvedMotion,
            )
            val platformStyle = style.platformStyle
            // The platform style is carried over as is; everything else in the result has been
            // filled in.
            return TextStyle(resolvedSpan, resolvedParagraph, platformStyle)
        }

        @JvmStatic
        fun roundToInt(value: Float): Int {
            // NaN is rejected here because Math.round would quietly turn it into 0; other values
            // round half up, so 2.5f gives 3 and -2.5f gives -2.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            // API 35 and API 30 each take their own compat path. Older versions edit the decor
            // view's systemUiVisibility, clearing the 0x700 bits when the decor fits the system
            // windows and setting them otherwise, and they keep all other bits.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 35) {
                WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
            } else if (sdk >= 30) {
                WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
            } else {
                val decorView = window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                decorView.systemUiVisibility =
                    if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
            }
        }

        /** API 26+ 上把可变字体设置应用到字体上。 */
        @JvmStatic
        fun applyFontVariations(typeface: Typeface?, settings: FontVariation.Settings, context: Context): Typeface? {
            var result = typeface
            // The typeface is returned unchanged below API 26, when it is null, or when there are
            // no variation settings.
            if (Build.VERSION.SDK_INT >= 26) {
                if (result != null) {
                    val entries = settings.settings
                    if (!entries.isEmpty()) {
                        val paintCache = threadLocalPaint
                        // The Paint kept in paintCache is reused, and one is created and stored
                        // only on first use, so repeated calls don't allocate a new Paint.
                        var paint = paintCache.get() as Paint?
                        if (paint == null) {
                            paint = Paint()
                            paintCache.set(paint)
                        }
                        paint.typeface = result
                        // The context's density goes to the entry formatter that JsonHelpers.join
                        // uses to turn the settings into one string.
                        val density = densityOf(context)
                        paint.setFontVariationSettings(
                            entries.joinToString(transform = { "'${it.axisName}' ${it.toVariationValue(density)}" }),
                        )
                        // The varied typeface is read back from the paint after the settings
                        // string has been applied to it.
                        result = paint.typeface
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun pushIntArgument(operations: Operations, index: Int, value: Int) {
            // Each argument index owns one bit of pushedIntMask, so pushing the same index twice
            // reports a runtime error that names the parameter. The index must stay below 32,
            // because Kotlin masks the shift distance to 5 bits.
            // The top operation's int arguments fill the last intCount slots: with intArgsSize 5,
            // intCount 2 and index 1, the value lands in slot 4.
            Operations.WriteScope(operations).setInt(Operation.IntParameter(index), value)
        }

        @JvmStatic
        fun pushObjectArgument(operations: Operations, index: Int, value: Any?) {
            // Uses the same slot rule as pushIntArgument, applied to the object argument array and
            // pushedObjectMask.
            Operations.WriteScope(operations).setObject(Operation.ObjectParameter<Any?>(index), value)
        }

        @JvmStatic @JvmName("shadow")
        fun shadow(modifier: Modifier, elevation: Dp, shape: Shape, spotColor: Color, defaults: Int): Modifier {
            // Clipping is enabled only for a positive elevation.
            val clip = java.lang.Float.compare(elevation.value, 0f) > 0
            val ambientColor = DefaultShadowColor
            // When bit 0x10 of defaults is set, the spot color is omitted and takes the default
            // shadow color that also serves as the ambient color.
            val resolvedSpotColor = if ((defaults and 0x10) != 0) ambientColor else spotColor
            // A zero or negative elevation returns the modifier untouched, without adding any
            // shadow layer.
            return if (java.lang.Float.compare(elevation.value, 0f) > 0 || clip) {
                modifier.then(ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, resolvedSpotColor))
            } else {
                modifier
            }
        }

        /** 直接在当前线程启动协程体；挂起时返回 [COROUTINE_SUSPENDED]。 */
        @JvmStatic
        fun startUndispatchedOrReturn(
            coroutine: ScopeCoroutine<*>,
            receiver: ScopeCoroutine<*>,
            block: (ScopeCoroutine<*>, ScopeCoroutine<*>) -> Any?,
        ): Any? {
            var result: Any?
            try {
                // The block runs directly on the calling thread; anything it throws is captured as
                // a FailedResult instead of propagating from here.
                result = block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                result = CompletedExceptionally(e, false)
            }
            var outcome: Any? = COROUTINE_SUSPENDED
            // If the block suspended, COROUTINE_SUSPENDED goes back to the caller, which then
            // suspends as well.
            if (result !== outcome) {
                // When completion has to wait for child coroutines, the outcome stays
                // COROUTINE_SUSPENDED.
                val state = coroutine.makeCompletingOnce(result)
                if (state !== COMPLETING_WAITING_CHILDREN) {
                    if (state is CompletedExceptionally) {
                        // A failed completion rethrows its original cause directly to the caller.
                        throw state.cause
                    }
                    // Otherwise the completed state is unboxed into the plain result value.
                    outcome = state.unboxState()
                }
            }
            return outcome
        }

        @JvmStatic
        fun throwIllegalArgument(message: String) {
            // Declared to return Unit, but it never returns normally.
            throw IllegalArgumentException(message)
        }

        /** 保留一位小数格式化浮点数。 */
        @JvmStatic
        fun formatDecimal(value: Float): String {
            // NaN and the infinities are turned into text before the arithmetic, because toInt
            // below would clamp them.
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                return if (value < 0.0f) "-Infinity" else "Infinity"
            }
            // digits always comes out as 1, so factor is 10 and one decimal place is kept.
            val digits = Math.max(1, 0)
            val factor = Math.pow(10.0, digits.toDouble()).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            // Adds one when the remainder is at least a half: 2.46 scales to 24.6, truncates to
            // 24, and the remainder 0.6 gives 25, so the result is 2.5; 2.44 gives 2.4.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            // With digits always positive, the Float's own string form is returned, such as "2.5".
            return if (digits > 0) rounded.toString() else rounded.toInt().toString()
        }

        @JvmStatic
        fun densityOf(context: Context): Density {
            // Density comes from the display metrics and font scale from the configuration; when
            // ScaleConverters has no converter for that scale, a linear one is used.
            val fontScale = context.resources.configuration.fontScale
            return Density(
                context.resources.displayMetrics.density,
                fontScale,
            )
        }

        @JvmStatic @Composable @NonRestartableComposable @ExplicitGroupsComposable
        fun bottomPaddedBox(padded: Boolean, content: (Composer, Int) -> Any?, composer: Composer = currentComposer, changed: Int, defaults: Int) {
            var addPadding = padded
            composer.startRestartGroup(1072461241)
            val paddedDefault = defaults and 1
            var dirty: Int
            // Bit 1 of defaults means padded was omitted; its dirty bits are then forced to 6, so
            // it is never compared.
            if (paddedDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                // changedFlag reports whether padded differs from the last composition: 4 means
                // changed and 2 means the same.
                dirty = (if (composer.changed(addPadding)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                // The content lambda contributes 32 when it is a new instance and 16 when it is
                // the same one.
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            // Skipping happens only when dirty & 0x13 equals 18, meaning both parameters were
            // reported unchanged, and the composer itself allows skipping.
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (paddedDefault != 0) {
                    // An omitted padded argument becomes true, so the default box is padded.
                    addPadding = true
                }
                // Only the bottom side gets padding, 84 when padded and 0 otherwise; the other
                // three sides stay 0.
                val modifier = Modifier.fillMaxSize().statusBarsPadding().padding(
                    bottom = if (addPadding) 84.dp else 0.dp,
                )
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = currentCompositeKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val constructor = ComposeUiNode.Constructor
                // A node is created while inserting and reused otherwise, and then receives
                // measure policy, locals, key hash and modifier, in that order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only on insertion or when it differs from the remembered
                // one, which avoids redundant writes.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                // The content receives its own change bits, shifted down from dirty.
                content.invoke(composer, (dirty shr 3) and 0xe)
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the resolved padding and the original changed and
                // defaults values, so a recomposition calls this method again with the same
                // arguments.
                scope.updateScope(PaddedBoxRestart(addPadding, content, changed, defaults))
            }
        }

        @JvmStatic @Composable @NonRestartableComposable @ExplicitGroupsComposable
        fun mainScreen(changed: Int = 0, composer: Composer = currentComposer) {
            composer.startRestartGroup(1244425630)
            // The whole screen is skipped only when no change bits were passed and the composer
            // allows skipping.
            if (changed == 0 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1147925604)
                // The snackbar state is created once and then reused from the remembered slot on
                // every recomposition.
                var snackbarValue = composer.rememberedValue()
                val empty = Composer.Empty
                if (snackbarValue === empty) {
                    snackbarValue = SnackbarHostState()
                    composer.updateRememberedValue(snackbarValue)
                }
                val snackbarState = snackbarValue as SnackbarHostState
                composer.endReplaceGroup()
                // The pending error message is read on each recomposition and keys the message
                // effect, so a new message relaunches it.
                val message = ErrorMessages.errorState.value as String?
                composer.startReplaceGroup(-1147922570)
                val messageChanged = composer.changed(message)
                var messageEffect = composer.rememberedValue()
                if (messageChanged || messageEffect === empty) {
                    messageEffect = ShowMessageEffect(message, snackbarState, null)
                    composer.updateRememberedValue(messageEffect)
                }
                val messageBlock = messageEffect as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                LaunchedEffect(message, messageBlock)
                val localContext = LocalContext
                // The application context is taken from the Context provided by the composition
                // local.
                val applicationContext = localContext.current.applicationContext
                composer.startReplaceGroup(-1147915517)
                val contextChanged = composer.changedInstance(applicationContext)
                var initializer = composer.rememberedValue()
                // The initializer is rebuilt when the application context instance changes;
                // disposableEffect is keyed on Unit.
                if (contextChanged || initializer === empty) {
                    initializer = ContextInitializer(applicationContext, 0)
                    composer.updateRememberedValue(initializer)
                }
                val initBlock = initializer as DisposableEffectScope.() -> DisposableEffectResult
                composer.endReplaceGroup()
                DisposableEffect(Unit, null, initBlock)
                val user = SessionManager.currentUser
                val contextValue = localContext.current
                val hostActivity: MainActivity?
                if (contextValue is MainActivity) {
                    hostActivity = contextValue
                } else {
                    hostActivity = null
                }
                // The sync block is rebuilt when the user or the activity changes, but the effect
                // is keyed on signedOut alone.
                val signedOut: Boolean = user == null
                composer.startReplaceGroup(-1147895816)
                val userChanged = composer.changed(user) or composer.changedInstance(hostActivity)
                var syncEffect = composer.rememberedValue()
                if (userChanged || syncEffect === empty) {
                    syncEffect = UserSyncEffect(user, hostActivity, null)
                    composer.updateRememberedValue(syncEffect)
                }
                val syncBlock = syncEffect as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                LaunchedEffect(signedOut, syncBlock)
                // The status effect is keyed on both the user id and the active flag, so a change
                // to either relaunches it; a signed-out user gives two null keys.
                val userId = if (user != null) user.id else null
                val userActive = if (user != null) user.profileComplete else null
                composer.startReplaceGroup(-1147868423)
                val statusChanged = composer.changed(user)
                var statusEffect = composer.rememberedValue()
                if (statusChanged || statusEffect === empty) {
                    statusEffect = UserStatusEffect(user, null)
                    composer.updateRememberedValue(statusEffect)
                }
                val statusBlock = statusEffect as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                LaunchedEffect(userId, userActive, statusBlock)
                val navController = NavigationHolder.peekTop()
                composer.startReplaceGroup(-1147858714)
                val controllerChanged = composer.changed(navController)
                var navigationEffect = composer.rememberedValue()
                if (controllerChanged || navigationEffect === empty) {
                    navigationEffect = NavigationEffect(navController, null)
                    composer.updateRememberedValue(navigationEffect)
                }
                val navigationBlock = navigationEffect as suspend CoroutineScope.() -> Unit
                composer.endReplaceGroup()
                LaunchedEffect(navController, navigationBlock)
                // Back handling is enabled only while the back stack holds more than one entry;
                // BackPressHandler is created once and then remembered.
                val canGoBack = NavigationHolder.backStack.size > 1
                composer.startReplaceGroup(-1147855894)
                var backHandler = composer.rememberedValue()
                if (backHandler === empty) {
                    backHandler = BackPressHandler(0)
                    composer.updateRememberedValue(backHandler)
                }
                val onBack = backHandler as () -> Unit
                composer.endReplaceGroup()
                BackHandler(canGoBack, onBack)
                val modifierRoot = Modifier
                val fillMaxSize = Modifier.fillMaxSize()
                // The outer box is painted with the current color scheme's background.
                val background = MaterialTheme.colorScheme.background
                val rectangle = RectangleShape
                val boxModifier = fillMaxSize.background(background, rectangle)
                val topStart = Alignment.TopStart
                val boxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                val boxKeyHash = currentCompositeKeyHash
                val boxLocalMap = composer.currentCompositionLocalMap
                val boxMaterialized = composer.materialize(boxModifier)
                val constructor = ComposeUiNode.Constructor
                // The outer box node goes through the same create-or-reuse sequence as
                // bottomPaddedBox.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    composer.updateRememberedValue(boxKeyHash); composer.apply(boxKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                val boxScope = BoxScopeInstance
                // A full-size column stacks the optional offline banner above the navigation
                // content.
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                val columnKeyHash = currentCompositeKeyHash
                val columnLocalMap = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(fillMaxSize)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                composer.startReplaceGroup(-1977632361)
                // 离线时在顶部显示提示条
                if (!(SessionManager.ready.value as Boolean)) {
                    val white = Color.White
                    val textStyle = MaterialTheme.typography.bodySmall
                    Text(
                        "Hors ligne : vous voyez les derni\u00e8res pages charg\u00e9es.",
                        modifierRoot
                            .fillMaxWidth(1.0f)
                            .background(
                                AppTheme.warningColor, rectangle,
                            )
                            .statusBarsPadding()
                            .padding(
                                6.dp,
                            ),
                        white, textAlign = TextAlign.Center,
                        style = textStyle,
                    )
                }
                composer.endReplaceGroup()
                // The inner box holds the navigation host and fills the rest of the column.
                val contentPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                val contentKeyHash = currentCompositeKeyHash
                val contentLocalMap = composer.currentCompositionLocalMap
                val contentMaterialized = composer.materialize(fillMaxSize)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(contentPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(contentLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                    composer.updateRememberedValue(contentKeyHash); composer.apply(contentKeyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(contentMaterialized, setModifier)
                composer.startReplaceGroup(185886620)
                // The route mapper is created once and then kept in the remembered slot.
                var routeMapper = composer.rememberedValue()
                if (routeMapper === empty) {
                    routeMapper = RouteMapper(1)
                    composer.updateRememberedValue(routeMapper)
                }
                val mapper = routeMapper as AnimatedContentTransitionScope<app.books.CourseState>.() -> ContentTransform
                composer.endReplaceGroup()
                // The navigation host uses the shared controller and HomeLambdas.navGraph, and it
                // is passed the string "screen".
                AnimatedContent(navController, transitionSpec = mapper, label = "screen", content = HomeLambdas.navGraph)
                // These two calls close the content box node and then the column node.
                composer.endNode()
                composer.endNode()
                composer.startReplaceGroup(949183429)
                // The side menu (opened by the top bar's menu icon) covers the screens.
                AppUtils.MainMenu()
                composer.endReplaceGroup()
                // The snackbar host is placed inside the outer box, using Alignments.bottomCenter
                // and a bottom padding of 96.
                SnackbarHost(
                    snackbarState,
                    with(boxScope) { modifierRoot.align(Alignment.BottomCenter) }.padding(bottom = 96.dp),
                )
                // The banner, dialog, session and sheet overlays are emitted after the snackbar
                // host, all inside the outer box.
                ScreenHelpers.bannerOverlay()
                ScreenHelpers.dialogOverlay()
                AppUtils.sessionOverlay()
                SheetHost.bottomSheets()
                // Closes the outer box node.
                composer.endNode()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block replays this method with the same changed bits.
                scope.updateScope(MainScreenRestart(changed, 0))
            }
        }

        @JvmStatic @Composable @NonRestartableComposable @ExplicitGroupsComposable
        fun selectionHandle(isStartHandle: Boolean, direction: ResolvedTextDirection, state: TextFieldSelectionManager, composer: Composer = currentComposer, changed: Int) {
            composer.startRestartGroup(-1344558920)
            var dirty: Int
            // Each parameter contributes two dirty bits: isStartHandle 4 or 2, direction 32 or 16,
            // and state 256 or 128, unless the caller already supplied them.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(isStartHandle)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(direction)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(state)) 256 else 128)
            }
            // The handle is skipped only when all three parameters were reported unchanged and the
            // composer allows skipping.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val startBits = dirty and 0xe
                // startBits equal to 4 means isStartHandle changed, and that invalidates the
                // observer just as a changed state does.
                val observerInvalid = (startBits == 4) or composer.changed(state)
                var observer = composer.rememberedValue()
                val empty = Composer.Empty
                if (observerInvalid || observer === empty) {
                    observer = state.handleDragObserver(isStartHandle)
                    composer.updateRememberedValue(observer)
                }
                val dragObserver = observer as TextDragObserver
                val providerInvalid = composer.changedInstance(state) or (startBits == 4)
                var provider = composer.rememberedValue()
                if (providerInvalid || provider === empty) {
                    provider = object : OffsetProvider { override fun provide() = state.getHandlePosition(isStartHandle) }
                    composer.updateRememberedValue(provider)
                }
                val offsetProvider = provider as OffsetProvider
                // The handle is told whether the current selection is collapsed.
                val collapsed = state.value.selection.reversed
                val modifierRoot = Modifier
                val observerChanged = composer.changedInstance(dragObserver)
                var gesture = composer.rememberedValue()
                // The gesture coroutine is rebuilt when the observer instance changes, so pointer
                // input always drives the current observer.
                if (observerChanged || gesture === empty) {
                    gesture = run<suspend PointerInputScope.() -> Unit> { @DontMemoize { detectDownAndDragGesturesWithObserver(dragObserver) } }
                    composer.updateRememberedValue(gesture)
                }
                // Shifting dirty left by 3 and masking with 0x3f0 moves the change bits of
                // isStartHandle and direction into the next two parameter slots and drops the
                // state bits.
                SelectionHandle(
                    offsetProvider, isStartHandle, direction, collapsed,
                    modifier = modifierRoot.pointerInput(dragObserver, gesture as suspend PointerInputScope.() -> Unit),
                )
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(HandleRestarter(isStartHandle, direction, state, changed))
            }
        }

        /** 等待直到事件中所有指针都已抬起。 */
        @JvmStatic
        suspend fun awaitAllReleased(scope: AwaitPointerEventScope): PointerEvent {
            // Events are awaited on the Main pass until one arrives in which every pointer has
            // been released.
            var event = scope.awaitPointerEvent(PointerEventPass.Main)
            while (true) {
                val changes = event.changes
                var allReleased = true
                // An event with no changes counts as fully released and is returned at once.
                for (index in 0 until changes.size) {
                    if (!changes[index].changedToDownIgnoreConsumed()) {
                        allReleased = false
                        break
                    }
                }
                if (allReleased) {
                    return event
                }
                event = scope.awaitPointerEvent(PointerEventPass.Main)
            }
        }

        /** 鼠标按下：统计连击次数并据此选择调整方式，随后跟随拖动更新选区。 */
        @JvmStatic
        suspend fun mouseSelection(
            scope: AwaitPointerEventScope,
            observer: MouseSelectionObserver,
            clickCounter: ClicksCounter,
            downEvent: PointerEvent,
        ) {
            // The previous down change is remembered from the last press and is null on the first
            // one.
            val previous = clickCounter.prevClick as PointerInputChange?
            val current = downEvent.changes[0]
            if (previous != null) {
                val elapsed = current.uptimeMillis - previous.uptimeMillis
                val settings = clickCounter.viewConfiguration as ViewConfiguration
                // A press counts toward a multi-click only when it comes within the double-tap
                // timeout and near the previous press.
                if (elapsed < settings.doubleTapTimeoutMillis) {
                    // For a previous pointer of type 2, the slop is widened by mouseSlopFactor.
                    val slop = if (previous.type == PointerType.Mouse) {
                        settings.touchSlop * mouseToTouchSlopRatio
                    } else {
                        settings.touchSlop
                    }
                    // A press within slop increments the count, so a third quick nearby click
                    // makes 3; a distant or late press resets the count to 1.
                    if ((previous.position - current.position).getDistance() < slop) {
                        clickCounter.clicks++
                    } else {
                        clickCounter.clicks = 1
                    }
                } else {
                    clickCounter.clicks = 1
                }
            } else {
                clickCounter.clicks = 1
            }
            clickCounter.prevClick = current
            val down = downEvent.changes[0]
            val clicks = clickCounter.clicks
            // One click keeps the selection as is, two select by word, and three or more select by
            // paragraph.
            val adjustment = if (clicks != 1) {
                if (clicks != 2) SelectionAdjustment.Paragraph else SelectionAdjustment.Word
            } else {
                SelectionAdjustment.None
            }
            val position = down.position
            val started: Int
            // A selection starts only when the field is enabled, its text is not empty and a
            // layout result exists; otherwise the method returns without dragging.
            if (observer.onStart(position, adjustment)) {
                // Before the first selection update, the toolbar session is disposed, the drag
                // anchor is set, previousOffset is reset to -1 and the handles are shown.
                started = 1
            } else {
                started = 0
            }
            if (started == 0) {
                return
            }
            val dragHandler = { change: PointerInputChange -> if (observer.onDrag(change.position, adjustment)) change.consume() }
            // The drag follows the pointer that went down, and MouseDragHandler keeps the same
            // adjustment while it extends the selection.
            val dragged = scope.drag(down.id, dragHandler)
            if (dragged) {
                // After a completed drag, any position changes left in the current event are
                // consumed so that other handlers don't act on them.
                val changes = scope.currentEvent.changes
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    if (change.changedToUp()) {
                        change.consume()
                    }
                }
            }
        }

        /** 触摸长按后开始拖动选择；取消时通知观察者。 */
        @JvmStatic
        suspend fun touchSelection(scope: AwaitPointerEventScope, observer: TextDragObserver, downEvent: PointerEvent) {
            try {
                val down = downEvent.changes.first()
                // If no long press happens, the method returns without calling any observer
                // callback.
                val longPress = scope.awaitLongPressOrCancellation(down.id) ?: return
                val position = longPress.position
                val settings = scope.viewConfiguration
                val slop = if (down.type == PointerType.Mouse) {
                    settings.touchSlop * mouseToTouchSlopRatio
                } else {
                    settings.touchSlop
                }
                // A pointer that moved at least the slop between down and long press does not
                // start a selection.
                if (!((down.position - position).getDistance() < slop)) {
                    return
                }
                observer.onStart(position)
                val dragHandler = { change: PointerInputChange -> observer.onDrag(change.positionChange()); change.consume() }
                val dragged = scope.drag(longPress.id, dragHandler)
                // A completed drag consumes the remaining position changes and calls onStop; an
                // interrupted drag calls onCancel.
                if (dragged) {
                    val changes = scope.currentEvent.changes
                    for (index in 0 until changes.size) {
                        val change = changes[index]
                        if (change.changedToUp()) {
                            change.consume()
                        }
                    }
                    observer.onStop()
                } else {
                    observer.onCancel()
                }
            } catch (e: CancellationException) {
                // On cancellation the observer is told first and the exception is then rethrown,
                // so the cancellation keeps propagating.
                observer.onCancel()
                throw e
            }
        }

        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // API 33 以下没有通知运行时权限，改为查询通知是否启用
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
            }
            // Every other case is checked against this process's pid and uid.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
        }

        @JvmStatic
        fun createFontResolver(context: Context): FontFamilyResolverImpl {
            val loader = AndroidFontLoader(context)
            // The font weight adjustment is read only on API 31 and above; older versions use 0.
            val weightAdjustment = if (Build.VERSION.SDK_INT >= 31) FontWeightAdjustmentHelperApi31.fontWeightAdjustment(context) else 0
            val adjustment = AndroidFontResolveInterceptor(weightAdjustment)
            return FontFamilyResolverImpl(loader, adjustment)
        }

        @JvmStatic
        @Throws(GoogleIdTokenParsingException::class)
        fun parseIdTokenCredential(bundle: Bundle): GoogleIdTokenCredential {
            try {
                // The fields are read by the identity library's bundle keys; only id and idToken
                // are required.
                val id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                val idToken = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                val displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                val familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                val givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                // API 33 and above read the profile picture URI through BundleHelper; older
                // versions use the untyped getParcelable.
                val profilePictureUri: Uri? = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
                } else {
                    bundle.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
                }
                val phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                // A missing id or token throws here, and the catch block wraps that exception,
                // like any other, in CredentialParseException.
                return GoogleIdTokenCredential(id!!, idToken!!, displayName, familyName, givenName, profilePictureUri, phoneNumber)
            } catch (e: Exception) {
                throw GoogleIdTokenParsingException(e)
            }
        }

        @JvmStatic
        fun intEquals(first: Int, second: Int): Boolean {
            return first == second
        }

        /** 快速立方根：位运算取初值，再做两次牛顿迭代。 */
        @JvmStatic
        fun cubeRoot(value: Float): Float {
            // A first estimate is built from the float's bit pattern, and two Newton steps below
            // then refine it.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each step computes x − (x − v/x²)/3: for v = 8 and x = 2.1, v/x² ≈ 1.814, so x ≈ 2.1
            // − 0.0953 ≈ 2.005.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        @JvmStatic
        fun parseBook(json: JSONObject): BookCard {
            // id defaults to 0 and slug and title to "", while year and pages become null when the
            // key is missing or holds JSON null.
            return BookCard(
                JsonUtils.intOf(json, "id", 0),
                JsonUtils.string("slug", json) ?: "",
                JsonUtils.string("title", json) ?: "",
                JsonUtils.string("subtitle", json),
                JsonUtils.string("cover", json),
                JsonUtils.string("authors", json),
                if (json.has("year") && !json.isNull("year")) JsonUtils.intOf(json, "year", 0) else null,
                if (json.has("pages") && !json.isNull("pages")) JsonUtils.intOf(json, "pages", 0) else null,
                JsonUtils.string("category", json),
                JsonUtils.string("summary", json),
                JsonUtils.string("url", json),
                JsonUtils.string("format", json),
                JsonUtils.string("publisher", json),
            )
        }

        @JvmStatic
        fun parseCourseProgress(json: JSONObject): Plan {
            // A missing course object is replaced by an empty one, so courseId becomes 0 and the
            // text fields become "".
            var course = JsonUtils.obj("course", json)
            if (course == null) {
                course = JSONObject()
            }
            val mentor = JsonUtils.obj("mentor", json)
            val courseId = JsonUtils.intOf(course, "id", 0)
            val slug = JsonUtils.string("slug", course) ?: ""
            val title = JsonUtils.string("title", course) ?: ""
            val priceLabel = JsonUtils.string("price_label", course) ?: ""
            val price = JsonUtils.doubleOf("price", course)
            // A missing price becomes 0.0.
            val priceValue = price ?: 0.0
            val url = JsonUtils.string("url", course) ?: ""
            val enrolled = JsonUtils.bool("enrolled", json)
            val staff = JsonUtils.bool("staff", json)
            val suspended = JsonUtils.bool("suspended", json)
            val progress = JsonUtils.intOf(json, "progress", 0)
            val certificateReady = JsonUtils.bool("certificate_ready", json)
            // Without a mentor object, both mentorId and mentorName are null.
            val mentorId = if (mentor != null) JsonUtils.intOf(mentor, "id", 0) else null
            val mentorName = if (mentor != null) JsonUtils.string("name", mentor) else null
            val partsArray = JsonUtils.array("parts", json)
            val parts = ArrayList<PartItem>()
            for (partIndex in 0 until partsArray.length()) {
                // Entries that are not objects give null from optJSONObject and are skipped, so
                // parts keeps only the valid entries in order.
                val partJson = partsArray.optJSONObject(partIndex)
                val part: PartItem?
                if (partJson != null) {
                    val partId = JsonUtils.intOf(partJson, "id", 0)
                    val partTitle = JsonUtils.string("title", partJson) ?: ""
                    val partLocked = JsonUtils.bool("locked", partJson)
                    val partLockReason = JsonUtils.string("lock_reason", partJson)
                    val callUsed = JsonUtils.bool("call_used", partJson)
                    val chaptersArray = JsonUtils.array("chapters", partJson)
                    val chapters = ArrayList<ChapterItem>()
                    for (chapterIndex in 0 until chaptersArray.length()) {
                        // Non-object chapter entries are skipped in the same way, and a chapter
                        // without tps gets 0.
                        val chapterJson = chaptersArray.optJSONObject(chapterIndex)
                        val chapter: ChapterItem?
                        if (chapterJson != null) {
                            chapter = ChapterItem(
                                JsonUtils.intOf(chapterJson, "id", 0),
                                JsonUtils.string("title", chapterJson) ?: "",
                                JsonUtils.bool("locked", chapterJson),
                                JsonUtils.string("lock_reason", chapterJson),
                                JsonUtils.bool("read", chapterJson),
                                JsonUtils.bool("done", chapterJson),
                                JsonUtils.intOf(chapterJson, "tps", 0),
                            )
                        } else {
                            chapter = null
                        }
                        if (chapter != null) {
                            chapters.add(chapter)
                        }
                    }
                    part = PartItem(partId, partTitle, partLocked, partLockReason, callUsed, chapters)
                } else {
                    part = null
                }
                if (part != null) {
                    parts.add(part)
                }
            }
            return Plan(
                courseId, slug, title, priceLabel, priceValue, url, enrolled, staff, suspended, progress,
                certificateReady, mentorId, mentorName, parts,
            )
        }

        @JvmStatic
        fun getRefreshIcon(): ImageVector {
            // Once built, the cached icon is returned without being built again.
            refreshIconCache?.let { return it }

            // The icon is drawn on a 24 by 24 viewport with a solid black fill.
            val builder = ImageVector.Builder("Filled.Refresh", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false)
            val fill = SolidColor(Color.Black)
            val path = PathBuilder()
            path.moveTo(17.65f, 6.35f)
            path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
            path.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
            path.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
            path.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
            path.horizontalLineToRelative(-2.08f)
            path.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
            path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
            path.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
            path.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
            path.lineTo(13.0f, 11.0f)
            path.horizontalLineToRelative(7.0f)
            val nodes = path.nodes
            // The vertical line is added directly to the shared node list, between the horizontal
            // line and the relative line that follows, so the order of these calls shapes the
            // arrow.
            path.verticalLineTo(4.0f)
            path.lineToRelative(-2.35f, 2.35f)
            path.close()
            builder.addPath(nodes, DefaultFillType, "", fill, 1.0f, null, 1.0f, 1.0f, StrokeCap.Butt, StrokeJoin.Bevel, 1.0f)
            val built = builder.build()
            // The built icon is stored before it is returned, so later calls skip building it.
            refreshIconCache = built
            return built
        }

        @JvmStatic
        fun selectedText(value: TextFieldValue): AnnotatedString {
            val text = value.annotatedString
            val selection = value.selection
            // Returns the text between the selection's start and end bounds, which is empty for a
            // collapsed selection.
            return text.subSequence(selection.start, selection.end)
        }

        @JvmStatic
        fun toSpUnit(value: Double): Long {
            // Stores the value with type 1 (bit 32) via packTextUnit, so isUnspecifiedUnit reports
            // it as specified.
            return packTextUnit(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun toSpUnit(value: Int): Long {
            return packTextUnit(value.toFloat(), 4294967296L)
        }

        @JvmStatic
        fun textAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val text = value.annotatedString
            val selection = value.selection
            // The end is capped at the text length: for "hello world" with the selection ending at
            // 6 and maxChars 10, the range is 6..11, giving "world".
            return text.subSequence(
                selection.end,
                Math.min(selection.end + maxChars, value.annotatedString.text.length),
            )
        }

        @JvmStatic
        fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
            val text = value.annotatedString
            val selection = value.selection
            // The start is floored at 0: with the selection starting at 6 and maxChars 3, the
            // range is 3..6, giving "lo "; with maxChars 10 it is 0..6.
            return text.subSequence(Math.max(0, selection.start - maxChars), selection.start)
        }

        /** 取出从 [shift] 位开始的低 5 位。 */
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // Shifts right, then keeps 5 bits: value 992 (binary 1111100000) with shift 5 gives
            // 31.
            return (value shr shift) and 0x1f
        }
    }
}
