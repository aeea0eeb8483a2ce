package com.evrotec.luyenthitiengnhat.utils.injection.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class Injection keeps one instance of; a self-managed one is obtained through its static method. Read by reflection in Injection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Singleton {
    boolean selfManaged();

    String method();
}
