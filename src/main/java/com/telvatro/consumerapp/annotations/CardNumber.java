package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * - Method Name : CardNumber
 * - <p>
 * - Description : Annotation to a android.widget.EditText which specifies that its value
 * - is a actual credit/debit card number (Luhn number)
 * -
 * - Arguments : - order This is the order in which the validation
 * - will run the field with validators
 * - which have bigger order will be run
 * - before therefore if you have two
 * - TextViews one asking for the name and
 * - another one asking for mail name should
 * - have bigger order in order to be run
 * - first. Two validators can not have the
 * - same order.
 * -
 * - minLength Min acceptable length for a card number
 * - (Default is 12) -
 * - maxLength Max acceptable length for a card number
 * - (Default is 16) -
 * - message this is the default message this validator will show
 * - to the user
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CardNumber {

    /**
     * This is the order in which the validation will run
     * the field with validators which have bigger order will be run
     * before therefore if you have two TextViews one asking for the
     * name and another one asking for mail name should have bigger order
     * in order to be run first. Two validators can not have the same order.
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
     * Indicates if the text should be trimmed before using it. Trimming is needed most of the
     * of the times beceause sometimes the user has entered a space by accident then it hard
     * to figure out what's wrong.
     */
    boolean trim() default true;

    /**
     * Min acceptable length for a card number
     */
    int minLength() default 12;

    /**
     * Max acceptable length for a card number
     */
    int maxLength() default 16;

}
