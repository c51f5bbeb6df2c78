package com.daldania.myanmarcalendar;

import android.app.Application;

import com.onesignal.aj;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // The setup below runs once per process, before any activity is created.
        super.onCreate();

        // OneSignal Initialization
        aj.b(this)
                .a(aj.l.Notification)
                .a(true)
                .a();
    }
}
