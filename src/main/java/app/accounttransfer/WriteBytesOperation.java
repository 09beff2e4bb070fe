/*
 * Writes a byte array under a key. When executed, it gives the service's n2 the inherited client
 * field and the A_2 request built by writeBytes. The code 1606 is fixed in the constructor.
 */
package app.accounttransfer;

import android.os.RemoteException;

public final class WriteBytesOperation extends WriteOperation {

  public final com.google.android.gms.internal.auth.A_2 request;

  public WriteBytesOperation(AccountTransferClient client, int i, com.google.android.gms.internal.auth.A_2 request) {
    super(1606);
    this.request = request;
  }

  @Override
  public final void execute(com.google.android.gms.internal.auth.v_2 service) throws RemoteException {
    service.n2(this.client, this.request);
  }

}
