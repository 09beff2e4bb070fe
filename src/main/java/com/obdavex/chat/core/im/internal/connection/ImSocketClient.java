/*
 * Dagger qualifier that tells apart one binding of a type; class-file retention keeps it out of
 * runtime reflection.
 */
package com.obdavex.chat.core.im.internal.connection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

@javax.inject.Qualifier
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
public @interface ImSocketClient {
}
