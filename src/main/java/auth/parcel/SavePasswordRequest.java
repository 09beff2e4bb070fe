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
 * Describes the credential to be saved.
 */
@Deprecated
@SafeParcelable.Class(creator = "SavePasswordRequestCreator")
public class SavePasswordRequest extends AbstractSafeParcelable {
  /**
   * Ids 1 to 3 are the keys shared with writeToParcel and the generated creator.
   */
  @Field(getter = "getSignInPassword", id = 1)
  public final SignInPassword signInPassword;
  @Field(getter = "getSessionId", id = 2)
  @Nullable
  public final String sessionId;
  @Field(getter = "getTheme", id = 3)
  public final int theme;

  @NonNull
  public static final Parcelable.Creator<SavePasswordRequest> CREATOR =
      new ResultCreator();

  /** Returns a newly created {@link SavePasswordRequestBuilder} instance. */
  @NonNull
  public static SavePasswordRequestBuilder newBuilder() {
    return new SavePasswordRequestBuilder();
  }

  /**
   * Returns a {@link SavePasswordRequestBuilder} instance with the copy of the state of the
   * provided {@link SavePasswordRequest} instance.
   */
  @NonNull
  public static SavePasswordRequestBuilder toBuilder(
      @NonNull SavePasswordRequest savePasswordRequest) {
    Preconditions.checkNotNull(savePasswordRequest);

    SavePasswordRequestBuilder builder = newBuilder();
    builder.setSignInPassword(savePasswordRequest.getSignInPassword());
    builder.setTheme(savePasswordRequest.theme);
    // setSessionId takes only non-null values, so null is not passed. The builder default is
    // already null.
    if (savePasswordRequest.sessionId != null) {
      builder.setSessionId(savePasswordRequest.sessionId);
    }

    return builder;
  }

  @Constructor
  public SavePasswordRequest(
      @Param(id = 1) SignInPassword signInPassword,
      @Param(id = 2) @Nullable String sessionId,
      @Param(id = 3) int theme) {
    // signInPassword is required. A builder that never called setSignInPassword fails here when
    // build() runs.
    this.signInPassword = Preconditions.checkNotNull(signInPassword);
    this.sessionId = sessionId;
    this.theme = theme;
  }

  /**
   * Returns the username-password pair that is to be stored.
   *
   * @see SignInPassword
   */
  @NonNull
  public SignInPassword getSignInPassword() {
    return this.signInPassword;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof SavePasswordRequest)) {
      return false;
    }
    SavePasswordRequest that = (SavePasswordRequest) obj;
    // theme is part of equality but not of hashCode. Equal requests still hash equal; requests
    // that differ only by theme share a hash.
    return Objects.equal(this.signInPassword, that.signInPassword)
        && Objects.equal(this.sessionId, that.sessionId)
        && this.theme == that.theme;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(signInPassword, sessionId);
  }

  @Override
  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);

    // flags pass through to the nested password parcelable. A null sessionId is omitted from the
    // parcel.
    SafeParcelWriter.writeParcelable(parcel, 1, getSignInPassword(), flags, false);
    SafeParcelWriter.writeString(parcel, 2, this.sessionId, false);
    SafeParcelWriter.writeInt(parcel, 3, this.theme);

    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  /**
   * A builder for constructing {@link SavePasswordRequest} instances.
   */
  @Deprecated
  public static final class SavePasswordRequestBuilder {
    public SignInPassword signInPassword;
    public @Nullable String sessionId;
    public int theme;

    /**
     * Returns a new {@link SavePasswordRequest} instance based on the state of this builder.
     */
    @NonNull
    public SavePasswordRequest build() {
      return new SavePasswordRequest(signInPassword, sessionId, theme);
    }

    /**
     * Sets the username-password pair to be stored.
     */
    @NonNull
    public SavePasswordRequestBuilder setSignInPassword(@NonNull SignInPassword signInPassword) {
      // There is no null check here; a null password fails only when build() reaches the
      // constructor.
      this.signInPassword = signInPassword;
      return this;
    }

    /**
     * Sets the session ID.
     *
     * @param sessionId the session ID
     * @return this {@link SavePasswordRequestBuilder}.
     */
    @NonNull
    public final SavePasswordRequestBuilder setSessionId(@NonNull String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    /**
     * Sets the theme.
     *
     * @param themeResource the theme value
     * @return this {@link SavePasswordRequestBuilder}.
     */
    @NonNull
    public final SavePasswordRequestBuilder setTheme(int themeResource) {
      this.theme = themeResource;
      return this;
    }
  }
}
