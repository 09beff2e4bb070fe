package app.binding;

import org.checkerframework.framework.qual.PolymorphicQualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * {@link QualifierTarget} 层级中用于类型使用处的标记注解。
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@PolymorphicQualifier(QualifierTarget.class)
public @interface TypeUseMarker {
}
