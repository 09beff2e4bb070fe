// Stand-in for the keep marker of the labcv effects SDK (not served): it marks the classes and members
// that the SDK's native code reaches by name.
package com.amazing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface EffectKeep {
}
