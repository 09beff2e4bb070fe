package app.accounttransfer;

import android.os.RemoteException;

/**
 * Writes an int under a key. When executed, it gives the service's l2 the inherited client field
 * and the w_2 request built by writeInt. The code 1610 is fixed in the constructor.
 */
public final class WriteIntOperation extends WriteOperation {

  public final com.google.android.gms.internal.auth.w_2 request;

  public WriteIntOperation(AccountTransferClient client, int i, com.google.android.gms.internal.auth.w_2 request) {
    super(1610);
    this.request = request;
  }

  @Override
  public final void execute(com.google.android.gms.internal.auth.v_2 service) throws RemoteException {
    service.l2(this.client, this.request);
  }

}
