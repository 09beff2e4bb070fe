/*
 * Reads device metadata for one key. When executed, it gives the service's j2 the r_2 request and
 * a ReadDeviceMetaDataCallback. That callback points back at this operation for both outcomes.
 */
package app.accounttransfer;

import android.os.RemoteException;

public final class ReadDeviceMetaDataOperation extends ReadOperation {

  public final com.google.android.gms.internal.auth.r_2 request;

  public ReadDeviceMetaDataOperation(AccountTransferClient client, int i, com.google.android.gms.internal.auth.r_2 request) {
    // The code 1608 is fixed here, matching the value fetchDeviceMetaData passes.
    super(1608, null);
    this.request = request;
  }

  @Override
  public final void execute(com.google.android.gms.internal.auth.v_2 service) throws RemoteException {
    service.j2(new ReadDeviceMetaDataCallback(this, this), this.request);
  }

}
