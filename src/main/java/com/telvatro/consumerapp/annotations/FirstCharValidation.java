package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*------------------------------------------------------------------------------------------------
   - Method Name	:   FirstCharValidation
   -
   - Description	:	Annotation to a android.widget.EditText field to restrict the
   - characters its value may start with.
   - –
   - Arguments	:	- order This is the order in which the validation will run
   - the field with validators which have bigger order
   - will be run before therefore if you have more
   - TextViews one asking for the name and another
   - one asking for mail name should have bigger order
   - in order to be run first. Two validators can not
   - have the same order.
   - –
   - notAllowedFirstChars The characters the value must not start with.
   -
   - message this is the message this validator will
   - show to the user.
   - –
   - trim indicates if the text should be trimmed before using it.
   - Trimming is needed most of the of the times
   - beceause sometimes the user has entered a space by
   - accident then it hard to figure out what's wrong.
   --------------------------------------------------------------------------------------------------*/

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FirstCharValidation {

    /**
     * This is the order in which the validation will run
     * the field with validators which have bigger order will be run
     * before therefore if you have two TextViews one asking for the
     * name and another one asking for mail name should have bigger order
     * in order to be run first. Two validators can not have the same order.
     */
    int order();

    /**
     * This is the message this validator will show
     * to the user
     */
    String message();

    /**
     * This is a string resource id of the the error message
     * which is gonna be used if it is not set then message
     * will be used.
     */
    int messageResId() default 0;

    /**
     * indicates if the text should be trimmed before using it. Trimming is needed most of the
     * of the times beceause sometimes the user has entered a space by accident then it hard
     * to figure out what's wrong.
     */
    boolean trim() default true;

    /**
     * Characters that are not allowed as the first char
     */
    String notAllowedFirstChars() default "";

}
