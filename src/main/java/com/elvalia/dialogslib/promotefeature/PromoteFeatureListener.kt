package com.elvalia.dialogslib.promotefeature

/** The promote sheet's button tap; the sheet closes after it. */
interface PromoteFeatureListener {
    /**
     * The only callback, so there is none for closing the sheet another way.
     */
    fun onContinueClicked()
}
