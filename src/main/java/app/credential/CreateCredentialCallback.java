package app.credential;

import B6.y_2;

import android.app.PendingIntent;

import com.google.android.gms.identitycredentials.CreateCredentialException;

import l.N_2;

/**
 * Error and pending-intent callbacks like the binder interface's, minus RemoteException.
 */
public interface CreateCredentialCallback {
  void onError(@N_2 CreateCredentialException paramCreateCredentialException);
  
  void onPendingIntent(@N_2 y_2 paramResultResponse, @N_2 PendingIntent paramPendingIntent);
}
