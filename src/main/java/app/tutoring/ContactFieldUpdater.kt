/*
 * Function object that turns a field index into a contact field key and passes the new text, that
 * key and a per-field number to viewModel.update.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.snapshots.SnapshotStateMap

class ContactFieldUpdater(
    val viewModel: SnapshotStateMap<String, String>,
    val context: Context,
    val errorState: MutableIntState,
    val index: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Indices 0 to 3 pick email, phone, last_name and middle_name; any other index, such as 4
        // or -1, updates first_name.
        when (index) {
            0 -> viewModel.update(context, errorState, "email", value.take(150))
            1 -> viewModel.update(context, errorState, "phone", value.take(20))
            2 -> viewModel.update(context, errorState, "last_name", value.take(60))
            3 -> viewModel.update(context, errorState, "middle_name", value.take(60))
            else -> viewModel.update(context, errorState, "first_name", value.take(60))
        }
    }
}
