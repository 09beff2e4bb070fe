package app.accounttransfer;

import android.os.RemoteException;

/**
 * Writes a PendingIntent under a key. When executed, it gives the service's k2 the inherited
 * client field and the D_2 request built by writePendingIntent. The code 1609 is fixed in the
 * constructor.
 */
public final class WritePendingIntentOperation extends WriteOperation {

  public final com.google.android.gms.internal.auth.D_2 request;

  public WritePendingIntentOperation(AccountTransferClient client, int i, com.google.android.gms.internal.auth.D_2 request) {
    super(1609);
    this.request = request;
  }

  @Override
  public final void execute(com.google.android.gms.internal.auth.v_2 service) throws RemoteException {
    service.k2(this.client, this.request);
  }

}
