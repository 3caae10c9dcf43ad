package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Required
 * <p>
 * Description	:	Annotation to a android.widget.EditText. The user must enter some text.
 * –
 * Arguments	:	- order This is the order in which the validation will run; rules
 * of all fields run together, the smaller order first.
 * –
 * message this is the default message this validator will show
 * to the user. (Default is empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {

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
     * Indicates if the text should be trimmed before using it, so that spaces alone do not
     * count as an entry.
     */
    boolean trim() default true;
}
