package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*------------------------------------------------------------------------------------------------
   - Method Name	:   Password
   -
   - Description	:	Annotation to an android.widget.EditText holding a password.
   - –
   - Arguments	:	- order This is the order in which the validation will run
   - the field with validators which have bigger order
   - will be run before therefore if you have more
   - TextViews one asking for the name and another one
   - asking for mail name should have bigger order in
   - order to be run first. Two validators can not have
   - the same order.
   -
   - message this is the default message this validator will show
   - to the user. (Default is Password is required)
   --------------------------------------------------------------------------------------------------*/

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Password {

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
    String message() default "Password is required";

    /**
     * This is a string resource id of the the error message
     * which is gonna be used if it is not set then message
     * will be used.
     */
    int messageResId() default 0;
}
