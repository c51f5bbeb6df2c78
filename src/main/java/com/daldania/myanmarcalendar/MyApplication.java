/*
 * Starts OneSignal when the application is created, showing notifications while the app is in the
 * foreground and unsubscribing when the user disables notifications.
 */
package com.daldania.myanmarcalendar;

import android.app.Application;

import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // OneSignal Initialization
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }
}
