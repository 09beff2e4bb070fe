/*
 * Hands byte results to a ReadBytesOperation's task source; failures use the inherited
 * TransferCallback path.
 */
package app.accounttransfer;

public final class ReadBytesCallback extends TransferCallback {

  public final ReadBytesOperation operation2;

  public ReadBytesCallback(ReadBytesOperation readBytesOperation, ReadOperation readOperation) {
    super(readOperation);
    this.operation2 = readBytesOperation;
  }

  @Override
  public final void P(byte[] bArr) {
    // The bytes go to the operation's task source through c.
    this.operation2.taskSource.c(bArr);
  }

}
