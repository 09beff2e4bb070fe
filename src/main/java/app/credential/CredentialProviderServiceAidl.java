/*
 * Binder interface for asking a provider service to run one of five operations, each given a
 * request value, a B6.b_2 value and a callback for the outcome. The Proxy writes those three
 * arguments into a Parcel in that order and sends it under a code from 1 to 5. The Stub reads them
 * back in the same order, turns the callback binder into the matching callback interface, and
 * calls the method on its implementation. The Stub writes nothing to the reply Parcel; the
 * callback interfaces, with their own Stub and Proxy, carry data the other way.
 */
package app.credential;

import B6.M_2;
import B6.q0_2;
import B6.w_2;

import I6.a_2;
import I6.b_2;
import I6.c_2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.identitycredentials.ExportCredentialsToDeviceSetupRequest;
import com.google.android.gms.identitycredentials.ImportCredentialsForDeviceSetupRequest;

import androidx.annotation.NonNull;

public interface CredentialProviderServiceAidl extends IInterface {
  void importCredentials(@NonNull ImportCredentialsForDeviceSetupRequest paramImportCredentialsForDeviceSetupRequest, @NonNull B6.b_2 paramCallingAppInfo, @NonNull ImportCredentialsCallback paramImportCredentialsCallback) throws RemoteException;
  
  void getTransferCapabilities(@NonNull M_2 paramDataBundle, @NonNull B6.b_2 paramCallingAppInfo, @NonNull TransferCapabilitiesCallback paramTransferCapabilitiesCallback) throws RemoteException;
  
  void signalCredentialState(@NonNull q0_2 paramKeyedBundle, @NonNull B6.b_2 paramCallingAppInfo, @NonNull SignalCredentialStateCallback paramSignalCredentialStateCallback) throws RemoteException;
  
  void createCredential(@NonNull w_2 paramCredentialCancelRequest, @NonNull B6.b_2 paramCallingAppInfo, @NonNull CreateCredentialCallbackAidl paramCreateCredentialCallbackAidl) throws RemoteException;
  
  void exportCredentials(@NonNull ExportCredentialsToDeviceSetupRequest paramExportCredentialsToDeviceSetupRequest, @NonNull B6.b_2 paramCallingAppInfo, @NonNull ExportCredentialsCallback paramExportCredentialsCallback) throws RemoteException;
  
  public static abstract class Stub extends b_2 implements CredentialProviderServiceAidl {
    public Stub() {
      super("com.google.android.gms.identitycredentials.provider.ICredentialProviderService");
    }
    
    @NonNull
    public static CredentialProviderServiceAidl asInterface(@NonNull IBinder param1IBinder) {
      // Same lookup as in the callback interfaces: null for a null binder, the local object when
      // queryLocalInterface finds one of this type, and otherwise a new Proxy over the binder.
      if (param1IBinder == null)
        return null; 
      IInterface iInterface = param1IBinder.queryLocalInterface("com.google.android.gms.identitycredentials.provider.ICredentialProviderService");
      return (iInterface instanceof CredentialProviderServiceAidl) ? (CredentialProviderServiceAidl)iInterface : new Stub.Proxy(param1IBinder);
    }
    
    // Unmarshals an incoming transaction and dispatches it by code.
    @Override
    public boolean g2(int param1Int1, @NonNull Parcel param1Parcel1, @NonNull Parcel param1Parcel2, int param1Int2) throws RemoteException {
      // Codes map as 1 createCredential, 2 signalCredentialState, 3 importCredentials, 4
      // exportCredentials and 5 getTransferCapabilities. Codes 1 and 2 are tested before the
      // switch, and any code the switch does not list returns false.
      if (param1Int1 != 1) {
        if (param1Int1 != 2) {
          // These are declared once, ahead of the switch, because all the cases share one scope;
          // each case assigns and reads only the variables it needs.
          B6.b_2 callingAppInfo2;
          TransferCapabilitiesCallback transferCapabilitiesCallback1;
          M_2 dataBundle;
          B6.b_2 callingAppInfo1;
          B6.b_2 callingAppInfo3;
          ImportCredentialsForDeviceSetupRequest importCredentialsForDeviceSetupRequest;
          ImportCredentialsCallback importCredentialsCallback;
          ExportCredentialsToDeviceSetupRequest exportCredentialsToDeviceSetupRequest;
          ExportCredentialsCallback exportCredentialsCallback;
          switch (param1Int1) {
            default:
              return false;
            case 5:
              // Every branch reads the request first, then the B6.b_2 value, then the callback
              // binder, which is the order the Proxy methods use; changing the order on only one
              // side would misread the Parcel.
              dataBundle = (M_2) c_2.a(param1Parcel1, M_2.CREATOR);
              callingAppInfo2 = (B6.b_2) c_2.a(param1Parcel1, B6.b_2.CREATOR);
              // The callback arrives as a strong binder and is converted by the callback's own
              // Stub.asInterface. A null binder therefore reaches the method as a null callback,
              // and a binder from another process becomes a callback Proxy.
              transferCapabilitiesCallback1 = TransferCapabilitiesCallback.Stub.asInterface(param1Parcel1.readStrongBinder());
              h2(param1Parcel1);
              getTransferCapabilities(dataBundle, callingAppInfo2, transferCapabilitiesCallback1);
              break;
            case 4:
              exportCredentialsToDeviceSetupRequest = (ExportCredentialsToDeviceSetupRequest) c_2.a(param1Parcel1, ExportCredentialsToDeviceSetupRequest.CREATOR);
              callingAppInfo1 = (B6.b_2) c_2.a(param1Parcel1, B6.b_2.CREATOR);
              exportCredentialsCallback = ExportCredentialsCallback.Stub.asInterface(param1Parcel1.readStrongBinder());
              h2(param1Parcel1);
              exportCredentials(exportCredentialsToDeviceSetupRequest, callingAppInfo1, exportCredentialsCallback);
              break;
            case 3:
              importCredentialsForDeviceSetupRequest = (ImportCredentialsForDeviceSetupRequest) c_2.a(param1Parcel1, ImportCredentialsForDeviceSetupRequest.CREATOR);
              callingAppInfo3 = (B6.b_2) c_2.a(param1Parcel1, B6.b_2.CREATOR);
              importCredentialsCallback = ImportCredentialsCallback.Stub.asInterface(param1Parcel1.readStrongBinder());
              h2(param1Parcel1);
              importCredentials(importCredentialsForDeviceSetupRequest, callingAppInfo3, importCredentialsCallback);
              break;
          } 
        } else {
          q0_2 keyedBundle1 = (q0_2) c_2.a(param1Parcel1, q0_2.CREATOR);
          B6.b_2 callingAppInfo3 = (B6.b_2) c_2.a(param1Parcel1, B6.b_2.CREATOR);
          SignalCredentialStateCallback signalCredentialStateCallback = SignalCredentialStateCallback.Stub.asInterface(param1Parcel1.readStrongBinder());
          h2(param1Parcel1);
          signalCredentialState(keyedBundle1, callingAppInfo3, signalCredentialStateCallback);
        } 
      } else {
        w_2 credentialCancelRequest1 = (w_2) c_2.a(param1Parcel1, w_2.CREATOR);
        B6.b_2 callingAppInfo3 = (B6.b_2) c_2.a(param1Parcel1, B6.b_2.CREATOR);
        CreateCredentialCallbackAidl createCredentialCallbackAidl1 = CreateCredentialCallbackAidl.Stub.asInterface(param1Parcel1.readStrongBinder());
        h2(param1Parcel1);
        createCredential(credentialCancelRequest1, callingAppInfo3, createCredentialCallbackAidl1);
      } 
      // Reached for every handled code; unlike the callback Stubs, nothing is written to the reply
      // Parcel.
      return true;
    }
    
    /**
     * Sender side: each method puts the request and the B6.b_2 value into a Parcel through c_2.b
     * and the callback through c_2.c. It then passes the Parcel to i2 with the code the Stub maps
     * to the same method.
     */
    public static class Proxy extends a_2 implements CredentialProviderServiceAidl {
      public Proxy(IBinder param2IBinder) {
        super(param2IBinder, "com.google.android.gms.identitycredentials.provider.ICredentialProviderService");
      }
      
      @Override
      public void importCredentials(@NonNull ImportCredentialsForDeviceSetupRequest param2ImportCredentialsForDeviceSetupRequest, @NonNull B6.b_2 param2CallingAppInfo, @NonNull ImportCredentialsCallback param2ImportCredentialsCallback) throws RemoteException {
        Parcel parcel = g2();
        c_2.b(parcel, param2ImportCredentialsForDeviceSetupRequest);
        c_2.b(parcel, param2CallingAppInfo);
        c_2.c(parcel, param2ImportCredentialsCallback);
        // Code 3 lands in the Stub's switch as importCredentials. The methods here are not
        // declared in code order, so only the number ties each one to its handler.
        i2(3, parcel);
      }
      
      @Override
      public void getTransferCapabilities(@NonNull M_2 param2DataBundle, @NonNull B6.b_2 param2CallingAppInfo, @NonNull TransferCapabilitiesCallback param2TransferCapabilitiesCallback) throws RemoteException {
        Parcel parcel = g2();
        c_2.b(parcel, param2DataBundle);
        c_2.b(parcel, param2CallingAppInfo);
        c_2.c(parcel, param2TransferCapabilitiesCallback);
        i2(5, parcel);
      }
      
      @Override
      public void signalCredentialState(@NonNull q0_2 param2KeyedBundle, @NonNull B6.b_2 param2CallingAppInfo, @NonNull SignalCredentialStateCallback param2SignalCredentialStateCallback) throws RemoteException {
        Parcel parcel = g2();
        c_2.b(parcel, param2KeyedBundle);
        c_2.b(parcel, param2CallingAppInfo);
        c_2.c(parcel, param2SignalCredentialStateCallback);
        // Code 2 matches the branch the Stub checks just before its switch.
        i2(2, parcel);
      }
      
      @Override
      public void createCredential(@NonNull w_2 param2CredentialCancelRequest, @NonNull B6.b_2 param2CallingAppInfo, @NonNull CreateCredentialCallbackAidl param2CreateCredentialCallbackAidl) throws RemoteException {
        Parcel parcel = g2();
        c_2.b(parcel, param2CredentialCancelRequest);
        c_2.b(parcel, param2CallingAppInfo);
        c_2.c(parcel, param2CreateCredentialCallbackAidl);
        // Code 1 is the first code the Stub tests, so a create call never enters the switch.
        i2(1, parcel);
      }
      
      @Override
      public void exportCredentials(@NonNull ExportCredentialsToDeviceSetupRequest param2ExportCredentialsToDeviceSetupRequest, @NonNull B6.b_2 param2CallingAppInfo, @NonNull ExportCredentialsCallback param2ExportCredentialsCallback) throws RemoteException {
        Parcel parcel = g2();
        c_2.b(parcel, param2ExportCredentialsToDeviceSetupRequest);
        c_2.b(parcel, param2CallingAppInfo);
        c_2.c(parcel, param2ExportCredentialsCallback);
        i2(4, parcel);
      }
    }
  }
}
