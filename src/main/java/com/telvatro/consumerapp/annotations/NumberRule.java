package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Method Name	:   NumberRule
 * <p>
 * Description	:	It is a validator annotation class which validates a some number
 * field in android.widget.TextView.
 * <p>
 * It has three seperate modes
 * <p>
 * 1. Do not allow any value at all
 * Usage : @NumberRule (order = ..., type = ..., isNull = true)
 * <p>
 * 2. Check if it equls to another value
 * Usage: @NumberRule (order = ..., type = ..., eq = ...)
 * <p>
 * 3. Check for lower and higher bounds
 * Usage: @NumberRule (order = ..., type = ..., lt = ..., gt = ...)
 * –
 * Arguments	:	- order This is the order in which the validation will run
 * the field with validators which have bigger order
 * will be run before therefore if you have more
 * TextViews one asking for the name and another one
 * asking for mail name should have bigger order in
 * order to be run first. Two validators can not have
 * the same order.
 * –
 * type  This is the type of number the field holds.
 * –
 * lt This is anchor that it must be lower than. (Default
 * is Double.MIN_VALUE).
 * –
 * gt This is another anchor. It is quite same as lt.
 * (Default is Double.MAX_VALUE).
 * –
 * eq This is anchor which must equal this. (Default is
 * Double.MAX_VALUE).
 * –
 * message this is the default message this validator will show
 * to the user. (Default is empty).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NumberRule {

    /**
     * This is the order in which the validation will run
     * the field with validators which have bigger order will be run
     * before therefore if you have two TextViews one asking for the
     * name and another one asking for mail name should have bigger order
     * in order to be run first. Two validators can not have the same order.
     */
    int order();

    /**
     * This specifies what kind of number the textview is supposed contain
     */
    NumberType type();

    /**
     * When true, the field must hold no value at all, and the bound and equality checks do not
     * apply.
     */
    boolean isNull() default false;

    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one, so the default
     * lower anchor sits just above zero.
     */
    double lt() default Double.MIN_VALUE;

    /**
     * Upper anchor; Double.MAX_VALUE as the default means no upper limit is set.
     */
    double gt() default Double.MAX_VALUE;

    /**
     * Double.MAX_VALUE is the value that marks no equality check; a real eq must differ from it.
     */
    double eq() default Double.MAX_VALUE;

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
     * This specifies what kind of number the textview is supposed contain
     */
    enum NumberType {
        /**
         * The numeric type the text is read as, which decides whether decimals and values beyond
         * int range are accepted.
         */
        INTEGER,
        LONG,
        FLOAT,
        DOUBLE
    }
}
