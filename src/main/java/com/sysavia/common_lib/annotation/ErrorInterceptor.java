/*
 * Method annotation kept at runtime; errCode has no default, so every use must list codes, while
 * the intercept flag defaults to true.
 */
package com.sysavia.common_lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ErrorInterceptor {
    int[] errCode();
    boolean isInterceptErrCode() default true;
}
