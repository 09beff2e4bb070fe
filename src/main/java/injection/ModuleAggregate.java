/*
 * Runtime-kept type annotation with two class-array elements, each empty unless a use site
 * supplies classes.
 */
package injection;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ModuleAggregate {

  Class<?>[] includes() default {};

  Class<?>[] subcomponents() default {};
}
