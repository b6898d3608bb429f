/*
 * Receiver that ignores which broadcast arrived: after checking its two parameters it only asks
 * ReminderAlarms to schedule the next reminder from the given context.
 */
package com.android.cts.zmanim;

import app.geo.ReminderAlarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import runtime.Kotlin;

// After the phone is turned on, put the reminders back.
public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Kotlin.checkNotNullParameter(context, "ctx");
        Kotlin.checkNotNullParameter(intent, "intent");
        ReminderAlarms.scheduleNext(context);
    }
}
