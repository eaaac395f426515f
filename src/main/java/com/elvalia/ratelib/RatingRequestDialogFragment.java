/*
 * Shows a dialog whose nudge section asks whether the user likes the app. Accepting thanks the
 * user and closes the dialog, while declining swaps in a feedback section that can send a feedback
 * email. The rate section's accept button opens a store listing. onCreateView inflates all three
 * sections into one layout and sends all six buttons to one shared listener, which picks its
 * action by view id. onResume sets the window size, and show adds the fragment in a way that
 * tolerates saved state.
 */
package com.elvalia.ratelib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.rating.RateIntentHelper;
import app.common.rating.RatingDialogIds;
import app.common.rating.RatingDialogLayouts;
import app.common.rating.RatingDialogStrings;
import app.common.rating.FeedbackEmail;

import lib.analytics.events.AnalyticsEvent;
import lib.analytics.events.AnalyticsTracker;

public class RatingRequestDialogFragment extends DialogFragment {

    /**
     * These section and button references are filled in onCreateView and stay null until then. The
     * click listener relies on them.
     */
    public View rateLayout;
    public View feedbackLayout;
    public View nudgeLayout;

    public Button nudgeAcceptButton;
    public Button nudgeDeclineButton;

    public Button rateAcceptButton;
    public Button rateDeclineButton;

    public Button feedbackAcceptButton;
    public Button feedbackDeclineButton;

    /**
     * The host activity is cached in onCreateView so the click listener can use it.
     */
    public Activity activity;
    public TextView nudgeText;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removing the title has to be requested before content is set. DialogFragment sets the
        // content view after onCreateDialog returns, so this call comes early enough.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(RatingDialogLayouts.integrated_rating_request, container);
        activity = getActivity();

        rateLayout = view.findViewById(RatingDialogIds.irr_rate_layout);
        feedbackLayout = view.findViewById(RatingDialogIds.irr_feedback_layout);
        nudgeLayout = view.findViewById(RatingDialogIds.irr_nudge_layout);

        nudgeAcceptButton = view.findViewById(RatingDialogIds.irr_nudge_accept_btn);
        nudgeDeclineButton = view.findViewById(RatingDialogIds.irr_nudge_decline_btn);

        nudgeAcceptButton.setOnClickListener(clickListener);
        nudgeDeclineButton.setOnClickListener(clickListener);

        rateAcceptButton = view.findViewById(RatingDialogIds.irr_rate_accept_btn);
        rateDeclineButton = view.findViewById(RatingDialogIds.irr_rate_decline_btn);

        rateAcceptButton.setOnClickListener(clickListener);
        rateDeclineButton.setOnClickListener(clickListener);

        feedbackAcceptButton = view.findViewById(RatingDialogIds.irr_feedback_accept_btn);
        feedbackDeclineButton = view.findViewById(RatingDialogIds.irr_feedback_decline_btn);

        feedbackAcceptButton.setOnClickListener(clickListener);
        feedbackDeclineButton.setOnClickListener(clickListener);

        nudgeText = view.findViewById(RatingDialogIds.irr_nudge_text);
        String mailToEmail = FeedbackEmail.getAppName(activity);
        // rate_request_enjoy is a format string, and the value from FeedbackEmail.getAppName fills
        // its placeholder.
        nudgeText.setText(String.format(getString(RatingDialogStrings.rate_request_enjoy), mailToEmail));

        return view;
    }

    @Override
    public void onResume() {
        final Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and in that case
        // sizing is skipped.
        if (dialog != null) {
            Window window = dialog.getWindow();
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            // Sets the window to 96% of screen width and 33% of screen height. On a 1080×1920
            // display that is (int)1036.8 = 1036 by (int)633.6 = 633 pixels.
            window.setLayout((int) (width * 0.96), (int) (height * 0.33f));
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    @Override
    public void show(FragmentManager supportFragmentManager, String tag) {
        try {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * One listener serves all six buttons and chooses its action by view id. Only the
     * nudge-decline branch keeps the dialog open.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == RatingDialogIds.irr_nudge_accept_btn) {
                if (null != activity) {
                    Toast.makeText(activity, activity.getString(RatingDialogStrings.twitter_thank_you), Toast.LENGTH_SHORT).show();
                    AnalyticsTracker.instance.track(new AnalyticsEvent.AnalyticsEventBuilder().setEventName("rate_liked"));
                }

                // dismiss and markRequestAnswered run even when activity is null; only the toast
                // and the analytics event are guarded.
                dismiss();
                RateIntentHelper.markRequestAnswered(activity);

            } else if (view.getId() == RatingDialogIds.irr_nudge_decline_btn) {
                // Switches sections in place: the feedback section appears, the nudge section
                // hides, and the request is still marked answered.
                feedbackLayout.setVisibility(View.VISIBLE);
                nudgeLayout.setVisibility(View.GONE);
                RateIntentHelper.markRequestAnswered(activity);

            } else if (view.getId() == RatingDialogIds.irr_rate_accept_btn) {

                final PackageManager manager = activity.getPackageManager();
                // The name stays empty if the lookup fails. When the lookup succeeds, packageName
                // is the activity's own package name.
                String applicationName = "";
                try {
                    PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
                    applicationName = info.packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (RateIntentHelper.isAmazonStore(activity) == true) {
                    Uri uri = Uri.parse("amzn://apps/android?p=" + applicationName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    RateIntentHelper.openStorePage(activity, applicationName);
                }

                dismiss();

            } else if (view.getId() == RatingDialogIds.irr_rate_decline_btn) {
                dismiss();

            } else if (view.getId() == RatingDialogIds.irr_feedback_accept_btn) {

                // Builds a mail with one recipient and the name from getAppName, sends it through
                // the activity, then closes the dialog.
                FeedbackEmail feedbackEmail = new FeedbackEmail(new String[]{"feedback@mail.example"},
                        FeedbackEmail.getAppName(activity));

                feedbackEmail.send(activity);
                dismiss();

            } else if (view.getId() == RatingDialogIds.irr_feedback_decline_btn) {
                dismiss();
            }
        }
    };
}
