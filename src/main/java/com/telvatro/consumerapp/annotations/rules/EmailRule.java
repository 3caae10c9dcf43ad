package com.telvatro.consumerapp.annotations.rules;

import android.util.Patterns;

/**
 * The text must be an email address, for the Email annotation.
 */
class EmailRule extends TextViewRule {

    EmailRule(String failureMessage, boolean trim) {
        super(failureMessage, trim);
    }

    @Override
    boolean isValidText(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
