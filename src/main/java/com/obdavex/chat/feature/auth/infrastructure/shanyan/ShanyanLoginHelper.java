/*
 * A final class that declares no fields or methods and holds no behavior.
 */
package com.obdavex.chat.feature.auth.infrastructure.shanyan;

public final class ShanyanLoginHelper {
}
