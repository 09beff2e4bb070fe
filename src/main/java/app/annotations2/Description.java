/*
 * Type-use annotation carrying one optional string value; recorded in class files, included in
 * generated documentation, and not readable by reflection.
 */
package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE_USE)
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface Description {

    @MatchFilterEnvelopeDto
    String value() default "";
}
