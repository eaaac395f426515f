package com.elvalia.photolib;

import android.app.AlertDialog;
import android.content.Context;

import com.elvalia.nocrop.R;

/**
 * The change log of the app's versions, shown in a dialog from the settings screen.
 */
public class ChangeLog {

    private final Context context;

    public ChangeLog(Context context) {
        this.context = context;
    }

    /**
     * Builds a new dialog on each call without showing it; OK only dismisses it, since its
     * listener is null.
     */
    public AlertDialog createDialog() {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.photolib_changelog_title)
                .setMessage(R.string.photolib_changelog)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
