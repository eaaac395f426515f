/*
 * Shows the app's settings screen. The activity sets its layout and places SettingsPreference into
 * the content frame. That fragment loads the preference XML, styles the activity's toolbar and
 * wires four entries by key. The rate and developer entries open store pages, trying the market:
 * scheme first and the https address when no app handles it. The share entry builds a text
 * chooser, and the version entry shows the version name and opens a change log on tap. The
 * fragment reads views from its host, so the activity layout must exist before the fragment is
 * created.
 */
package com.elvalia.photoactivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elvalia.photolib.ChangeLog;

import app.common.photoactivity.PhotoActivityDrawables;
import app.common.photoactivity.PhotoActivityIds;
import app.common.photoactivity.PhotoActivityLayouts;
import app.common.photoactivity.PhotoActivityStrings;
import app.common.photoactivity.PhotoActivityXml;

import java.util.Locale;

public class PhotoPreferenceActivity extends AppCompatActivity {

    public PhotoPreferenceActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(PhotoActivityLayouts.prefs_settings);

        // The layout is set first because the fragment's onCreate looks up the toolbar and the
        // fragment needs content_frame to exist. The framework fragment manager is used because
        // PreferenceFragment is an android.app fragment, and replace swaps out any fragment
        // already in the frame.
        getFragmentManager().beginTransaction()
                .replace(PhotoActivityIds.content_frame, new PhotoPreferenceActivity.SettingsPreference())
                .commit();

    }


    public static class SettingsPreference extends PreferenceFragment {

        /**
         * Opens the store listing for this package. If no app handles the market: URI, the
         * resulting ActivityNotFoundException triggers the https fallback with the same id, and
         * returning true marks the click as consumed.
         */
        private boolean openMarketPage(Activity activity, Preference preference) {
            final String appName = activity.getPackageName();//your application package name
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
            }
            catch (android.content.ActivityNotFoundException anfe)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
            }
            return true;

        }


        /**
         * Shares plain text through a chooser. The subject is the app's label, and the body is the
         * recommendation string joined directly to the store URL and followed by two line breaks.
         * Any exception ends the share quietly, and the click still counts as handled.
         */
        private boolean shareApp(Activity activity, Preference preference) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                String shareBody = getString(PhotoActivityStrings.photo_actvity_app_recommand);
                String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName().toLowerCase(Locale.ENGLISH);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + url + " \n\n");

                startActivity(Intent.createChooser(sharingIntent, getString(PhotoActivityStrings.photo_activity_share_title)));
            } catch (Exception e) {

            }


            return true;
        }

        /**
         * Uses the same market:-then-https fallback as openMarketPage, but for the developer page
         * instead of a single app.
         */
        private boolean openDeveloperPage(Preference preference) {

            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
            }
            return true;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // This must run before any findPreference call. The keys rateKey, shareKey, otherKey
            // and version must exist in photo_preferences, or findPreference returns null and the
            // listener setup below throws.
            addPreferencesFromResource(PhotoActivityXml.photo_preferences);

            final Activity activity = getActivity();
            // The toolbar is part of the activity's layout, not the fragment's, so this depends on
            // setContentView having run before the fragment was committed.
            Toolbar toolbar = activity.findViewById(PhotoActivityIds.toolbar);
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setTitleTextColor(Color.WHITE);
            Drawable backIcon = getResources().getDrawable(PhotoActivityDrawables.ic_arrow_back);
            // SRC_ATOP paints every opaque pixel of the arrow white and keeps its shape, which
            // matches the white title on the black bar.
            backIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(backIcon);
            ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });

            Preference ratePreference = findPreference("rateKey");
            ratePreference.setOnPreferenceClickListener(preference -> openMarketPage(activity, preference));

            Preference sharePreference = findPreference("shareKey");
            sharePreference.setOnPreferenceClickListener(preference -> shareApp(activity, preference));

            Preference developerPagePreference = findPreference("otherKey");
            developerPagePreference.setOnPreferenceClickListener(preference -> openDeveloperPage(preference));

            Preference version = findPreference("version");
            try {
                String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                // app_version is a format string that takes the version name. For example, a
                // pattern with one %s and a versionName of 1.2 gives that pattern filled with 1.2.
                // If the package lookup fails, the title is left empty.
                version.setTitle(String.format(getString(PhotoActivityStrings.app_version), versionName));
            } catch (PackageManager.NameNotFoundException e) {
                version.setTitle("");
            }


            // Tapping the version entry shows the change log
            Context context = getActivity();
            version.setOnPreferenceClickListener(preference -> {
                try {
                    // Each tap builds a new ChangeLog from the host activity captured in onCreate.
                    // Returning true consumes the click whether or not the dialog opened.
                    new ChangeLog(context).createDialog().show();
                } catch (ActivityNotFoundException ex) {
                }

                return true;
            });


        }
    }
}
