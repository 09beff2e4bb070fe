/*
 * Runtime-kept type annotation whose two class arrays default to empty, so a bare use lists
 * nothing. It also nests two element-less type markers, implicitly public and static as annotation
 * members.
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
public @interface ComponentDefinition {

  Class<?>[] dependencies() default {};

  Class<?>[] modules() default {};

  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.TYPE})
  @interface ComponentFactory {
  }

  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.TYPE})
  @interface ComponentBuilder {
  }
}
