/*
 * Annotation allowed only on other annotation types and readable at runtime.
 */
package injection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE})
public @interface MetaAnnotation {
  // Reads as true wherever a use site leaves it out.
  boolean unwrapValue() default true;
}
