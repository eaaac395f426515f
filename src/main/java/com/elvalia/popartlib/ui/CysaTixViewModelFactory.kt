package com.elvalia.popartlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CysaTixViewModelFactory(
    private val application: Application,
    private val requestData: CysaTixRequestData?
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Any AndroidViewModel subclass gets a CysaTixFilterViewModel, so requesting another
            // AndroidViewModel type through this factory yields the wrong class and fails at its
            // cast site.
            AndroidViewModel::class.java.isAssignableFrom(modelClass) -> {
                CysaTixFilterViewModel(application, requestData) as T
            }

            else -> {
                // Other ViewModel types fall back to the default Application-aware creation.
                super.create(modelClass)
            }
        }
    }
}
