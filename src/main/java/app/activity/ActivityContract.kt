/*
 * Implements the standard AndroidX activity-result contracts in one class and switches on kind in
 * all three overrides. createIntent builds the launch intent from the input, getSynchronousResult
 * may settle the request up front without launching, and parseResult turns the returned intent and
 * result code into the typed output.
 * The same instance's kind drives all three methods, and each casts input and shapes output to
 * match it. The two-argument constructor ignores its flag.
 */
package app.activity

import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * Activity result contracts selected by [kind]: 0 get content, 1 get multiple contents,
 * 2 request permissions, 3 request permission, 4 start activity for result,
 * 5 take picture, any other start intent sender for result.
 */
class ActivityContract(val kind: Int) : ActivityResultContract<Any?, Any?>() {

    constructor(kind: Int, flag: Boolean) : this(kind)

    /**
     * Each branch casts input without a check, so an input of the wrong type throws
     * ClassCastException. Kind 4 passes the caller's intent through unchanged.
     */
    override fun createIntent(context: Context, input: Any?): Intent = when (kind) {
        0 -> Intent("android.intent.action.GET_CONTENT")
            .addCategory("android.intent.category.OPENABLE")
            .setType(input as String)
        1 -> Intent("android.intent.action.GET_CONTENT")
            .addCategory("android.intent.category.OPENABLE")
            .setType(input as String)
            .putExtra("android.intent.extra.ALLOW_MULTIPLE", true)
        2 -> Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input as Array<String>)
        3 -> Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input as String))
        4 -> input as Intent
        // The output extra carries the Uri the camera app should write the picture to.
        5 -> Intent("android.media.action.IMAGE_CAPTURE").putExtra("output", input as Uri)
        else -> {
            // Declared var because a fragment-supplied request may be replaced below by one
            // without its fill-in intent.
            var request = input as IntentSenderRequest
            val intent = Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            val fillInIntent = request.fillInIntent
            if (fillInIntent != null) {
                val options = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                if (options != null) {
                    intent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options)
                    // The options bundle is moved onto the outer intent and removed from the
                    // fill-in intent, so it is carried in only one place.
                    fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")
                    // Options handed over by a fragment: send the request without its fill-in intent
                    if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                        request = IntentSenderRequest.Builder(request.intentSender).setFillInIntent(null).setFlags(request.flagsValues, request.flagsMask).build()
                    }
                }
            }
            intent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", request)
            // Level 2 is Log.VERBOSE, so the intent is logged only when verbose logging is enabled
            // for that tag.
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v("FragmentManager", "CreateIntent created the following intent: $intent")
            }
            intent
        }
    }

    override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any?>? = when (kind) {
        0 -> null
        1 -> null
        2 -> {
            val permissions = input as Array<String>
            // An empty array settles at once with an empty map. If every permission already
            // reports status 0 (PERMISSION_GRANTED), each maps to true, so ["CAMERA"] gives
            // {CAMERA=true}. Any missing grant returns null and the request is launched.
            if (permissions.isEmpty()) {
                SynchronousResult(emptyMap<String, Boolean>())
            } else if (permissions.all { ContextCompat.checkSelfPermission(context, it) == 0 }) {
                SynchronousResult(permissions.associate { it to true })
            } else {
                null
            }
        }
        // Settles with true only when the single permission is already granted; otherwise it
        // returns null and the request is launched.
        3 -> if (ContextCompat.checkSelfPermission(context, input as String) == 0) SynchronousResult(true) else null
        5 -> null
        else -> super.getSynchronousResult(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? = when (kind) {
        // -1 is Activity.RESULT_OK; any other code, or a null intent, yields a null Uri.
        0 -> (if (resultCode == -1) intent else null)?.data
        1 -> {
            val result = if (resultCode == -1) intent else null
            var uris: List<Uri> = emptyList()
            if (result != null) {
                // LinkedHashSet drops duplicates while keeping the order: the data Uri first, then
                // the clip items. With data A and clip items [A, B], the result is [A, B].
                val collected = LinkedHashSet<Uri>()
                val single = result.data
                if (single != null) {
                    collected.add(single)
                }
                val clipData = result.clipData
                // With no clip data and no data Uri, the result stays the empty list.
                if (clipData != null || collected.isNotEmpty()) {
                    if (clipData != null) {
                        for (index in 0 until clipData.itemCount) {
                            val uri = clipData.getItemAt(index).uri
                            if (uri != null) {
                                collected.add(uri)
                            }
                        }
                    }
                    uris = ArrayList(collected)
                }
            }
            uris
        }
        2 -> {
            var granted: Map<String, Boolean> = emptyMap()
            if (resultCode == -1 && intent != null) {
                val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
                val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
                if (grantResults != null && permissions != null) {
                    val states = grantResults.map { it == 0 }
                    // Grant code 0 is PERMISSION_GRANTED, and zip stops at the shorter array.
                    // Permissions [a, b] with results [0, -1] give {a=true, b=false}.
                    granted = permissions.filterNotNull().zip(states).toMap()
                }
            }
            granted
        }
        3 -> if (intent != null && resultCode == -1) {
            // True when any returned grant code is 0. A missing results array or a cancelled
            // request gives false.
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")?.any { it == 0 } ?: false
        } else {
            false
        }
        4 -> ActivityResult(resultCode, intent)
        // Reports only whether the camera returned RESULT_OK; the picture itself is at the Uri
        // passed in at launch.
        5 -> resultCode == -1
        else -> ActivityResult(resultCode, intent)
    }
}
