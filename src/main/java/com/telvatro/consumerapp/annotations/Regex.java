package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*------------------------------------------------------------------------------------------------
   - Method Name	:   Regex
   -
   - Description	:	Annotation to a android.widget.EditText field to specify that its value
   - must match against a regular expression given to the annotation
   - –
   - Arguments	:	- order This is the order in which the validation will run
   - the field with validators which have bigger order
   - will be run before therefore if you have more
   - TextViews one asking for the name and another
   - one asking for mail name should have bigger order
   - in order to be run first. Two validators can not
   - have the same order.
   - –
   - pattern This is the regular expression used to validate
   - the input. (Default ".") which is valid for any
   - character input.
   -
   - patternResId This is a string resource id of the reular
   - expression which is going to be used if not defined.
   - LMS will be loaded as string
   -
   - message this is the default message this validator will
   - show to the user.
   - –
   - trim indicates if the text should be trimmed before using
   - it. Trimming is needed most of the of the times
   - beceause sometimes the user has entered a space
   - by accident then it hard to figure out what's wrong.
   --------------------------------------------------------------------------------------------------*/

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Regex {

    /**
     * This is the order in which the validation will run
     * the field with validators which have bigger order will be run
     * before therefore if you have two TextViews one asking for the
     * name and another one asking for mail name should have bigger order
     * in order to be run first. Two validators can not have the same order.
     */
    int order();

    /**
     * This is the regular expression used to validate the input.
     * (Default “.”) which is valid for any character input.
     */
    String pattern() default ".";

    /**
     * This is a string resource id of the reular expression which is going to be
     * used if not defined. LMS will be loaded as string
     */
    int patternResId() default 0;

    /**
     * This is the default message this validator will show to the user
     */
    String message() default "";

    /**
     * This is a string resource id of the the error message which is gonna be used
     * if it is not set then message will be used.
     */
    int messageResId() default 0;

    /**
     * Indicates if the text should be trimmed before using it.
     * Trimming is needed most of the of the times beceause sometimes the user has entered
     * a space by accident then it hard to figure out what's wrong.
     */
    boolean trim() default true;

}
