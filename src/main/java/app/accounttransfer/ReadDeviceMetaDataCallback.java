/*
 * Receives the DeviceMetaData result for a ReadDeviceMetaDataOperation and hands it to that
 * operation's task source. Failures go through TransferCallback.
 */
package app.accounttransfer;

public final class ReadDeviceMetaDataCallback extends TransferCallback {

  public final ReadDeviceMetaDataOperation operation3;

  public ReadDeviceMetaDataCallback(ReadDeviceMetaDataOperation readDeviceMetaDataOperation, ReadOperation readOperation) {
    super(readOperation);
    this.operation3 = readDeviceMetaDataOperation;
  }

  @Override
  public final void X0(DeviceMetaData deviceMetaData) {
    // This is the result path, the counterpart of TransferCallback's Status path.
    this.operation3.taskSource.c(deviceMetaData);
  }

}
