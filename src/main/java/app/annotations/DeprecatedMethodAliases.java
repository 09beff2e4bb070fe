/*
 * Deprecated method annotation holding an array of strings, stored in class files but not visible
 * through runtime reflection.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.CLASS)
@Deprecated
public @interface DeprecatedMethodAliases {
    String[] value();
}
