/*
 * Starts the app's libraries and modules in a fixed order when the process is created, and always
 * reports itself enabled through AppFlag. If required splits are missing, onCreate returns at
 * once, so nothing else runs, not even super.onCreate. Otherwise super.onCreate is called last,
 * after push setup.
 */
package com.elvalia.nocrop;

import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.elvalia.adlib.AdAppOpen;
import com.elvalia.photoeditorlib.history.HistoryManager;
import com.bugsnag.android.Bugsnag;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

import shared.modules.app.notification.NotificationHandler;
import shared.modules.app.startup.ContentInitializer;
import shared.modules.app.startup.CoreInitializer;
import shared.modules.app.startup.ModuleInitializer;
import shared.modules.app.startup.SettingsInitializer;
import shared.modules.config.AppFlag;
import shared.modules.core.registry.ProviderRegistry;
import shared.modules.services.ServicesInitializer;

public class MyCustomApplication extends MultiDexApplication implements AppFlag {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }
        FirebaseApp.initializeApp(this);
        Bugsnag.start(this);
        HistoryManager.Companion.initialize(this);
        CoreInitializer.initialize(this);
        new AdAppOpen(this);
        // A failed security-provider install is only printed, and startup goes on.
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ex) {
            ex.printStackTrace();
        }
        ServicesInitializer.initialize(this);
        // Bugsnag::notify becomes the registry's provider; Bugsnag has already been started above.
        ProviderRegistry.Companion.setProvider(Bugsnag::notify);
        ModuleInitializer.initialize(this);
        ContentInitializer.initialize(this);
        SettingsInitializer.initialize(this);
        String manufacturer = Build.MANUFACTURER;
        // Push setup is skipped when the manufacturer is LAVA or vivo, matched without regard to
        // case; for example "Vivo" lowercases to "vivo" and is skipped.
        if (!manufacturer.toUpperCase().equals("LAVA") && !manufacturer.toLowerCase().equals("vivo")) {
            OneSignal.Builder builder = OneSignal.startInit(this);
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert);
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.setNotificationOpenedHandler(new NotificationHandler(this));
            builder.init();
        }
        super.onCreate();
    }
}
