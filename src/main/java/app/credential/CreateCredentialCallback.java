/*
 * Callback contract with two outcomes: onError gets a CreateCredentialException, and
 * onPendingIntent gets a y_2 value together with a PendingIntent.
 */
package app.credential;

import B6.y_2;

import android.app.PendingIntent;

import com.google.android.gms.identitycredentials.CreateCredentialException;

import androidx.annotation.NonNull;

public interface CreateCredentialCallback {
  void onError(@NonNull CreateCredentialException paramCreateCredentialException);
  
  void onPendingIntent(@NonNull y_2 paramResultResponse, @NonNull PendingIntent paramPendingIntent);
}
