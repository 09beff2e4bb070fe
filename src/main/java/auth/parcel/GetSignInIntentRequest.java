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
 * Describes options that are to be used at the sign-in flow.
 *
 * @see SignInClient#getSignInIntent(GetSignInIntentRequest)
 */
@Deprecated
@SafeParcelable.Class(creator = "GetSignInIntentRequestCreator")
public class GetSignInIntentRequest extends AbstractSafeParcelable {
  /**
   * Field ids 1 to 6 are the keys shared by writeToParcel and the generated creator. Renumbering
   * one breaks reading parcels that were written with the old id.
   */
  @Field(getter = "getServerClientId", id = 1)
  public final String serverClientId;
  @Field(getter = "getHostedDomainFilter", id = 2)
  @Nullable
  public final String hostedDomainFilter;
  @Field(getter = "getSessionId", id = 3)
  @Nullable
  public final String sessionId;
  @Field(getter = "getNonce", id = 4)
  @Nullable
  public final String nonce;
  @Field(getter = "requestVerifiedPhoneNumber", id = 5)
  public final boolean requestVerifiedPhoneNumber;
  @Field(getter = "getTheme", id = 6)
  public final int theme;

  @NonNull
  public static final Parcelable.Creator<GetSignInIntentRequest> CREATOR =
      new GetSignInIntentRequestCreator();

  /**
   * Returns a newly created {@link GetSignInIntentRequestBuilder} instance.
   */
  @NonNull
  public static GetSignInIntentRequestBuilder newBuilder() {
    return new GetSignInIntentRequestBuilder();
  }

  /**
   * Returns a {@link GetSignInIntentRequestBuilder} instance with the copy of the state of the
   * provided {@link GetSignInIntentRequest} instance.
   */
  @NonNull
  public static GetSignInIntentRequestBuilder toBuilder(
      @NonNull GetSignInIntentRequest getSignInIntentRequest) {
    Preconditions.checkNotNull(getSignInIntentRequest);

    // The copy carries all six values: getters where they exist, the public fields otherwise.
    GetSignInIntentRequestBuilder builder = newBuilder();
    builder.setServerClientId(getSignInIntentRequest.getServerClientId());
    builder.setNonce(getSignInIntentRequest.getNonce());
    builder.setHostedDomainFilter(getSignInIntentRequest.getHostedDomainFilter());
    builder.setRequestVerifiedPhoneNumber(getSignInIntentRequest.requestVerifiedPhoneNumber);
    builder.setTheme(getSignInIntentRequest.theme);
    // sessionId is copied only when set. Skipping null leaves the builder default, which is also
    // null, so the copy is the same either way.
    if (getSignInIntentRequest.sessionId != null) {
      builder.setSessionId(getSignInIntentRequest.sessionId);
    }

    return builder;
  }

  @Constructor
  public GetSignInIntentRequest(
      @Param(id = 1) String serverClientId,
      @Param(id = 2) @Nullable String hostedDomainFilter,
      @Param(id = 3) @Nullable String sessionId,
      @Param(id = 4) @Nullable String nonce,
      @Param(id = 5) boolean requestVerifiedPhoneNumber,
      @Param(id = 6) int theme) {
    // serverClientId is the only required value. A builder whose setServerClientId was never
    // called makes build() throw NullPointerException here.
    Preconditions.checkNotNull(serverClientId);
    this.serverClientId = serverClientId;
    this.hostedDomainFilter = hostedDomainFilter;
    this.sessionId = sessionId;
    this.nonce = nonce;
    this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
    this.theme = theme;
  }

  /** Returns the hosted domain filter. */
  @Nullable
  public String getHostedDomainFilter() {
    return this.hostedDomainFilter;
  }

  /**
   * Equality covers every field except sessionId, so requests that differ only in session compare
   * equal. hashCode leaves out the same field, which keeps the two consistent.
   */
  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof GetSignInIntentRequest)) {
      return false;
    }
    GetSignInIntentRequest that = (GetSignInIntentRequest) obj;
    return (Objects.equal(this.serverClientId, that.serverClientId))
        && Objects.equal(this.nonce, that.nonce)
        && (Objects.equal(this.hostedDomainFilter, that.hostedDomainFilter))
        && (Objects.equal(this.requestVerifiedPhoneNumber, that.requestVerifiedPhoneNumber))
        && (this.theme == that.theme);
  }

  /** Returns the nonce set by the application. */
  @Nullable
  public String getNonce() {
    return this.nonce;
  }

  /** Returns the configured server client ID. */
  @NonNull
  public String getServerClientId() {
    return this.serverClientId;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(serverClientId, hostedDomainFilter, nonce, requestVerifiedPhoneNumber,
        theme);
  }

  /** Returns whether a verified phone number is requested. */
  @Deprecated
  public boolean getRequestVerifiedPhoneNumber() {
    return requestVerifiedPhoneNumber;
  }

  @Override
  public void writeToParcel(@NonNull Parcel out, int flags) {
    // beginObjectHeader reserves room for the object length, and finishObjectHeader fills it in
    // from start. Every field must be written between the two calls.
    int start = SafeParcelWriter.beginObjectHeader(out);

    // The trailing false means a null string is left out of the parcel, so the reader keeps null
    // for that id.
    SafeParcelWriter.writeString(out, 1, getServerClientId(), false);
    SafeParcelWriter.writeString(out, 2, getHostedDomainFilter(), false);
    SafeParcelWriter.writeString(out, 3, this.sessionId, false);
    SafeParcelWriter.writeString(out, 4, getNonce(), false);
    SafeParcelWriter.writeBoolean(out, 5, getRequestVerifiedPhoneNumber());
    SafeParcelWriter.writeInt(out, 6, this.theme);

    SafeParcelWriter.finishObjectHeader(out, start);
  }

  /** A builder for constructing {@link GetSignInIntentRequest} instances. */
  public static final class GetSignInIntentRequestBuilder {
    @Nullable public String hostedDomainFilter;
    @Nullable public String sessionId;
    @Nullable public String nonce;
    /**
     * Unset, these default to false and 0.
     */
    public boolean requestVerifiedPhoneNumber;
    public int theme;
    /**
     * Stays null until setServerClientId is called, and build() fails while it is null.
     */
    public String serverClientId;

    /**
     * Returns a new {@link GetSignInIntentRequest} instance based on the state of this builder.
     */
    @NonNull
    public GetSignInIntentRequest build() {
      return new GetSignInIntentRequest(
          serverClientId, hostedDomainFilter, sessionId, nonce, requestVerifiedPhoneNumber, theme);
    }

    /** Sets the hosted domain filter. */
    @NonNull
    public GetSignInIntentRequestBuilder setHostedDomainFilter(
        @Nullable String hostedDomainFilter) {
      this.hostedDomainFilter = hostedDomainFilter;
      return this;
    }

    /** Sets the nonce. */
    @NonNull
    public GetSignInIntentRequestBuilder setNonce(@Nullable String nonce) {
      this.nonce = nonce;
      return this;
    }

    /** Sets whether a verified phone number is requested. */
    @Deprecated
    @NonNull
    public GetSignInIntentRequestBuilder setRequestVerifiedPhoneNumber(
        boolean requestVerifiedPhoneNumber) {
      this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
      return this;
    }

    /**
     * Sets the server client ID.
     *
     * @param serverClientId the server client ID
     * @return this {@link GetSignInIntentRequestBuilder}.
     * @throws NullPointerException if {@code serverClientId} is null.
     */
    @NonNull
    public GetSignInIntentRequestBuilder setServerClientId(@NonNull String serverClientId) {
      // Null is rejected here, so the failure surfaces at the setter rather than later in build().
      this.serverClientId = Preconditions.checkNotNull(serverClientId);
      return this;
    }

    /**
     * Sets the session ID.
     *
     * @param sessionId the session ID
     */
    @NonNull
    public final GetSignInIntentRequestBuilder setSessionId(@Nullable String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * Sets the theme.
     *
     * @param themeResource the theme value
     */
    @NonNull
    public final GetSignInIntentRequestBuilder setTheme(int themeResource) {
      this.theme = themeResource;
      return this;
    }
  }
}
