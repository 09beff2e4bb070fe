/*
 * Checker Framework qualifier directly below TypeUseEmpty. It is the default for char and
 * Character types and also their upper bound, so those types cannot carry a qualifier above it. It
 * is kept at runtime on type uses and type parameters.
 */
package typeuse.annotations;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.UpperBoundFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeKind;

@SubtypeOf(TypeUseEmpty.class)
@DefaultFor(typeKinds = TypeKind.CHAR, types = Character.class)
@UpperBoundFor(typeKinds = TypeKind.CHAR, types = Character.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface CharTypeQualifier {
}
