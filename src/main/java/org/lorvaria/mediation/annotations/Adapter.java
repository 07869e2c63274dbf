package org.lorvaria.mediation.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a network module of an ad adapter; {@link ThreadMode} says on which thread the
 * module's networks are initialized.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Adapter {

    ThreadMode value() default ThreadMode.MAIN;

    enum ThreadMode {
        MAIN,
        BACKGROUND
    }
}
