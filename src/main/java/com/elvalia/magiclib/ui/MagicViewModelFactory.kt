/*
 * Supplies MagicImageViewModel with the application, the fragment's saved state and the image key
 * as its deep-link item id. Any requested class assignable to AndroidViewModel receives this
 * instance through an unchecked cast. All other classes are created by the default factory.
 */
package com.elvalia.magiclib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.magiclib.ui.magic.MagicImageFragmentSavedState

internal class MagicViewModelFactory(
    private val app: Application,
    private val savedState: MagicImageFragmentSavedState,
    private val imageKey: String?
) : ViewModelProvider.AndroidViewModelFactory(
    app
) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            MagicImageViewModel(
                app = app,
                savedState = savedState,
                deepLinkItemId = imageKey
            ) as T;
        } else {
            super.create(modelClass)
        }
    }
}
