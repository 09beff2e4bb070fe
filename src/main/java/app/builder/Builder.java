/*
 * Runtime-retained annotation for types that names a build method and a setter prefix, which
 * default to build and with.
 */
package app.builder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Builder {

    String buildMethod() default "build";

    String withPrefix() default "with";
}
