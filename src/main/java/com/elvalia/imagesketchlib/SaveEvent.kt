package com.elvalia.imagesketchlib

/** True while the edit panel is open: the save button and the mode row wait for it to close. */
data class SaveEvent(val isLoading: Boolean)
