package com.telvatro.consumerapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Reads an incoming SMS_RECEIVED broadcast and hands its text and sender to the listener, e.g. the
 * one-time code screen, which fills its boxes from it. Registered at run time by that screen.
 */
public class SmsReaderReceiver extends BroadcastReceiver {

    private SmsCallback mListener;

    /** What the screen that registers the receiver gets: the message text and its sender. */
    public interface SmsCallback {
        void onSmsReceived(String msg, String callerNumber);

        void onExceptionOccurred(Exception ex);
    }

    public void setListener(SmsCallback listener) {
        mListener = listener;
    }

    /**
     * A long message arrives as several pdus; their bodies are joined in order and the sender is
     * the first part's originating address.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null) {
            return;
        }
        try {
            Bundle extras = intent.getExtras();
            Object[] pdus = (Object[]) extras.get("pdus");
            String format = extras.getString("format");
            StringBuilder body = new StringBuilder();
            String sender = null;
            for (Object pdu : pdus) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
                if (sender == null) {
                    sender = message.getDisplayOriginatingAddress();
                }
                body.append(message.getDisplayMessageBody());
            }
            mListener.onSmsReceived(body.toString(), sender);
        } catch (Exception ex) {
            mListener.onExceptionOccurred(ex);
        }
    }
}
