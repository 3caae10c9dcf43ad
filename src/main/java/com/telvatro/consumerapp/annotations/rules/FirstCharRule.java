package com.telvatro.consumerapp.annotations.rules;

/**
 * The text must not start with one of the given characters, for the FirstCharValidation
 * annotation. Empty text passes; Required reports it.
 */
class FirstCharRule extends TextViewRule {

    private final String mNotAllowedFirstChars;

    FirstCharRule(String failureMessage, boolean trim, String notAllowedFirstChars) {
        super(failureMessage, trim);
        mNotAllowedFirstChars = notAllowedFirstChars;
    }

    @Override
    boolean isValidText(String text) {
        return text.isEmpty() || mNotAllowedFirstChars.indexOf(text.charAt(0)) < 0;
    }
}
