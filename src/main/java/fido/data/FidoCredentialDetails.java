package fido.data;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.internal.fido.zzgx;

/**
 * Holds the details of a FIDO credential.
 */
@SafeParcelable.Class(creator = "FidoCredentialDetailsCreator")
public class FidoCredentialDetails extends AbstractSafeParcelable {

  /**
   * The name of the credential user.
   */
  @SafeParcelable.Field(id = 1, getter = "getUserName")
  @androidx.annotation.Nullable
  public final String userName;

  /**
   * The display name of the credential user.
   */
  @SafeParcelable.Field(id = 2, getter = "getUserDisplayName")
  @androidx.annotation.Nullable
  public final String userDisplayName;

  /**
   * The ID of the credential user.
   */
  @SafeParcelable.Field(id = 3, type = "byte[]", getter = "getUserId")
  @androidx.annotation.Nullable
  public final zzgx userId;

  /**
   * The credential ID.
   */
  @SafeParcelable.Field(id = 4, type = "byte[]", getter = "getCredentialId")
  @androidx.annotation.NonNull
  public final zzgx credentialId;

  /**
   * A flag indicating whether the credential is a discoverable credential.
   */
  @SafeParcelable.Field(id = 5, getter = "getIsDiscoverable")
  public final boolean isDiscoverable;

  /**
   * A flag indicating whether the credential is a payment credential.
   */
  @SafeParcelable.Field(id = 6, getter = "getIsPaymentCredential")
  public final boolean isPaymentCredential;

  /**
   * The last used time of this credential.
   */
  @SafeParcelable.Field(id = 7, defaultValue = "0", getter = "getLastUsedTime")
  public final long lastUsedTime;

  /**
   * The Account that owns this credential.
   */
  @SafeParcelable.Field(id = 8, getter = "getOwningAccount")
  @androidx.annotation.Nullable
  public final Account owningAccount;

  /**
   * A flag indicating whether this credential is a Cryptauth sign-in credential for the account.
   */
  @SafeParcelable.Field(id = 9, getter = "getIsCryptauthSigninCredentialForAccount")
  public final boolean isCryptauthSigninCredentialForAccount;

  @SafeParcelable.Constructor
  public FidoCredentialDetails(
      @SafeParcelable.Param(id = 1) @androidx.annotation.Nullable String userName,
      @SafeParcelable.Param(id = 2) @androidx.annotation.Nullable String userDisplayName,
      @SafeParcelable.Param(id = 3) @androidx.annotation.Nullable byte[] userId,
      @SafeParcelable.Param(id = 4) @androidx.annotation.NonNull byte[] credentialId,
      @SafeParcelable.Param(id = 5) boolean isDiscoverable,
      @SafeParcelable.Param(id = 6) boolean isPaymentCredential,
      @SafeParcelable.Param(id = 7) long lastUsedTime,
      @SafeParcelable.Param(id = 8) @androidx.annotation.Nullable Account owningAccount,
      @SafeParcelable.Param(id = 9) boolean isCryptauthSigninCredentialForAccount) {
    this.userName = userName;
    this.userDisplayName = userDisplayName;
    // A missing user ID stays null. credentialId has no such guard, so a null credentialId array
    // throws NullPointerException when its length is read.
    this.userId = userId == null ? null : zzgx.o(userId, 0, userId.length);
    this.credentialId = zzgx.o(credentialId, 0, credentialId.length);
    this.isDiscoverable = isDiscoverable;
    this.isPaymentCredential = isPaymentCredential;
    this.lastUsedTime = lastUsedTime;
    this.owningAccount = owningAccount;
    this.isCryptauthSigninCredentialForAccount = isCryptauthSigninCredentialForAccount;
  }

  /**
   * Reads the content from the given bytes and creates FidoCredentialDetails.
   */
  @androidx.annotation.NonNull
  public static FidoCredentialDetails fromBytes(@androidx.annotation.NonNull byte[] data) {
    // This is the inverse of toByteArray: bytes from toByteArray come back as an object whose
    // fields compare equal to the original.
    return SafeParcelableSerializer.deserializeFromBytes(data, CREATOR);
  }

  /**
   * Reports whether some other object is "equal to" this one.
   */
  @Override
  public boolean equals(@androidx.annotation.Nullable Object o) {
    // A null argument fails the instanceof test and returns false.
    if (!(o instanceof FidoCredentialDetails)) {
      return false;
    }
    FidoCredentialDetails that = (FidoCredentialDetails) o;
    // All nine fields take part, including the byte fields and owningAccount. Any field added here
    // must also go into hashCode.
    return Objects.equal(this.userName, that.userName)
        && Objects.equal(this.userDisplayName, that.userDisplayName)
        && Objects.equal(this.userId, that.userId)
        && Objects.equal(this.credentialId, that.credentialId)
        && this.isDiscoverable == that.isDiscoverable
        && this.isPaymentCredential == that.isPaymentCredential
        && this.isCryptauthSigninCredentialForAccount
        == that.isCryptauthSigninCredentialForAccount
        && this.lastUsedTime == that.lastUsedTime
        && Objects.equal(this.owningAccount, that.owningAccount);
  }

  /**
   * Gets the credential ID.
   */
  public zzgx getCredentialId() {
    return credentialId;
  }

  /**
   * Gets the byte array that identifies the credential ID for the credential details of this
   * instance.
   */
  @androidx.annotation.NonNull
  public byte[] getCredentialIdBytes() {
    // The byte array from credentialId.q() is what writeToParcel writes as field 4.
    return credentialId.q();
  }

  /**
   * Indicates if the credential is discoverable.
   */
  public boolean isDiscoverable() {
    return isDiscoverable;
  }

  /**
   * Indicates whether the credential is a payment credential.
   */
  public boolean isPaymentCredential() {
    return isPaymentCredential;
  }

  /**
   * Returns the last used time of this credential.
   */
  public long getLastUsedTime() {
    return lastUsedTime;
  }

  /**
   * Gets the display name of the credential user, or {@code null} if the userDisplayName is not
   * set.
   */
  @androidx.annotation.Nullable
  public String getUserDisplayName() {
    return userDisplayName;
  }

  /**
   * Gets the ID of the credential user.
   */
  @androidx.annotation.Nullable
  public zzgx getUserId() {
    return userId;
  }

  /**
   * Gets the byte array that identifies the user ID for the credential details of this instance.
   */
  @androidx.annotation.Nullable
  public byte[] getUserIdBytes() {
    // This is null when no user ID was set. writeToParcel then passes null for field 3, and with
    // writeNull false no value is written for that field.
    return userId == null ? null : userId.q();
  }

  /**
   * Gets the name of the credential user, or {@code null} if the userName is not set.
   */
  @androidx.annotation.Nullable
  public String getUserName() {
    return userName;
  }

  /**
   * Returns a hash code value for the object.
   */
  @Override
  public int hashCode() {
    // This uses the same nine fields as equals, so equal objects get equal hash codes. Argument
    // order changes the hash value but not that consistency.
    return Objects.hashCode(userName, userDisplayName, userId, credentialId, isDiscoverable,
        isPaymentCredential, isCryptauthSigninCredentialForAccount, lastUsedTime, owningAccount);
  }

  /**
   * Writes SafeParcelable data of this instance to a byte array.
   */
  @androidx.annotation.NonNull
  public byte[] toByteArray() {
    return SafeParcelableSerializer.serializeToBytes(this);
  }

  /**
   * The write order follows ids 1 to 9. The reader matches fields by id, not by position, so each
   * id must stay paired with its own value.
   */
  @Override
  public void writeToParcel(@androidx.annotation.NonNull Parcel dest, int flags) {
    int varHeader = SafeParcelWriter.beginObjectHeader(dest);
    SafeParcelWriter.writeString(dest, 1, getUserName(), false);
    SafeParcelWriter.writeString(dest, 2, getUserDisplayName(), false);
    SafeParcelWriter.writeByteArray(dest, 3, getUserIdBytes(), false);
    SafeParcelWriter.writeByteArray(dest, 4, getCredentialIdBytes(), false);
    SafeParcelWriter.writeBoolean(dest, 5, isDiscoverable());
    SafeParcelWriter.writeBoolean(dest, 6, isPaymentCredential());
    SafeParcelWriter.writeLong(dest, 7, getLastUsedTime());
    SafeParcelWriter.writeParcelable(dest, 8, owningAccount, flags, false);
    SafeParcelWriter.writeBoolean(dest, 9, isCryptauthSigninCredentialForAccount);
    SafeParcelWriter.finishObjectHeader(dest, varHeader);
  }

  /**
   * fromBytes uses this creator to rebuild instances.
   */
  @androidx.annotation.NonNull
  public static final Parcelable.Creator<FidoCredentialDetails> CREATOR =
      new FidoCredentialDetailsCreator();
}
