/*
 * Holds a Content-Type header line for form-urlencoded UTF-8 bodies, written in Retrofit Headers
 * format.
 */
package profile.data.remote;

import org.jetbrains.annotations.NotNull;

public final class ApiHeaders {
    @NotNull
    public static final java.lang.String contentType = "Content-Type: application/x-www-form-urlencoded;charset=utf-8";
}
