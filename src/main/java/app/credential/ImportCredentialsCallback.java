/*
 * Binder callback that reports either an S_2 value through onResponse or a failure as two strings
 * through onFailure. A Proxy turns each call into a Parcel sent under code 1 or 2, and the Stub
 * unpacks the Parcel and forwards it to its implementation. CredentialProviderServiceAidl's Stub
 * wraps the callback binder of an importCredentials call with this type's asInterface.
 */
package app.credential;

import B6.S_2;

import I6.a_2;
import I6.b_2;
import I6.c_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface ImportCredentialsCallback extends IInterface {
  void onResponse(@NonNull S_2 paramConfigBundle) throws RemoteException;
  
  void onFailure(@NonNull String paramString1, @NonNull String paramString2) throws RemoteException;
  
  public static abstract class Stub extends b_2 implements ImportCredentialsCallback {
    @NonNull
    public static ImportCredentialsCallback asInterface(@NonNull IBinder param1IBinder) {
      // For a null binder this returns null. An in-process implementation found by
      // queryLocalInterface is returned unwrapped; anything else is wrapped in a Proxy.
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.google.android.gms.identitycredentials.provider.IImportCredentialsCallbacks");
      return (iInterface instanceof ImportCredentialsCallback) ? (ImportCredentialsCallback)iInterface : new Stub.Proxy(param1IBinder);
    }
    
    public Stub() {
      super("com.google.android.gms.identitycredentials.provider.IImportCredentialsCallbacks");
    }
    
    // Unmarshals an incoming transaction and dispatches it by code.
    @Override
    public boolean g2(int param1Int1, @NonNull Parcel param1Parcel1, @NonNull Parcel param1Parcel2, int param1Int2) throws RemoteException {
      // Only codes 1 (onResponse) and 2 (onFailure) are handled; any other code returns false with
      // nothing read or written.
      if (param1Int1 != 1) {
        if (param1Int1 != 2)
          return false; 
        String str1 = param1Parcel1.readString();
        String str2 = param1Parcel1.readString();
        h2(param1Parcel1);
        onFailure(str1, str2);
      } else {
        // The S_2 value is the only field for code 1, matching the single argument the Proxy's
        // onResponse writes.
        S_2 configBundle = (S_2) c_2.a(param1Parcel1, S_2.CREATOR);
        h2(param1Parcel1);
        onResponse(configBundle);
      } 
      param1Parcel2.writeNoException();
      return true;
    }
    
    /**
     * Each method packs its arguments in the order the Stub reads them and sends them under the
     * code the Stub maps to the same method.
     */
    public static class Proxy extends a_2 implements ImportCredentialsCallback {
      public Proxy(IBinder param2IBinder) {
        super(param2IBinder, "com.google.android.gms.identitycredentials.provider.IImportCredentialsCallbacks");
      }
      
      @Override
      public void onResponse(@NonNull S_2 param2ConfigBundle) throws RemoteException {
        Parcel parcel2 = g2();
        c_2.b(parcel2, param2ConfigBundle);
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
