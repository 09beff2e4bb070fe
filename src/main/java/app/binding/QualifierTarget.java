/*
 * Declares the top qualifier of its hierarchy, since SubtypeOf lists no supertypes, and the
 * default qualifier wherever none is written.
 */
package app.binding;

import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.DefaultQualifierInHierarchy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 以字段名列表为值的类型限定符。
 */
@SubtypeOf({})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@DefaultQualifierInHierarchy
public @interface QualifierTarget {

    // The empty default means a bare use carries no field names.
    String[] value() default {};
}
