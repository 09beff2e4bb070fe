/*
 * Runtime-retained marker for constructors and methods; it has no elements, so only its presence
 * carries meaning.
 */
package app.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
public @interface BuilderIgnore {
}
