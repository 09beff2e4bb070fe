/*
 * Holds the result of a password save as a single PendingIntent that must not be null. The intent
 * is parcelled as field 1 of a safe-parcel object. Equality and hashing depend only on that
 * intent.
 */
package auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the result of saving a password, carrying a {@link PendingIntent} for the resolution.
 *
 * @see SignInCredential#getPassword()
 */
@Deprecated
@SafeParcelable.Class(creator = "SavePasswordResultCreator")
public class SavePasswordResult extends AbstractSafeParcelable {
  @Field(getter = "getPendingIntent", id = 1)
  public final PendingIntent pendingIntent;

  @NonNull
  public static final Parcelable.Creator<SavePasswordResult> CREATOR =
      new IntentCreator();

  @Constructor
  public SavePasswordResult(@Param(id = 1) @NonNull PendingIntent pendingIntent) {
    // Throws NullPointerException for a null intent, so getPendingIntent and the parcel field are
    // never null.
    this.pendingIntent = Preconditions.checkNotNull(pendingIntent);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(obj instanceof SavePasswordResult)) {
      return false;
    }
    SavePasswordResult that = (SavePasswordResult) obj;
    return Objects.equal(this.pendingIntent, that.pendingIntent);
  }

  /** Returns a {@link PendingIntent} asking for a resolution regarding storing the credential. */
  @NonNull
  public PendingIntent getPendingIntent() {
    return this.pendingIntent;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(pendingIntent);
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // The returned start offset must be passed to finishObjectHeader, which writes the object's
    // length there.
    int headerStart = SafeParcelWriter.beginObjectHeader(out);

    // Because the intent is never null, field 1 is always present in the parcel.
    SafeParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);

    SafeParcelWriter.finishObjectHeader(out, headerStart);
  }
}
