package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * TextRule
 * <p>
 * Description	:	Annotation to a android.widget.EditText. The length of its text must lie
 * between minLength and maxLength.
 * –
 * Arguments	:	- order This is the order in which the validation will run; rules
 * of all fields run together, the smaller order first.
 * –
 * minLength, maxLength The accepted length range of the text.
 * –
 * message this is the default message this validator will show
 * to the user. (Default is empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextRule {

    /**
     * This is the order in which the validation will run. Rules of all fields of the form run
     * together, the smaller order first.
     */
    int order();

    /**
     * This is the default message this validator will show
     * to the user
     */
    String message() default "";

    /**
     * This is a string resource id of the the error message
     * which is gonna be used if it is not set then message
     * will be used.
     */
    int messageResId() default 0;

    /**
     * Indicates if the text should be trimmed before using it.
     */
    boolean trim() default true;

    /**
     * This is minimum length it accepts
     */
    int minLength() default 0;

    /**
     * This the maximum length it accepts
     */
    int maxLength() default Integer.MAX_VALUE;
}
