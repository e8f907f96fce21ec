/*
 * The key and content-type helpers the lazy lists of app/tutoring hand to items(count, key,
 * contentType, itemContent): ListKey picks an entry's stable key, ItemKeyLambda applies it to the
 * entry at an index, ItemContentTypeLambda reads the entry and gives no content type.
 */
package app.lists

import app.content.BookCard
import app.content.ChapterItem
import app.content.CourseCard
import app.content.Notice
import org.json.JSONObject

/** An entry's key: its id, prefixed by its type, so it never meets a header's key in the same list. */
class ListKey(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (item) {
        is Notice -> "n${item.id}"
        is BookCard -> "b${item.slug}"
        is CourseCard -> "catalogue-${item.id}"
        is ChapterItem -> "c${item.id}"
        is JSONObject -> "j${item.opt("id") ?: item.toString()}"
        else -> "$kind-$item"
    }
}

/** The key of the entry at an index. */
class ItemKeyLambda(private val keyOf: (Any?) -> Any, private val kind: Int, private val list: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(list[index])
}

/** The lists' content types: ListIndexLambda (the entry at an index, out of range throws; no type). */
@Suppress("UNCHECKED_CAST")
internal fun ItemContentTypeLambda(kind: Int, list: List<*>) = app.tutoring.ListIndexLambda(kind, list as List<Any>)

/**
 * A composable lambda object (composableLambdaInstance, a compiled composable lambda) as the
 * function type it stands for: an erased cast, since Kotlin's checked cast to a function type asks
 * for one arity while these objects answer several.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.asContent(): T = this as T
