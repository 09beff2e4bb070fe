/*
 * Element-free method marker, kept at runtime for reflective lookup and shown in the generated
 * Javadoc of each annotated method.
 */
package app.annotations.method;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface MethodMarkerB {
}
