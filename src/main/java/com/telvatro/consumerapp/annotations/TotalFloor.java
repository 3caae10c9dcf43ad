package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - Method Name	:   TotalFloor
 * -
 * - Description	:	Annotation to a android.widget TextView field with a numeric value.
 * - For more information about numeric type please refer the doc in
 * - PropertyFloor annotation.
 * –
 * - Arguments	:	- order This is the order in which the validation will run
 * - the field with validators which have bigger order
 * - will be run before therefore if you have more
 * - TextViews one asking for the name and another one
 * - asking for mail name should have bigger order in
 * - order to be run first. Two validators can not have
 * - the same order.
 * –
 * - minLength the minimum accepted precision for the given field
 * - (Default is 0)
 * –
 * - messageResId string resource id of the error message.
 * -
 * - trim indicates if the text should be trimmed before using
 * - it. Trimming is needed most of the of the times
 * - beceause sometimes the user has entered a space
 * - by accident then it hard to figure out what's wrong.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TotalFloor {

    /**
     * This is the order in which the validation will run
     * the field with validators which have bigger order will be run
     * before therefore if you have two TextViews one asking for the
     * name and another one asking for mail name should have bigger order
     * in order to be run first. Two validators can not have the same order.
     */
    int order();

    /**
     * the minimum accepted precision for the given field
     * (Default is 0)
     */
    int minLength() default 0;

    /**
     * This is a string resource id of the the error message.
     */
    int messageResId() default 0;

    /**
     * indicates if the text should be trimmed before using it. Trimming is needed most of the
     * of the times beceause sometimes the user has entered a space by accident then it hard
     * to figure out what's wrong.
     */
    boolean trim() default true;
}
