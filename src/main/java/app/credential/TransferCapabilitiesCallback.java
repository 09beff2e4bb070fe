/*
 * Binder callback that reports either an E_2 value through onResponse or a failure as two strings
 * through onFailure. The Proxy packs each call into a Parcel under code 1 or 2, and the Stub
 * unpacks it on the other side and calls its own implementation. CredentialProviderServiceAidl's
 * Stub wraps the callback binder of a getTransferCapabilities call with this type's asInterface.
 */
package app.credential;

import B6.E_2;

import I6.a_2;
import I6.b_2;
import I6.c_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface TransferCapabilitiesCallback extends IInterface {
  void onResponse(@NonNull E_2 paramExtraBundle) throws RemoteException;
  
  void onFailure(@NonNull String paramString1, @NonNull String paramString2) throws RemoteException;
  
  public static abstract class Stub extends b_2 implements TransferCapabilitiesCallback {
    @NonNull
    public static TransferCapabilitiesCallback asInterface(@NonNull IBinder param1IBinder) {
      // A null binder gives null, a local implementation found through queryLocalInterface is
      // returned as is, and any other binder is wrapped in a Proxy.
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.google.android.gms.identitycredentials.provider.ICredentialTransferCapabilitiesCallbacks");
      return (iInterface instanceof TransferCapabilitiesCallback) ? (TransferCapabilitiesCallback)iInterface : new Stub.Proxy(param1IBinder);
    }
    
    public Stub() {
      super("com.google.android.gms.identitycredentials.provider.ICredentialTransferCapabilitiesCallbacks");
    }
    
    // Unmarshals an incoming transaction and dispatches it by code.
    @Override
    public boolean g2(int param1Int1, @NonNull Parcel param1Parcel1, @NonNull Parcel param1Parcel2, int param1Int2) throws RemoteException {
      // Code 1 dispatches to onResponse and code 2 to onFailure; any other code returns false
      // before the Parcel is read.
      if (param1Int1 != 1) {
        if (param1Int1 != 2)
          return false; 
        String str1 = param1Parcel1.readString();
        String str2 = param1Parcel1.readString();
        h2(param1Parcel1);
        onFailure(str1, str2);
      } else {
        // The E_2 value is the only field in a code-1 Parcel, which matches what the Proxy's
        // onResponse writes.
        E_2 extraBundle = (E_2) c_2.a(param1Parcel1, E_2.CREATOR);
        h2(param1Parcel1);
        onResponse(extraBundle);
      } 
      param1Parcel2.writeNoException();
      return true;
    }
    
    /**
     * Each method writes its arguments in the order the Stub reads them and uses the code the Stub
     * maps back to that method.
     */
    public static class Proxy extends a_2 implements TransferCapabilitiesCallback {
      public Proxy(IBinder param2IBinder) {
        super(param2IBinder, "com.google.android.gms.identitycredentials.provider.ICredentialTransferCapabilitiesCallbacks");
      }
      
      @Override
      public void onResponse(@NonNull E_2 param2ExtraBundle) throws RemoteException {
        Parcel parcel2 = g2();
        c_2.b(parcel2, param2ExtraBundle);
        h2(1, parcel2);
      }
      
      @Override
      public void onFailure(@NonNull String param2String1, @NonNull String param2String2) throws RemoteException {
        Parcel parcel = g2();
        parcel.writeString(param2String1);
        parcel.writeString(param2String2);
        h2(2, parcel);
      }
    }
  }
}
