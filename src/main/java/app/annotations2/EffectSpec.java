package app.annotations2;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A method or constructor annotation with value, pure and mutates attributes.
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface EffectSpec {

    // value and mutates are both optional strings marked with MatchFilterEnvelopeDto.
    @MatchFilterEnvelopeDto
    String value() default "";

    // Defaults to false, so omitting it claims no purity.
    boolean pure() default false;

    @MatchFilterEnvelopeDto
    String mutates() default "";
}
