package app.annotations;

import app.modifiers.ModifierSpec;

import com.google.errorprone.annotations.Modifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can find it on fields; it carries ModifierSpec with FINAL.
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
@ModifierSpec(modifier = Modifier.FINAL)
public @interface ModifierRequired {
}
