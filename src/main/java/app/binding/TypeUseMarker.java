package app.binding;

import R9.v_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * {@link QualifierTarget} 层级中用于类型使用处的标记注解。
 */
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@v_2(QualifierTarget.class)
public @interface TypeUseMarker {
}
