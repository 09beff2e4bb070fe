package app.annotations;

import com.google.errorprone.annotations.RequiredModifiers;

import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can find it on fields; it carries RequiredModifiers with FINAL.
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@RequiredModifiers(modifier = Modifier.FINAL)
public @interface ModifierRequired {
}
