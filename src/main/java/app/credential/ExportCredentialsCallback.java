/*
 * Binder callback with two outcomes: onResponse carries an H_2 value and onFailure carries two
 * strings. The Proxy on the sending side packs a call into a Parcel under code 1 or 2, and the
 * Stub on the receiving side reads it back and calls its own implementation.
 * CredentialProviderServiceAidl's Stub gets instances through asInterface when it unpacks an
 * exportCredentials call.
 */
package app.credential;

import B6.H_2;

import I6.a_2;
import I6.b_2;
import I6.c_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface ExportCredentialsCallback extends IInterface {
  void onResponse(@NonNull H_2 paramResultBundle) throws RemoteException;
  
  void onFailure(@NonNull String paramString1, @NonNull String paramString2) throws RemoteException;
  
  public static abstract class Stub extends b_2 implements ExportCredentialsCallback {
    @NonNull
    public static ExportCredentialsCallback asInterface(@NonNull IBinder param1IBinder) {
      // A null binder gives null, a local implementation found by queryLocalInterface is used
      // directly, and any other binder gets a new Proxy.
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.google.android.gms.identitycredentials.provider.IExportCredentialsCallbacks");
      return (iInterface instanceof ExportCredentialsCallback) ? (ExportCredentialsCallback)iInterface : new Stub.Proxy(param1IBinder);
    }
    
    public Stub() {
      super("com.google.android.gms.identitycredentials.provider.IExportCredentialsCallbacks");
    }
    
    // Unmarshals an incoming transaction and dispatches it by code.
    @Override
    public boolean g2(int param1Int1, @NonNull Parcel param1Parcel1, @NonNull Parcel param1Parcel2, int param1Int2) throws RemoteException {
      // Code 1 is onResponse and code 2 is onFailure; any other code returns false before anything
      // is read.
      if (param1Int1 != 1) {
        if (param1Int1 != 2)
          return false; 
        // The two strings are read in the order the Proxy's onFailure writes them, so swapping the
        // arguments on one side swaps their meaning.
        String str1 = param1Parcel1.readString();
        String str2 = param1Parcel1.readString();
        h2(param1Parcel1);
        onFailure(str1, str2);
      } else {
        H_2 resultBundle = (H_2) c_2.a(param1Parcel1, H_2.CREATOR);
        h2(param1Parcel1);
        onResponse(resultBundle);
      } 
      param1Parcel2.writeNoException();
      return true;
    }
    
    public static class Proxy extends a_2 implements ExportCredentialsCallback {
      public Proxy(IBinder param2IBinder) {
        super(param2IBinder, "com.google.android.gms.identitycredentials.provider.IExportCredentialsCallbacks");
      }
      
      @Override
      public void onResponse(@NonNull H_2 param2ResultBundle) throws RemoteException {
        Parcel parcel2 = g2();
        c_2.b(parcel2, param2ResultBundle);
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
