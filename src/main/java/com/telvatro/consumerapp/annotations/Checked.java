package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - Method Name  : Checked
 * -
 * - Description  : Annotation to a android.widget.Checkable which specifies that its checked
 * - value must be equal to provided value.
 * –
 * - Arguments    : – order This is the order in which the validation will run
 * - the field with validators which have bigger
 * - order will be run before therefore if you have
 * - more TextViews one asking for the name and
 * - another one asking for mail name should have
 * - bigger order in order to be run first.
 * - Two validators can not have the same order.
 * –
 * - checked The expected condition of the checkable. If it
 * - is true the checkable must be checked. (Default
 * - is true).
 * -
 * - message this is the default message this validator
 * - will show to the user.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Checked {

    /**
     * This is the order in which the validation will run
     * the field with validators which have bigger order will be run
     * before therefore if you have two TextViews one asking for the
     * name and another one asking for mail name should have bigger order
     * in order to be run first. Two validators can not have the same order.
     */
    int order();

    /**
     * The expected condition of the checkable. If it is true the
     * checkable must be checked. (Default is true)
     */
    boolean checked() default true;

    /**
     * This is the default message this validator will
     * show to the user.
     */
    String message() default "";

    /**
     * This is a string resource id of the the error message
     * which is gonna be used if it is not set then message
     * will be used.
     */
    int messageResId() default 0;
}
