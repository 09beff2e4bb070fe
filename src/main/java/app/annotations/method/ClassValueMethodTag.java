/*
 * Runtime method annotation holding one Class and also marked with MetaAnnotation; because its
 * only element is value, callers may omit the element name.
 */
package app.annotations.method;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import injection.MetaAnnotation;

@MetaAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface ClassValueMethodTag {
    Class<?> value();
}
