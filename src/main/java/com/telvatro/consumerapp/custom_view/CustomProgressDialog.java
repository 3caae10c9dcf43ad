package com.telvatro.consumerapp.custom_view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvatro.consumerapp.R;

/**
 * Loading dialog shown while a request runs: a spinner and, when one is given, a message. It is not
 * cancelable; the screen that shows it dismisses it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        setCancelable(false);
        TextView tvMessage = (TextView) findViewById(R.id.tvProgressMessage);
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
