/*
 * Declares a repeatable, inherited precondition annotation for methods and constructors in the
 * QualifierTarget hierarchy. The fields element is passed as the qualifier's value argument. The
 * value element lists target expressions and defaults to this. Repeated uses on one member are
 * gathered into the nested ParamMappings container, which carries the same meta-annotations.
 */
package app.binding;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PreconditionAnnotation;
import org.checkerframework.framework.qual.QualifierArgument;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法和构造器上的字段后置条件注解，限定符为 {@link QualifierTarget}。
 */
@InheritedAnnotation
@Documented
@Repeatable(ParamMapping.ParamMappings.class)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@PreconditionAnnotation(qualifier = QualifierTarget.class)
public @interface ParamMapping {

    /**
     * 字段名称。
     */
    @QualifierArgument("value")
    String[] fields();

    /**
     * 目标表达式，默认为 "this"。
     */
    String[] value() default "this";

    /**
     * 可重复注解的容器。
     */
    @InheritedAnnotation
    @Documented
    @Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @PreconditionAnnotation(qualifier = QualifierTarget.class)
    @interface ParamMappings {
        // Holds the ParamMapping instances when the annotation appears more than once on the same
        // member.
        ParamMapping[] value();
    }

}
