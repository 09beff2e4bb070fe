package app.binding;

import R9.E_2;
import R9.h_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 以字段名列表为值的类型限定符。
 */
@E_2({})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@h_2
public @interface QualifierTarget {

    // An empty default means the qualifier names no fields.
    String[] value() default {};
}
