/*
 * Base callback for read operations. It holds the ReadOperation whose task source receives the
 * outcome. O0 turns a service Status into an AccountTransferException. Subclasses add the success
 * path.
 */
package app.accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.common.api.Status;

public class TransferCallback extends com.google.android.gms.internal.auth.o_2 {

  public final ReadOperation operation;

  public TransferCallback(ReadOperation readOperation) {
    this.operation = readOperation;
  }

  @Override
  public final void O0(Status status) {
    com.google.android.gms.tasks.TaskCompletionSource taskSource = this.operation.taskSource;
    int version = AccountTransferClient.version;
    // The Status is wrapped whole, so the caller can inspect its code through the exception.
    taskSource.b(new AccountTransferException(status));
  }

}
