/*
 * Function object that turns a field index into a contact field key and passes the new text, that
 * key and a per-field number to viewModel.update.
 */
package app.tutoring

import android.content.Context
import androidx.compose.runtime.MutableIntState

class ContactFieldUpdater(
    val viewModel: R.x_2,
    val context: Context,
    val errorState: MutableIntState,
    val index: Int
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Indices 0 to 3 pick email, phone, last_name and middle_name; any other index, such as 4
        // or -1, updates first_name.
        when (index) {
            0 -> viewModel.update(context, errorState, "email", A2.j_2.B0(150, value))
            1 -> viewModel.update(context, errorState, "phone", A2.j_2.B0(20, value))
            2 -> viewModel.update(context, errorState, "last_name", A2.j_2.B0(60, value))
            3 -> viewModel.update(context, errorState, "middle_name", A2.j_2.B0(60, value))
            else -> viewModel.update(context, errorState, "first_name", A2.j_2.B0(60, value))
        }
    }
}
