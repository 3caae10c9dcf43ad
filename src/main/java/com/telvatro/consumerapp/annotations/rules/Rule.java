package com.telvatro.consumerapp.annotations.rules;

import android.view.View;

/**
 * G - Class Name			: Rule
 * G - Package Name			: com.telvatro.consumerapp.annotations.rules
 * G -
 * G - Description			: Base class of the validation rules for annotated views
 * G -
 * G - Methods Info			:  getFailureMessage
 * G - setFailureMessage
 * G - isValid
 * G - Rule
 */

public abstract class Rule<T extends View> {

    /**
     * Message shown when isValid returns false; it can be replaced after construction through
     * setFailureMessage.
     */
    private String mFailureMessage;

    public Rule(String failureMessage) {
        mFailureMessage = failureMessage;
    }


    public String getFailureMessage() {
        return mFailureMessage;
    }



    public void setFailureMessage(String failureMessage) {
        mFailureMessage = failureMessage;
    }

    /**
     * Returns true when the view's current content satisfies this rule.
     */
    public abstract boolean isValid(T view);

}
