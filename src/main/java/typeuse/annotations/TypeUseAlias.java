/*
 * Polymorphic qualifier for the hierarchy topped by TypeUseEmpty; on a method it stands for
 * whatever qualifier the arguments carry at each call.
 */
package typeuse.annotations;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@PolymorphicQualifier(TypeUseEmpty.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseAlias {
}
