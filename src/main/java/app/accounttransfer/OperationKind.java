/*
 * Two int kind constants; SOURCE retention keeps this annotation out of class files.
 */
package app.accounttransfer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperationKind {
  int FIRST_KIND = 1;
  int SECOND_KIND = 2;
}
