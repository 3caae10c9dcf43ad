package com.telvatro.consumerapp.annotations.rules;

/**
 * The text length must lie in [minLength, maxLength]. Serves Required (at least one character),
 * TextRule and MobileNumber; a mobile number's digits are enforced by the field's input filter.
 */
class LengthRule extends TextViewRule {

    private final int mMinLength;
    private final int mMaxLength;

    LengthRule(String failureMessage, boolean trim, int minLength, int maxLength) {
        super(failureMessage, trim);
        mMinLength = minLength;
        mMaxLength = maxLength;
    }

    @Override
    boolean isValidText(String text) {
        return text.length() >= mMinLength && text.length() <= mMaxLength;
    }
}
