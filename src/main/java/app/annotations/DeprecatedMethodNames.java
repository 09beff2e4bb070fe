/*
 * Deprecated method annotation with an array of strings as its value, kept in class files only,
 * not at runtime.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.CLASS)
@Deprecated
public @interface DeprecatedMethodNames {
    String[] value();
}
