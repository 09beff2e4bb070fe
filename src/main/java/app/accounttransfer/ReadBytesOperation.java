/*
 * Reads a byte array for one key. When executed, it gives the service's m2 the y_2 request and a
 * ReadBytesCallback. That callback points back at this operation for both results and failures.
 */
package app.accounttransfer;

import android.os.RemoteException;

public final class ReadBytesOperation extends ReadOperation {

  public final com.google.android.gms.internal.auth.y_2 request;

  public ReadBytesOperation(AccountTransferClient client, int i, com.google.android.gms.internal.auth.y_2 request) {
    // The code 1607 is fixed here, matching the value readBytes passes.
    super(1607, null);
    this.request = request;
  }

  @Override
  public final void execute(com.google.android.gms.internal.auth.v_2 service) throws RemoteException {
    service.m2(new ReadBytesCallback(this, this), this.request);
  }

}
