/*
 * Starts MainActivity when a broadcast arrives and passes along the broadcast's "message" extra,
 * which is null if the broadcast carried none.
 */
package com.telvatro.consumerapp.map.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.telvatro.consumerapp.activity.MainActivity;

public class CustomReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Open the main screen and hand over the received message
        Intent mIntent = new Intent(context.getApplicationContext(), MainActivity.class);

        mIntent.putExtra("message", intent.getStringExtra("message"));
        // NEW_TASK is required when starting an activity from a receiver's context; SINGLE_TOP
        // reuses a MainActivity already on top and delivers the intent through onNewIntent.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(mIntent);
    }

}
