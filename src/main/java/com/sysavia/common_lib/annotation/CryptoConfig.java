/*
 * Method annotation kept at runtime that carries two key strings and five flags, all optional with
 * empty or false defaults, for code that reads it reflectively.
 */
package com.sysavia.common_lib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CryptoConfig {
    String encryptKey() default "";
    String decryptKey() default "";

    boolean isSkipDecrypt() default false;
    boolean isSkipEncrypt() default false;
    boolean isSkipEnDecrypt() default false;
    boolean isEncrypt() default false;
    boolean isDecrypt() default false;
}
