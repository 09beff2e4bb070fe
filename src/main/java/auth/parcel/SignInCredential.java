/*
 * Holds a signed-in user's credential: a required id plus eight optional attributes, including
 * names, picture URI, password, ID token, phone number and public key credential. writeToParcel
 * stores each value under the safe-parcel field id given in its @Field annotation. equals and
 * hashCode both cover all nine fields, so the two stay consistent.
 */
package auth.parcel;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Provides the details of a signed-in user's credential.
 */
@Deprecated
@SafeParcelable.Class(creator = "SignInCredentialCreator")
public final class SignInCredential extends AbstractSafeParcelable {
  /**
   * This is the only required field, and the constructor rejects null for it.
   */
  @Field(getter = "getId", id = 1)
  public final String id;
  @Field(getter = "getDisplayName", id = 2)
  @Nullable
  public final String displayName;
  @Field(getter = "getGivenName", id = 3)
  @Nullable
  public final String givenName;
  @Field(getter = "getFamilyName", id = 4)
  @Nullable
  public final String familyName;
  @Field(getter = "getProfilePictureUri", id = 5)
  @Nullable
  public final Uri profilePictureUri;
  @Field(getter = "getPassword", id = 6)
  @Nullable
  public final String password;
  @Field(getter = "getGoogleIdToken", id = 7)
  @Nullable
  public final String googleIdToken;
  @Field(getter = "getPhoneNumber", id = 8)
  @Nullable
  public final String phoneNumber;
  @Field(getter = "getPublicKeyCredential", id = 9)
  @Nullable
  public final PublicKeyCredential publicKeyCredential;

  /**
   * Reads parcels written by writeToParcel, so its field ids must match the ones used there.
   */
  @NonNull
  public static final Parcelable.Creator<SignInCredential> CREATOR =
      new SignInCredentialCreator();

  @Constructor
  public SignInCredential(
      @Param(id = 1) String id,
      @Param(id = 2) @Nullable String displayName,
      @Param(id = 3) @Nullable String givenName,
      @Param(id = 4) @Nullable String familyName,
      @Param(id = 5) @Nullable Uri profilePictureUri,
      @Param(id = 6) @Nullable String password,
      @Param(id = 7) @Nullable String googleIdToken,
      @Param(id = 8) @Nullable String phoneNumber,
      @Param(id = 9) @Nullable PublicKeyCredential publicKeyCredential) {
    // Throws NullPointerException on a null id. The other eight arguments are stored unchecked and
    // may be null.
    this.id = Preconditions.checkNotNull(id);
    this.displayName = displayName;
    this.givenName = givenName;
    this.familyName = familyName;
    this.profilePictureUri = profilePictureUri;
    this.password = password;
    this.googleIdToken = googleIdToken;
    this.phoneNumber = phoneNumber;
    this.publicKeyCredential = publicKeyCredential;
  }

  /** The identifier for the credential. */
  @NonNull
  public String getId() {
    return this.id;
  }

  /** Optional display name. */
  @Nullable
  public String getDisplayName() {
    return this.displayName;
  }

  /** Optional given name. */
  @Nullable
  public String getGivenName() {
    return this.givenName;
  }

  /** Optional family name. */
  @Nullable
  public String getFamilyName() {
    return this.familyName;
  }

  /** Optional URI for a profile picture associated with this credential. */
  @Nullable
  public Uri getProfilePictureUri() {
    return this.profilePictureUri;
  }

  /** The password associated with this account. */
  @Nullable
  public String getPassword() {
    return this.password;
  }

  /** The Google ID token. */
  @Nullable
  public String getGoogleIdToken() {
    return this.googleIdToken;
  }

  /** The phone number. */
  @Deprecated
  @Nullable
  public String getPhoneNumber() {
    return this.phoneNumber;
  }

  /** The public key credential associated with this account. */
  @Nullable
  public PublicKeyCredential getPublicKeyCredential() {
    return this.publicKeyCredential;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof SignInCredential)) {
      return false;
    }
    SignInCredential that = (SignInCredential) obj;
    // Objects.equal treats two nulls as equal, so credentials that both lack, say, a password can
    // still compare equal.
    return Objects.equal(this.id, that.id)
        && Objects.equal(this.displayName, that.displayName)
        && Objects.equal(this.givenName, that.givenName)
        && Objects.equal(this.familyName, that.familyName)
        && Objects.equal(this.profilePictureUri, that.profilePictureUri)
        && Objects.equal(this.password, that.password)
        && Objects.equal(this.googleIdToken, that.googleIdToken)
        && Objects.equal(this.phoneNumber, that.phoneNumber)
        && Objects.equal(this.publicKeyCredential, that.publicKeyCredential);
  }

  @Override
  public int hashCode() {
    // Uses the same nine fields as equals, so equal credentials always hash alike.
    return Objects.hashCode(id, displayName, givenName, familyName,
        profilePictureUri, password, googleIdToken, phoneNumber,
        publicKeyCredential);
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // beginObjectHeader reserves space for the object's length, and finishObjectHeader fills it in
    // at the end. Every field write must happen between the two calls.
    int headerStart = SafeParcelWriter.beginObjectHeader(out);

    // Each id argument here must match the id in the field's @Field annotation, because the reader
    // assigns values by id.
    SafeParcelWriter.writeString(out, 1, getId(), false);
    // With writeNull set to false, a null optional field is left out of the parcel entirely. The
    // reader then keeps its default of null, so a missing display name round-trips as null.
    SafeParcelWriter.writeString(out, 2, getDisplayName(), false);
    SafeParcelWriter.writeString(out, 3, getGivenName(), false);
    SafeParcelWriter.writeString(out, 4, getFamilyName(), false);
    // Uri and PublicKeyCredential are nested parcelables, so they receive the caller's flags.
    SafeParcelWriter.writeParcelable(out, 5, getProfilePictureUri(), flags, false);
    SafeParcelWriter.writeString(out, 6, getPassword(), false);
    SafeParcelWriter.writeString(out, 7, getGoogleIdToken(), false);
    SafeParcelWriter.writeString(out, 8, getPhoneNumber(), false);
    // A null public key credential is omitted here in the same way as the optional strings.
    SafeParcelWriter.writeParcelable(out, 9, getPublicKeyCredential(),
        flags, false);

    // Writes the total length at the reserved header position. Without it, a reader could not find
    // where this object ends.
    SafeParcelWriter.finishObjectHeader(out, headerStart);
  }
}
