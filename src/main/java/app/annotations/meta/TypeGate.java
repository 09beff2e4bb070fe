/*
 * Meta-annotation usable only on annotation types, listing allowed classes; with no argument the
 * list is an empty array.
 */
package app.annotations.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface TypeGate {
    Class<?>[] allowedTypes() default {};
}
