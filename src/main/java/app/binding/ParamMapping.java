package app.binding;

import R9.p_2;
import R9.w_2;
import R9.z_2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法和构造器上的字段后置条件注解，限定符为 {@link QualifierTarget}。
 */
@p_2
@Documented
@Repeatable(ParamMapping.ParamMappings.class)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@w_2(qualifier = QualifierTarget.class)
public @interface ParamMapping {

    /**
     * 字段名称。
     */
    @z_2("value")
    String[] fields();

    /**
     * 目标表达式，默认为 "this"。
     */
    String[] value() default "this";

    /**
     * 可重复注解的容器。
     */
    @p_2
    @Documented
    @Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @w_2(qualifier = QualifierTarget.class)
    @interface ParamMappings {
        // Holds every ParamMapping used more than once on one element.
        ParamMapping[] value();
    }

}
