/*
 * Declares an annotation, kept in class files and allowed only on type declarations, whose single
 * value names an annotation type.
 */
package app.annotation;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 引用一个注解类型。
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AnnotationRef {

    Class<? extends Annotation> value();

}
