/*
 * Binder callback that reports either an s0_2 value through onResponse or a failure as two strings
 * through onFailure. The Proxy packs a call into a Parcel under code 1 or 2, and the Stub reads
 * the Parcel back and calls its implementation. CredentialProviderServiceAidl's Stub wraps the
 * callback binder of a signalCredentialState call with this type's asInterface.
 */
package app.credential;

import B6.s0_2;

import I6.a_2;
import I6.b_2;
import I6.c_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface SignalCredentialStateCallback extends IInterface {
  void onFailure(@NonNull String paramString1, @NonNull String paramString2) throws RemoteException;
  
  void onResponse(@NonNull s0_2 paramRegistrationResult) throws RemoteException;
  
  public static abstract class Stub extends b_2 implements SignalCredentialStateCallback {
    @NonNull
    public static SignalCredentialStateCallback asInterface(@NonNull IBinder param1IBinder) {
      // A null binder gives null. An object of this type found by queryLocalInterface is used
      // directly, and any other binder is wrapped in a new Proxy.
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.google.android.gms.identitycredentials.provider.ISignalCredentialStateCallbacks");
      return (iInterface instanceof SignalCredentialStateCallback) ? (SignalCredentialStateCallback)iInterface : new Stub.Proxy(param1IBinder);
    }
    
    public Stub() {
      super("com.google.android.gms.identitycredentials.provider.ISignalCredentialStateCallbacks");
    }
    
    // Unmarshals an incoming transaction and dispatches it by code.
    @Override
    public boolean g2(int param1Int1, @NonNull Parcel param1Parcel1, @NonNull Parcel param1Parcel2, int param1Int2) throws RemoteException {
      // Although onFailure is declared first in this interface, code 1 still means onResponse and
      // code 2 means onFailure; any other code returns false.
      if (param1Int1 != 1) {
        if (param1Int1 != 2)
          return false; 
        // The strings are read in the same order the Proxy's onFailure writes them, first argument
        // first.
        String str1 = param1Parcel1.readString();
        String str2 = param1Parcel1.readString();
        h2(param1Parcel1);
        onFailure(str1, str2);
      } else {
        s0_2 registrationResult = (s0_2) c_2.a(param1Parcel1, s0_2.CREATOR);
        h2(param1Parcel1);
        onResponse(registrationResult);
      } 
      param1Parcel2.writeNoException();
      return true;
    }
    
    public static class Proxy extends a_2 implements SignalCredentialStateCallback {
      public Proxy(IBinder param2IBinder) {
        super(param2IBinder, "com.google.android.gms.identitycredentials.provider.ISignalCredentialStateCallbacks");
      }
      
      /**
       * Sent under code 2 even though it is the first method here; the code, not the declaration
       * order, must match the Stub.
       */
      @Override
      public void onFailure(@NonNull String param2String1, @NonNull String param2String2) throws RemoteException {
        Parcel parcel = g2();
        parcel.writeString(param2String1);
        parcel.writeString(param2String2);
        h2(2, parcel);
      }
      
      @Override
      public void onResponse(@NonNull s0_2 param2RegistrationResult) throws RemoteException {
        // The s0_2 value is the only field, matching the single read in the Stub's code-1 branch.
        Parcel parcel2 = g2();
        c_2.b(parcel2, param2RegistrationResult);
        h2(1, parcel2);
      }
    }
  }
}
