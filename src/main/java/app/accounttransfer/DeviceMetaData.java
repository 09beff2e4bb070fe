/*
 * Carries three lock-screen facts about a device as a parcelable value: whether it is solved, its
 * minimum age, and whether a challenge is allowed. Alongside them sits a version code. The object
 * is immutable once built. writeToParcel emits each value under a fixed field id, so the separate
 * DeviceMetaDataCreator can rebuild it by id.
 */
package app.accounttransfer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;

@SafeParcelable.Class(creator = "DeviceMetaDataCreator")
public class DeviceMetaData extends AbstractSafeParcelable {

  @NonNull
  public static final Parcelable.Creator<DeviceMetaData> CREATOR = new DeviceMetaDataCreator();

  @Field(getter = "isLockScreenSolved", id = 2)
  public final boolean lockScreenSolved;

  @Field(getter = "getMinAgeOfLockScreen", id = 3)
  public final long minAgeOfLockScreen;

  @Field(getter = "isChallengeAllowed", id = 4)
  public final boolean challengeAllowed;

  /**
   * Version goes under id 1, ahead of the data fields.
   */
  @VersionField(id = 1)
  public final int versionCode;

  @Constructor
  public DeviceMetaData(
      @Param(id = 1) int versionCode,
      @Param(id = 2) boolean isLockScreenSolved,
      @Param(id = 3) long minAgeOfLockScreen,
      @Param(id = 4) boolean isChallengeAllowed) {

    this.versionCode = versionCode;
    this.lockScreenSolved = isLockScreenSolved;
    this.minAgeOfLockScreen = minAgeOfLockScreen;
    this.challengeAllowed = isChallengeAllowed;
  }

  public long getMinAgeOfLockScreen() {
    return this.minAgeOfLockScreen;
  }

  public boolean isChallengeAllowed() {
    return this.challengeAllowed;
  }

  public boolean isLockScreenSolved() {
    return this.lockScreenSolved;
  }

  @Override
  public final void writeToParcel(@NonNull Parcel parcel, int i) {
    // The header offset marks where this object's size is patched in once all fields are written.
    int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
    SafeParcelWriter.writeBoolean(parcel, 2, isLockScreenSolved());
    // Written as a long under id 3, so a reader must read it with the long reader.
    SafeParcelWriter.writeLong(parcel, 3, getMinAgeOfLockScreen());
    SafeParcelWriter.writeBoolean(parcel, 4, isChallengeAllowed());
    // Closes the object so a reader can skip it as a whole using the recorded size.
    SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
  }
}
