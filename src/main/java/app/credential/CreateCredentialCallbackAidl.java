/*
 * Binder interface with three outcomes for one create call: a y_2 response, a failure given as two
 * strings, or a y_2 response together with a PendingIntent. The Proxy, on the sending side, packs
 * a call into a Parcel under code 1, 2 or 3. The Stub, on the receiving side, reads that Parcel
 * back field by field and calls the same-named method on its implementation.
 * CredentialProviderServiceAidl's Stub obtains instances through asInterface when it unpacks a
 * createCredential call.
 */
package app.credential;

import B6.y_2;

import I6.a_2;
import I6.b_2;
import I6.c_2;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface CreateCredentialCallbackAidl extends IInterface {
  void onResponse(@NonNull y_2 paramResultResponse) throws RemoteException;
  
  void onFailure(@NonNull String paramString1, @NonNull String paramString2) throws RemoteException;
  
  void onPendingIntent(@NonNull y_2 paramResultResponse, @NonNull PendingIntent paramPendingIntent) throws RemoteException;
  
  public static abstract class Stub extends b_2 implements CreateCredentialCallbackAidl {
    @NonNull
    public static CreateCredentialCallbackAidl asInterface(@NonNull IBinder param1IBinder) {
      // A null binder gives null. If queryLocalInterface finds an object of this interface, that
      // object is returned directly with no Parcel round trip; otherwise the binder is wrapped in
      // a new Proxy.
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.google.android.gms.identitycredentials.provider.ICreateCredentialCallbacks");
      return (iInterface instanceof CreateCredentialCallbackAidl) ? (CreateCredentialCallbackAidl)iInterface : new Stub.Proxy(param1IBinder);
    }
    
    public Stub() {
      super("com.google.android.gms.identitycredentials.provider.ICreateCredentialCallbacks");
    }
    
    // Unmarshals an incoming transaction and dispatches it by code.
    @Override
    public boolean g2(int param1Int1, @NonNull Parcel param1Parcel1, @NonNull Parcel param1Parcel2, int param1Int2) throws RemoteException {
      // Codes map as 1 onResponse, 2 onFailure and 3 onPendingIntent; any other code returns false
      // and leaves the reply untouched.
      if (param1Int1 != 1) {
        if (param1Int1 != 2) {
          if (param1Int1 != 3)
            return false; 
          // The read order must match the Proxy's onPendingIntent, response before PendingIntent,
          // or the two fields would be misread.
          y_2 resultResponse2 = (y_2) c_2.a(param1Parcel1, y_2.CREATOR);
          PendingIntent pendingIntent = (PendingIntent) c_2.a(param1Parcel1, PendingIntent.CREATOR);
          h2(param1Parcel1);
          onPendingIntent(resultResponse2, pendingIntent);
        } else {
          String str2 = param1Parcel1.readString();
          String str3 = param1Parcel1.readString();
          h2(param1Parcel1);
          onFailure(str2, str3);
        } 
      } else {
        y_2 resultResponse = (y_2) c_2.a(param1Parcel1, y_2.CREATOR);
        h2(param1Parcel1);
        onResponse(resultResponse);
      } 
      // Reached only for a handled code, after the target method has returned, so the reply
      // records that no exception occurred.
      param1Parcel2.writeNoException();
      return true;
    }
    
    /**
     * Each method adds its arguments in the order the Stub reads them and sends them under the
     * code the Stub maps back to that same method.
     */
    public static class Proxy extends a_2 implements CreateCredentialCallbackAidl {
      public Proxy(IBinder param2IBinder) {
        super(param2IBinder, "com.google.android.gms.identitycredentials.provider.ICreateCredentialCallbacks");
      }
      
      @Override
      public void onResponse(@NonNull y_2 param2ResultResponse) throws RemoteException {
        Parcel parcel2 = g2();
        c_2.b(parcel2, param2ResultResponse);
        h2(1, parcel2);
      }
      
      @Override
      public void onFailure(@NonNull String param2String1, @NonNull String param2String2) throws RemoteException {
        Parcel parcel1 = g2();
        parcel1.writeString(param2String1);
        parcel1.writeString(param2String2);
        h2(2, parcel1);
      }
      
      @Override
      public void onPendingIntent(@NonNull y_2 param2ResultResponse, @NonNull PendingIntent param2PendingIntent) throws RemoteException {
        Parcel parcel = g2();
        c_2.b(parcel, param2ResultResponse);
        c_2.b(parcel, param2PendingIntent);
        h2(3, parcel);
      }
    }
  }
}
