package com.telvatro.consumerapp.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*------------------------------------------------------------------------------------------------
   - Method Name	:   RadioGrp
   -
   - Description	:	Annotation to a android.widget.RadioGroup. This view group must
   - contain the given number of selected items at minimum.
   - –
   - Arguments	:	- order This is the order in which the validation will run
   - the field with validators which have bigger order
   - will be run before therefore if you have more
   - TextViews one asking for the name and another one
   - asking for mail name should have bigger order in
   - order to be run first. Two validators can not have
   - the same order.
   -
   - message this is the default message this validator will
   - show to the user.
   -
   - selected The number of selected item at minimum. Should
   - be larger than 0 or equal to zero. (Default 0)
   --------------------------------------------------------------------------------------------------*/

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RadioGrp {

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
     * The number of selected item at minimum.
     * Should be larger than 0 or equal to zero
     */
    int selected() default 0;
}
