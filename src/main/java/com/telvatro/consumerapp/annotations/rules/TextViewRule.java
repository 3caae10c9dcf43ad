package com.telvatro.consumerapp.annotations.rules;

import android.widget.TextView;

/**
 * Base of the rules that check the text of a TextView (an EditText on the screens). The text is
 * read when the rule runs and trimmed first when the annotation asks for it.
 */
abstract class TextViewRule extends Rule<TextView> {

    private final boolean mTrim;

    TextViewRule(String failureMessage, boolean trim) {
        super(failureMessage);
        mTrim = trim;
    }

    @Override
    public boolean isValid(TextView view) {
        String text = view.getText().toString();
        return isValidText(mTrim ? text.trim() : text);
    }

    /**
     * Returns true when the (trimmed) text satisfies this rule.
     */
    abstract boolean isValidText(String text);
}
