/*
 * Draws the footer of a paged list: a spinner while isLoading is true, otherwise a button while
 * the shown count in listState is below the total in layoutState. kind only chooses the button's
 * label and action: showMore for 0 and loadMore otherwise, both given listState.
 */
package app.tutoring

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Pied de liste : indicateur de chargement, ou bouton pour afficher la suite
 * tant que le nombre affiché est inférieur au total.
 */
class LoadingItem(
    private val isLoading: MutableState<Boolean>,
    private val listState: MutableIntState,
    private val layoutState: MutableIntState,
    private val kind: Int,
) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Loading takes precedence, so the button is hidden for as long as isLoading
                    // stays true.
                    if (isLoading.value) {
                        CircularProgressIndicator()
                    } else {
                        // Once the shown count reaches or passes the total, for example 40 of 40,
                        // the box stays empty but keeps its padding.
                        if (listState.intValue < layoutState.intValue) {
                            Button(onClick = { showMore(listState) }) {
                                ShowMoreLabel()
                            }
                        }
                    }
                }
            }

            else -> {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    if (isLoading.value) {
                        CircularProgressIndicator()
                    } else {
                        if (listState.intValue < layoutState.intValue) {
                            Button(onClick = { loadMore(listState) }) {
                                LoadMoreLabel()
                            }
                        }
                    }
                }
            }
        }
    }
}
