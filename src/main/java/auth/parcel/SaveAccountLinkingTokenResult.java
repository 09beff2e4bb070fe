package auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds the result of saving an account linking token. A {@link PendingIntent} is present when a
 * resolution is needed.
 */
@SafeParcelable.Class(creator = "SaveAccountLinkingTokenResultCreator")
public class SaveAccountLinkingTokenResult extends AbstractSafeParcelable {
  /**
   * Null means no resolution is needed; hasResolution() reports exactly this.
   */
  @Field(getter = "getPendingIntent", id = 1)
  @Nullable
  public final PendingIntent pendingIntent;

  @NonNull
  public static final Parcelable.Creator<SaveAccountLinkingTokenResult> CREATOR =
      new PendingIntentCreator();

  @Constructor
  public SaveAccountLinkingTokenResult(
      @Param(id = 1) @Nullable PendingIntent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    // Equality follows the pending intent alone, so two results that both lack one compare equal.
    if (!(obj instanceof SaveAccountLinkingTokenResult)) {
      return false;
    }
    SaveAccountLinkingTokenResult that = (SaveAccountLinkingTokenResult) obj;
    return Objects.equal(pendingIntent, that.pendingIntent);
  }

  /**
   * Returns a {@link PendingIntent} for resolving the save, or null if there is no resolution
   * needed.
   */
  @Nullable
  public PendingIntent getPendingIntent() {
    return pendingIntent;
  }

  /** Indicates if a {@link PendingIntent} is stored in this object. */
  public boolean hasResolution() {
    return pendingIntent != null;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(pendingIntent);
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(out);
    // The caller's flags pass through to the pending intent. A null intent is omitted from the
    // parcel and reads back as null.
    SafeParcelWriter.writeParcelable(out, 1, getPendingIntent(), flags, false);
    SafeParcelWriter.finishObjectHeader(out, headerStart);
  }
}
