package auth.parcel;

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
 * Describes the username-password pair that is to be stored.
 *
 * @see SavePasswordRequest
 */
@Deprecated
@SafeParcelable.Class(creator = "SignInPasswordCreator")
public class SignInPassword extends AbstractSafeParcelable {
  @Field(getter = "getId", id = 1)
  public final String id;
  @Field(getter = "getPassword", id = 2)
  public final String password;

  @NonNull
  public static final Parcelable.Creator<SignInPassword> CREATOR = new SignInPasswordCreator();

  /**
   * Constructor. Requires that the {@code id} and {@code password} values be non-null. For the
   * {@code id}, the value will have any leading and trailing whitespace stripped when being
   * checked and subsequently set.
   *
   * @param id a user identifier
   * @param password the password or secret associated with the user identifier
   * @throws NullPointerException if either {@code id} or {@code password} is null
   * @throws IllegalArgumentException if either {@code id} or {@code password} is an empty string
   */
  @Constructor
  public SignInPassword(@Param(id = 1) @NonNull String id, @Param(id = 2) @NonNull String password) {
    // The null check runs before trim, so trim never sees null. The id is trimmed before the empty
    // check, so "  user1 " is stored as "user1" and "   " throws IllegalArgumentException.
    this.id =
        Preconditions.checkNotEmpty(
            Preconditions.checkNotNull(id, "Account identifier cannot be null").trim(),
            "Account identifier cannot be empty");
    // The password is not trimmed. Surrounding spaces are kept and a password of only spaces is
    // accepted; only null or "" is rejected.
    this.password = Preconditions.checkNotEmpty(password);
  }

  /** Returns the user identifier of the username-password pair, as a non-empty string. */
  @NonNull
  public String getId() {
    return this.id;
  }

  /** Returns the password of the username-password pair, as a non-empty string. */
  @NonNull
  public String getPassword() {
    return this.password;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof SignInPassword)) {
      return false;
    }
    SignInPassword that = (SignInPassword) obj;
    // Ids compare in trimmed form, so " user1" and "user1" with the same password are equal.
    return Objects.equal(this.id, that.id) && Objects.equal(this.password, that.password);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(id, password);
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);

    SafeParcelWriter.writeString(parcel, 1, getId(), false);
    SafeParcelWriter.writeString(parcel, 2, getPassword(), false);

    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }
}
