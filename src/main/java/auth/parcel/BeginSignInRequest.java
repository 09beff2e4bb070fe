/*
 * Builds an immutable sign-in request and writes it to an Android Parcel with SafeParcelWriter.
 * The request holds four option groups (password, Google ID token, passkeys, passkey JSON) plus a
 * session id, an auto-select flag, a theme and a preference for immediately available credentials.
 * Each option group is its own parcelable with its own builder. The outer Builder starts with
 * every group built as unsupported, and its setters replace groups and scalars. build() passes
 * everything to the annotated constructor, which checks the groups and fills in defaults.
 * writeToParcel emits the same eight values under the ids that the field annotations declare.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Each field id from 1 to 8 links a field to its getter, its constructor parameter and its slot in
 * writeToParcel. Changing an id in one place without changing the others breaks a round trip
 * through a parcel.
 */
@Deprecated
@SafeParcelable.Class(creator = "BeginSignInRequestCreator")
public final class BeginSignInRequest extends AbstractSafeParcelable
{

   /**
    * The constructor checks this group and the Google ID token group for null, so a missing group
    * throws NullPointerException at construction rather than later, when the request is parcelled.
    */
   @NonNull
   @SafeParcelable.Field(getter = "getPasswordRequestOptions", id = 1)
   public final PasswordRequestOptions passwordRequestOptions;
   @NonNull
   @SafeParcelable.Field(getter = "getGoogleIdTokenRequestOptions", id = 2)
   public final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
   /**
    * This field may stay null. newBuilderFrom copies it only when it is set, and writeToParcel
    * leaves it out of the parcel when it is null.
    */
   @Nullable
   @SafeParcelable.Field(getter = "getSessionId", id = 3)
   public final String sessionId;
   @SafeParcelable.Field(getter = "isAutoSelectEnabled", id = 4)
   public final boolean autoSelectEnabled;
   /**
    * This is a plain int that is copied, compared and written as it is. The outer Builder leaves
    * it at 0 unless setTheme is called.
    */
   @SafeParcelable.Field(getter = "getTheme", id = 5)
   public final int theme;
   /**
    * This field is never null after construction, because the constructor replaces a null argument
    * with an unsupported default. The same holds for the passkey JSON options below.
    */
   @NonNull
   @SafeParcelable.Field(getter = "getPasskeysRequestOptions", id = 6)
   public final PasskeysRequestOptions passkeysRequestOptions;
   @NonNull
   @SafeParcelable.Field(getter = "getPasskeyJsonRequestOptions", id = 7)
   public final PasskeyJsonRequestOptions passkeyJsonRequestOptions;
   /**
    * The declared default of false is the value this field takes when a parcel carries nothing
    * under id 8.
    */
   @SafeParcelable.Field(defaultValue = "false", getter = "getPreferImmediatelyAvailableCredentials", id = 8)
   public final boolean preferImmediatelyAvailableCredentials;
   /**
    * Android reads this static CREATOR to rebuild instances from a Parcel.
    */
   @NonNull
   public static final Parcelable.Creator<BeginSignInRequest> CREATOR = new BeginSignInRequestCreator();

   @SafeParcelable.Constructor
   public BeginSignInRequest(
      @NonNull @SafeParcelable.Param(id = 1) PasswordRequestOptions passwordRequestOptions,
      @NonNull @SafeParcelable.Param(id = 2) GoogleIdTokenRequestOptions googleIdTokenRequestOptions,
      @Nullable @SafeParcelable.Param(id = 3) String sessionId,
      @SafeParcelable.Param(id = 4) boolean autoSelectEnabled,
      @SafeParcelable.Param(id = 5) int theme,
      @Nullable @SafeParcelable.Param(id = 6) PasskeysRequestOptions passkeysRequestOptions,
      @Nullable @SafeParcelable.Param(id = 7) PasskeyJsonRequestOptions passkeyJsonRequestOptions,
      @SafeParcelable.Param(id = 8) boolean preferImmediatelyAvailableCredentials
   )
   {
      // checkNotNull returns its argument unchanged or throws NullPointerException, so the check
      // and the assignment happen in one step.
      this.passwordRequestOptions = Preconditions.checkNotNull(passwordRequestOptions);
      this.googleIdTokenRequestOptions = Preconditions.checkNotNull(googleIdTokenRequestOptions);
      this.sessionId = sessionId;
      this.autoSelectEnabled = autoSelectEnabled;
      this.theme = theme;
      // The replacement is built with supported false and has a null challenge and a null rpId.
      // This is allowed because PasskeysRequestOptions only checks those values when supported is
      // true.
      if (passkeysRequestOptions == null) {
         PasskeysRequestOptions.Builder passkeysBuilder = PasskeysRequestOptions.newBuilder();
         passkeysBuilder.setSupported(false);
         passkeysRequestOptions = passkeysBuilder.build();
      }

      this.passkeysRequestOptions = passkeysRequestOptions;
      // The same substitution is made for the JSON group. The default has a null requestJson,
      // which its constructor accepts only because supported is false.
      if (passkeyJsonRequestOptions == null) {
         PasskeyJsonRequestOptions.Builder passkeyJsonBuilder = PasskeyJsonRequestOptions.newBuilder();
         passkeyJsonBuilder.setSupported(false);
         passkeyJsonRequestOptions = passkeyJsonBuilder.build();
      }

      this.passkeyJsonRequestOptions = passkeyJsonRequestOptions;
      this.preferImmediatelyAvailableCredentials = preferImmediatelyAvailableCredentials;
   }

   @NonNull
   public static BeginSignInRequest.Builder newBuilder()
   {
      return new BeginSignInRequest.Builder();
   }

   /**
    * Returns a builder preloaded with every field of the given request, so a caller can change one
    * setting and build a modified copy. The option groups are passed as the same instances, not as
    * copies.
    */
   @NonNull
   public static BeginSignInRequest.Builder newBuilderFrom(@NonNull BeginSignInRequest request)
   {
      Preconditions.checkNotNull(request);
      BeginSignInRequest.Builder builder = newBuilder();
      builder.setGoogleIdTokenRequestOptions(request.getGoogleIdTokenRequestOptions());
      builder.setPasswordRequestOptions(request.getPasswordRequestOptions());
      builder.setPasskeysRequestOptions(request.getPasskeysRequestOptions());
      builder.setPasskeyJsonRequestOptions(request.getPasskeyJsonRequestOptions());
      builder.setAutoSelectEnabled(request.autoSelectEnabled);
      builder.setTheme(request.theme);
      builder.setPreferImmediatelyAvailableCredentials(request.preferImmediatelyAvailableCredentials);
      // The session id is copied only when it is non-null, because setSessionId is declared
      // @NonNull. Skipping the call leaves the builder's own default of null, so the rebuilt
      // request still has a null id.
      String requestSessionId = request.sessionId;
      if (requestSessionId != null) {
         builder.setSessionId(requestSessionId);
      }

      return builder;
   }

   @NonNull
   public GoogleIdTokenRequestOptions getGoogleIdTokenRequestOptions()
   {
      return this.googleIdTokenRequestOptions;
   }

   /**
    * Two requests are equal only when all eight fields match. Objects.equal handles a null
    * sessionId on either side, and the four option groups are compared through their own equals
    * methods.
    */
   @Override
   public boolean equals(@Nullable Object other)
   {
      if (!(other instanceof BeginSignInRequest)) {
         return false;
      } else {
         BeginSignInRequest that = (BeginSignInRequest) other;
         return Objects.equal(this.passwordRequestOptions, that.passwordRequestOptions) && Objects.equal(this.googleIdTokenRequestOptions, that.googleIdTokenRequestOptions) && Objects.equal(this.passkeysRequestOptions, that.passkeysRequestOptions) && Objects.equal(this.passkeyJsonRequestOptions, that.passkeyJsonRequestOptions) && Objects.equal(this.sessionId, that.sessionId) && this.autoSelectEnabled == that.autoSelectEnabled && this.theme == that.theme && this.preferImmediatelyAvailableCredentials == that.preferImmediatelyAvailableCredentials;
      }
   }

   @NonNull
   public PasskeyJsonRequestOptions getPasskeyJsonRequestOptions()
   {
      return this.passkeyJsonRequestOptions;
   }

   @NonNull
   public PasskeysRequestOptions getPasskeysRequestOptions()
   {
      return this.passkeysRequestOptions;
   }

   /**
    * Hashes the same eight fields that equals compares, so equal requests always get equal hash
    * codes.
    */
   @Override
   public int hashCode()
   {
      return Objects.hashCode(this.passwordRequestOptions, this.googleIdTokenRequestOptions, this.passkeysRequestOptions, this.passkeyJsonRequestOptions, this.sessionId, this.autoSelectEnabled, this.theme, this.preferImmediatelyAvailableCredentials);
   }

   @NonNull
   public PasswordRequestOptions getPasswordRequestOptions()
   {
      return this.passwordRequestOptions;
   }

   public boolean isPreferImmediatelyAvailableCredentials()
   {
      return this.preferImmediatelyAvailableCredentials;
   }

   public boolean isAutoSelectEnabled()
   {
      return this.autoSelectEnabled;
   }

   @Override
   public void writeToParcel(@NonNull Parcel parcel, int flags)
   {
      // beginObjectHeader returns the header position, and finishObjectHeader needs that position
      // to record the object's total size. Every field write must come between the two calls.
      int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeParcelable(parcel, 1, this.getPasswordRequestOptions(), flags, false);
      SafeParcelWriter.writeParcelable(parcel, 2, this.getGoogleIdTokenRequestOptions(), flags, false);
      // The final false is the write-null flag. With it, a null sessionId is left out of the
      // parcel instead of being written as an explicit null.
      SafeParcelWriter.writeString(parcel, 3, this.sessionId, false);
      SafeParcelWriter.writeBoolean(parcel, 4, this.isAutoSelectEnabled());
      SafeParcelWriter.writeInt(parcel, 5, this.theme);
      SafeParcelWriter.writeParcelable(parcel, 6, this.getPasskeysRequestOptions(), flags, false);
      SafeParcelWriter.writeParcelable(parcel, 7, this.getPasskeyJsonRequestOptions(), flags, false);
      SafeParcelWriter.writeBoolean(parcel, 8, this.isPreferImmediatelyAvailableCredentials());
      SafeParcelWriter.finishObjectHeader(parcel, headerStart);
   }

   /**
    * Holds a supported flag and a request JSON string. The string is required only when the option
    * is supported.
    */
   @Deprecated
   @SafeParcelable.Class(creator = "PasskeyJsonRequestOptionsCreator")
   public static final class PasskeyJsonRequestOptions extends AbstractSafeParcelable
   {

      @NonNull
      public static final Parcelable.Creator<BeginSignInRequest.PasskeyJsonRequestOptions> CREATOR = new PasskeyJsonRequestOptionsCreator();
      @SafeParcelable.Field(getter = "isSupported", id = 1)
      public final boolean supported;
      @NonNull
      @SafeParcelable.Field(getter = "getRequestJson", id = 2)
      public final String requestJson;

      @SafeParcelable.Constructor
      public PasskeyJsonRequestOptions(
         @SafeParcelable.Param(id = 1) boolean supported,
         @NonNull @SafeParcelable.Param(id = 2) String requestJson
      )
      {
         // A supported option with a null JSON string fails at once with NullPointerException. An
         // unsupported option may keep null, as the defaults built in this file do.
         if (supported) {
            Preconditions.checkNotNull(requestJson);
         }

         this.supported = supported;
         this.requestJson = requestJson;
      }

      @NonNull
      public static BeginSignInRequest.PasskeyJsonRequestOptions.Builder newBuilder()
      {
         return new BeginSignInRequest.PasskeyJsonRequestOptions.Builder();
      }

      @NonNull
      public String getRequestJson()
      {
         return this.requestJson;
      }

      @Override
      public boolean equals(@Nullable Object other)
      {
         // The identity check comes first as a shortcut. After it, the flag and the string are
         // compared, and the string comparison is null-safe.
         if (this == other) {
            return true;
         } else if (!(other instanceof BeginSignInRequest.PasskeyJsonRequestOptions)) {
            return false;
         } else {
            BeginSignInRequest.PasskeyJsonRequestOptions that = (BeginSignInRequest.PasskeyJsonRequestOptions) other;
            return this.supported == that.supported && Objects.equal(this.requestJson, that.requestJson);
         }
      }

      public boolean isSupported()
      {
         return this.supported;
      }

      @Override
      public int hashCode()
      {
         return Objects.hashCode(this.supported, this.requestJson);
      }

      @Override
      public void writeToParcel(@NonNull Parcel parcel, int flags)
      {
         int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
         SafeParcelWriter.writeBoolean(parcel, 1, this.isSupported());
         SafeParcelWriter.writeString(parcel, 2, this.getRequestJson(), false);
         SafeParcelWriter.finishObjectHeader(parcel, headerStart);
      }

      /**
       * The builder defaults to unsupported with no JSON. build() performs no checks of its own,
       * so the constructor's null check only runs when build() is called.
       */
      public static final class Builder
      {

         public boolean supported = false;
         public String requestJson;

         @NonNull
         public BeginSignInRequest.PasskeyJsonRequestOptions build()
         {
            return new BeginSignInRequest.PasskeyJsonRequestOptions(this.supported, this.requestJson);
         }

         @NonNull
         public BeginSignInRequest.PasskeyJsonRequestOptions.Builder setRequestJson(@NonNull String requestJson)
         {
            this.requestJson = requestJson;
            return this;
         }

         @NonNull
         public BeginSignInRequest.PasskeyJsonRequestOptions.Builder setSupported(boolean supported)
         {
            this.supported = supported;
            return this;
         }
      }
   }

   /**
    * Holds a supported flag, a challenge byte array and an rpId string. Both the challenge and the
    * rpId are required only when supported is true.
    */
   @Deprecated
   @SafeParcelable.Class(creator = "PasskeysRequestOptionsCreator")
   public static final class PasskeysRequestOptions extends AbstractSafeParcelable
   {

      @NonNull
      public static final Parcelable.Creator<BeginSignInRequest.PasskeysRequestOptions> CREATOR = new DataCreator();
      @SafeParcelable.Field(getter = "isSupported", id = 1)
      public final boolean supported;
      @NonNull
      @SafeParcelable.Field(getter = "getChallenge", id = 2)
      public final byte[] challenge;
      @SafeParcelable.Field(getter = "getRpId", id = 3)
      public final String rpId;

      @SafeParcelable.Constructor
      public PasskeysRequestOptions(
         @SafeParcelable.Param(id = 1) boolean supported,
         @NonNull @SafeParcelable.Param(id = 2) byte[] challenge,
         @Nullable @SafeParcelable.Param(id = 3) String rpId
      )
      {
         // When the option is supported, both values must be present. Otherwise
         // NullPointerException is thrown before any field is assigned.
         if (supported) {
            Preconditions.checkNotNull(challenge);
            Preconditions.checkNotNull(rpId);
         }

         this.supported = supported;
         this.challenge = challenge;
         this.rpId = rpId;
      }

      @NonNull
      public static BeginSignInRequest.PasskeysRequestOptions.Builder newBuilder()
      {
         return new BeginSignInRequest.PasskeysRequestOptions.Builder();
      }

      @NonNull
      public byte[] getChallenge()
      {
         return this.challenge;
      }

      @Override
      public boolean equals(@Nullable Object other)
      {
         if (this == other) {
            return true;
         } else if (!(other instanceof BeginSignInRequest.PasskeysRequestOptions)) {
            return false;
         } else {
            BeginSignInRequest.PasskeysRequestOptions that = (BeginSignInRequest.PasskeysRequestOptions) other;
            // Arrays.equals compares the challenge bytes by content, not by array identity.
            // java.util.Objects.equals handles a null rpId.
            return this.supported == that.supported && Arrays.equals(this.challenge, that.challenge) && java.util.Objects.equals(this.rpId, that.rpId);
         }
      }

      @NonNull
      public String getRpId()
      {
         return this.rpId;
      }

      public boolean isSupported()
      {
         return this.supported;
      }

      @Override
      public int hashCode()
      {
         // Combines the hash of the flag and the rpId with the content hash of the challenge, so
         // the result agrees with equals. For example, supported false with a null rpId and a null
         // challenge gives Objects.hash = 31*(31*1+1237)+0 = 39308. Then 39308*31 +
         // Arrays.hashCode(null), which is 0, gives 1218548.
         return java.util.Objects.hash(this.supported, this.rpId) * 31 + Arrays.hashCode(this.challenge);
      }

      @Override
      public void writeToParcel(@NonNull Parcel parcel, int flags)
      {
         int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
         SafeParcelWriter.writeBoolean(parcel, 1, this.isSupported());
         // The challenge is written by content under id 2. The write-null flag of false means a
         // null array is left out of the parcel.
         SafeParcelWriter.writeByteArray(parcel, 2, this.getChallenge(), false);
         SafeParcelWriter.writeString(parcel, 3, this.getRpId(), false);
         SafeParcelWriter.finishObjectHeader(parcel, headerStart);
      }

      /**
       * Starts out unsupported, with a null challenge and a null rpId. build() passes these values
       * straight to the checking constructor.
       */
      public static final class Builder
      {

         public boolean supported = false;
         public byte[] challenge;
         public String rpId;

         @NonNull
         public BeginSignInRequest.PasskeysRequestOptions build()
         {
            return new BeginSignInRequest.PasskeysRequestOptions(this.supported, this.challenge, this.rpId);
         }

         @NonNull
         public BeginSignInRequest.PasskeysRequestOptions.Builder setChallenge(@NonNull byte[] challenge)
         {
            this.challenge = challenge;
            return this;
         }

         @NonNull
         public BeginSignInRequest.PasskeysRequestOptions.Builder setRpId(@NonNull String rpId)
         {
            this.rpId = rpId;
            return this;
         }

         @NonNull
         public BeginSignInRequest.PasskeysRequestOptions.Builder setSupported(boolean supported)
         {
            this.supported = supported;
            return this;
         }
      }
   }

   /**
    * Holds a single supported flag with no other requirements.
    */
   @Deprecated
   @SafeParcelable.Class(creator = "PasswordRequestOptionsCreator")
   public static final class PasswordRequestOptions extends AbstractSafeParcelable
   {

      @NonNull
      public static final Parcelable.Creator<BeginSignInRequest.PasswordRequestOptions> CREATOR = new PasswordRequestOptionsCreator();
      @SafeParcelable.Field(getter = "isSupported", id = 1)
      public final boolean supported;

      @SafeParcelable.Constructor
      public PasswordRequestOptions(@SafeParcelable.Param(id = 1) boolean supported)
      {
         this.supported = supported;
      }

      @NonNull
      public static BeginSignInRequest.PasswordRequestOptions.Builder newBuilder()
      {
         return new BeginSignInRequest.PasswordRequestOptions.Builder();
      }

      public boolean isSupported()
      {
         return this.supported;
      }

      @Override
      public boolean equals(@Nullable Object other)
      {
         // There is no identity shortcut here. Any PasswordRequestOptions with the same flag is
         // equal, and this agrees with hashCode, which hashes only that flag.
         if (!(other instanceof BeginSignInRequest.PasswordRequestOptions)) {
            return false;
         } else {
            BeginSignInRequest.PasswordRequestOptions that = (BeginSignInRequest.PasswordRequestOptions) other;
            return this.supported == that.supported;
         }
      }

      @Override
      public int hashCode()
      {
         return Objects.hashCode(this.supported);
      }

      @Override
      public void writeToParcel(@NonNull Parcel parcel, int flags)
      {
         int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
         SafeParcelWriter.writeBoolean(parcel, 1, this.isSupported());
         SafeParcelWriter.finishObjectHeader(parcel, headerStart);
      }

      public static final class Builder
      {

         public boolean supported = false;

         @NonNull
         public BeginSignInRequest.PasswordRequestOptions build()
         {
            return new BeginSignInRequest.PasswordRequestOptions(this.supported);
         }

         @NonNull
         public BeginSignInRequest.PasswordRequestOptions.Builder setSupported(boolean supported)
         {
            this.supported = supported;
            return this;
         }
      }
   }

   /**
    * Holds the settings for requesting a Google ID token: the server client id, a nonce, account
    * filtering, a linked service id with its deposition scopes, and a verified-phone-number flag.
    * The constructor enforces the rules that link these values together.
    */
   @Deprecated
   @SafeParcelable.Class(creator = "GoogleIdTokenRequestOptionsCreator")
   public static final class GoogleIdTokenRequestOptions extends AbstractSafeParcelable
   {

      @NonNull
      public static final Parcelable.Creator<BeginSignInRequest.GoogleIdTokenRequestOptions> CREATOR = new GoogleIdTokenRequestOptionsCreator();
      @SafeParcelable.Field(getter = "isSupported", id = 1)
      public final boolean supported;
      @Nullable
      @SafeParcelable.Field(getter = "getServerClientId", id = 2)
      public final String serverClientId;
      @Nullable
      @SafeParcelable.Field(getter = "getNonce", id = 3)
      public final String nonce;
      @SafeParcelable.Field(getter = "filterByAuthorizedAccounts", id = 4)
      public final boolean filterByAuthorizedAccounts;
      /**
       * This field is declared before linkedServiceId but carries id 6. The ids, not the order of
       * declaration, decide the constructor parameter and the parcel slot.
       */
      @Nullable
      @SafeParcelable.Field(getter = "getIdTokenDepositionScopes", id = 6)
      public final List idTokenDepositionScopes;
      @Nullable
      @SafeParcelable.Field(getter = "getLinkedServiceId", id = 5)
      public final String linkedServiceId;
      @SafeParcelable.Field(getter = "requestVerifiedPhoneNumber", id = 7)
      public final boolean requestVerifiedPhoneNumber;

      @SafeParcelable.Constructor
      public GoogleIdTokenRequestOptions(
         @SafeParcelable.Param(id = 1) boolean supported,
         @Nullable @SafeParcelable.Param(id = 2) String serverClientId,
         @Nullable @SafeParcelable.Param(id = 3) String nonce,
         @SafeParcelable.Param(id = 4) boolean filterByAuthorizedAccounts,
         @Nullable @SafeParcelable.Param(id = 5) String linkedServiceId,
         @Nullable @SafeParcelable.Param(id = 6) List idTokenDepositionScopes,
         @SafeParcelable.Param(id = 7) boolean requestVerifiedPhoneNumber
      )
      {
         boolean notBothSet;
         // Filtering by authorized accounts and requesting a verified phone number cannot both be
         // on. The builder defaults filterByAuthorizedAccounts to true, so calling
         // setRequestVerifiedPhoneNumber(true) alone makes build() throw IllegalArgumentException.
         // setFilterByAuthorizedAccounts(false) must also be called.
         if (filterByAuthorizedAccounts && requestVerifiedPhoneNumber) {
            notBothSet = false;
         } else {
            notBothSet = true;
         }

         Preconditions.checkArgument(notBothSet, "filterByAuthorizedAccounts and requestVerifiedPhoneNumber must not both be true; the Verified Phone Number feature only works in sign-ups.");
         this.supported = supported;
         // A server client id is required only when the option is supported. An unsupported
         // default with a null id, like the one the outer Builder creates, passes this check.
         if (supported) {
            Preconditions.checkNotNull(serverClientId, "serverClientId must be provided if Google ID tokens are requested");
         }

         this.serverClientId = serverClientId;
         this.nonce = nonce;
         this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
         // reading the outer CREATOR makes sure the outer class is initialized
         Parcelable.Creator<BeginSignInRequest> creator = BeginSignInRequest.CREATOR;
         // A non-empty scope list is copied and sorted, so input order does not affect equals or
         // hashCode. For example, ["profile", "email"] is stored as ["email", "profile"]. An empty
         // list becomes null, so an empty list and null compare and hash the same. The elements
         // must be mutually comparable, as Strings are.
         ArrayList sortedScopes = null;
         if (idTokenDepositionScopes != null && !idTokenDepositionScopes.isEmpty()) {
            sortedScopes = new ArrayList(idTokenDepositionScopes);
            Collections.sort(sortedScopes);
         }

         this.idTokenDepositionScopes = sortedScopes;
         this.linkedServiceId = linkedServiceId;
         this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
      }

      @NonNull
      public static BeginSignInRequest.GoogleIdTokenRequestOptions.Builder newBuilder()
      {
         return new BeginSignInRequest.GoogleIdTokenRequestOptions.Builder();
      }

      public boolean isFilterByAuthorizedAccounts()
      {
         return this.filterByAuthorizedAccounts;
      }

      @Override
      public boolean equals(@Nullable Object other)
      {
         if (!(other instanceof BeginSignInRequest.GoogleIdTokenRequestOptions)) {
            return false;
         } else {
            BeginSignInRequest.GoogleIdTokenRequestOptions that = (BeginSignInRequest.GoogleIdTokenRequestOptions) other;
            // Compares all seven fields. Because the scopes were sorted at construction, two lists
            // with the same elements in a different order compare equal here.
            return this.supported == that.supported && Objects.equal(this.serverClientId, that.serverClientId) && Objects.equal(this.nonce, that.nonce) && this.filterByAuthorizedAccounts == that.filterByAuthorizedAccounts && Objects.equal(this.linkedServiceId, that.linkedServiceId) && Objects.equal(this.idTokenDepositionScopes, that.idTokenDepositionScopes) && this.requestVerifiedPhoneNumber == that.requestVerifiedPhoneNumber;
         }
      }

      @Nullable
      public List<String> getIdTokenDepositionScopes()
      {
         return this.idTokenDepositionScopes;
      }

      @Nullable
      public String getLinkedServiceId()
      {
         return this.linkedServiceId;
      }

      @Override
      public int hashCode()
      {
         // Hashes the same seven fields that equals compares, using the sorted scope list.
         return Objects.hashCode(this.supported, this.serverClientId, this.nonce, this.filterByAuthorizedAccounts, this.linkedServiceId, this.idTokenDepositionScopes, this.requestVerifiedPhoneNumber);
      }

      @Nullable
      public String getNonce()
      {
         return this.nonce;
      }

      @Nullable
      public String getServerClientId()
      {
         return this.serverClientId;
      }

      public boolean isSupported()
      {
         return this.supported;
      }

      @Deprecated
      public boolean isRequestVerifiedPhoneNumber()
      {
         return this.requestVerifiedPhoneNumber;
      }

      @Override
      public void writeToParcel(@NonNull Parcel parcel, int flags)
      {
         int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
         SafeParcelWriter.writeBoolean(parcel, 1, this.isSupported());
         SafeParcelWriter.writeString(parcel, 2, this.getServerClientId(), false);
         SafeParcelWriter.writeString(parcel, 3, this.getNonce(), false);
         SafeParcelWriter.writeBoolean(parcel, 4, this.isFilterByAuthorizedAccounts());
         SafeParcelWriter.writeString(parcel, 5, this.getLinkedServiceId(), false);
         // The sorted scope list is written under id 6, and a null list is left out of the parcel.
         SafeParcelWriter.writeStringList(parcel, 6, this.getIdTokenDepositionScopes(), false);
         SafeParcelWriter.writeBoolean(parcel, 7, this.isRequestVerifiedPhoneNumber());
         SafeParcelWriter.finishObjectHeader(parcel, headerStart);
      }

      /**
       * The defaults are unsupported, with every string and the scope list null, filtering on and
       * the phone-number request off. This combination passes every constructor check.
       */
      public static final class Builder
      {

         public boolean supported = false;
         @Nullable
         public String serverClientId = null;
         @Nullable
         public String nonce = null;
         public boolean filterByAuthorizedAccounts = true;
         @Nullable
         public String linkedServiceId = null;
         @Nullable
         public List idTokenDepositionScopes = null;
         public boolean requestVerifiedPhoneNumber = false;

         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions.Builder setLinkedServiceIdAndScopes(@NonNull String linkedServiceId, @Nullable List<String> idTokenDepositionScopes)
         {
            // A linked service id is mandatory when it is set through this method, while the
            // scopes may be null. Both are stored together, so calling this again replaces both.
            this.linkedServiceId = Preconditions.checkNotNull(linkedServiceId, "linkedServiceId must be provided if you want to associate linked accounts.");
            this.idTokenDepositionScopes = idTokenDepositionScopes;
            return this;
         }

         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions build()
         {
            return new BeginSignInRequest.GoogleIdTokenRequestOptions(this.supported, this.serverClientId, this.nonce, this.filterByAuthorizedAccounts, this.linkedServiceId, this.idTokenDepositionScopes, this.requestVerifiedPhoneNumber);
         }

         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions.Builder setFilterByAuthorizedAccounts(boolean filterByAuthorizedAccounts)
         {
            this.filterByAuthorizedAccounts = filterByAuthorizedAccounts;
            return this;
         }

         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions.Builder setNonce(@Nullable String nonce)
         {
            this.nonce = nonce;
            return this;
         }

         @Deprecated
         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions.Builder setRequestVerifiedPhoneNumber(boolean requestVerifiedPhoneNumber)
         {
            this.requestVerifiedPhoneNumber = requestVerifiedPhoneNumber;
            return this;
         }

         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions.Builder setServerClientId(@NonNull String serverClientId)
         {
            // checkNotEmpty rejects a null or empty string, so a blank server client id fails
            // here, before build().
            this.serverClientId = Preconditions.checkNotEmpty(serverClientId);
            return this;
         }

         @NonNull
         public BeginSignInRequest.GoogleIdTokenRequestOptions.Builder setSupported(boolean supported)
         {
            this.supported = supported;
            return this;
         }
      }
   }

   /**
    * Accumulates the request settings. build() can be called directly, because the constructor
    * fills every option group with an unsupported instance.
    */
   @Deprecated
   public static final class Builder
   {

      public PasswordRequestOptions passwordRequestOptions;
      public GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
      public PasskeysRequestOptions passkeysRequestOptions;
      public PasskeyJsonRequestOptions passkeyJsonRequestOptions;
      @Nullable
      public String sessionId;
      public boolean autoSelectEnabled;
      public int theme;
      public boolean preferImmediatelyAvailableCredentials;

      /**
       * Each group is built with supported false, which is what lets the Google ID token and
       * passkey groups skip their required-value checks. The scalar fields keep Java defaults:
       * null session id, false flags and theme 0.
       */
      public Builder()
      {
         PasswordRequestOptions.Builder passwordBuilder = PasswordRequestOptions.newBuilder();
         passwordBuilder.setSupported(false);
         this.passwordRequestOptions = passwordBuilder.build();
         GoogleIdTokenRequestOptions.Builder googleIdTokenBuilder = GoogleIdTokenRequestOptions.newBuilder();
         googleIdTokenBuilder.setSupported(false);
         this.googleIdTokenRequestOptions = googleIdTokenBuilder.build();
         PasskeysRequestOptions.Builder passkeysBuilder = PasskeysRequestOptions.newBuilder();
         passkeysBuilder.setSupported(false);
         this.passkeysRequestOptions = passkeysBuilder.build();
         PasskeyJsonRequestOptions.Builder passkeyJsonBuilder = PasskeyJsonRequestOptions.newBuilder();
         passkeyJsonBuilder.setSupported(false);
         this.passkeyJsonRequestOptions = passkeyJsonBuilder.build();
      }

      @NonNull
      public BeginSignInRequest build()
      {
         // No validation happens in the builder itself. The request constructor repeats the null
         // checks on the password and Google ID token groups.
         return new BeginSignInRequest(this.passwordRequestOptions, this.googleIdTokenRequestOptions, this.sessionId, this.autoSelectEnabled, this.theme, this.passkeysRequestOptions, this.passkeyJsonRequestOptions, this.preferImmediatelyAvailableCredentials);
      }

      @NonNull
      public BeginSignInRequest.Builder setAutoSelectEnabled(boolean autoSelectEnabled)
      {
         this.autoSelectEnabled = autoSelectEnabled;
         return this;
      }

      @NonNull
      public BeginSignInRequest.Builder setGoogleIdTokenRequestOptions(@NonNull GoogleIdTokenRequestOptions googleIdTokenRequestOptions)
      {
         this.googleIdTokenRequestOptions = Preconditions.checkNotNull(googleIdTokenRequestOptions);
         return this;
      }

      @NonNull
      public BeginSignInRequest.Builder setPasskeyJsonRequestOptions(@NonNull PasskeyJsonRequestOptions passkeyJsonRequestOptions)
      {
         this.passkeyJsonRequestOptions = Preconditions.checkNotNull(passkeyJsonRequestOptions);
         return this;
      }

      @Deprecated
      @NonNull
      public BeginSignInRequest.Builder setPasskeysRequestOptions(@NonNull PasskeysRequestOptions passkeysRequestOptions)
      {
         this.passkeysRequestOptions = Preconditions.checkNotNull(passkeysRequestOptions);
         return this;
      }

      @NonNull
      public BeginSignInRequest.Builder setPasswordRequestOptions(@NonNull PasswordRequestOptions passwordRequestOptions)
      {
         // The check runs before the assignment, so a null argument leaves the builder's current
         // password options unchanged.
         Preconditions.checkNotNull(passwordRequestOptions);
         this.passwordRequestOptions = passwordRequestOptions;
         return this;
      }

      @NonNull
      public BeginSignInRequest.Builder setPreferImmediatelyAvailableCredentials(boolean preferImmediatelyAvailableCredentials)
      {
         this.preferImmediatelyAvailableCredentials = preferImmediatelyAvailableCredentials;
         return this;
      }

      @NonNull
      public final BeginSignInRequest.Builder setSessionId(@NonNull String sessionId)
      {
         this.sessionId = sessionId;
         return this;
      }

      @NonNull
      public final BeginSignInRequest.Builder setTheme(int theme)
      {
         this.theme = theme;
         return this;
      }
   }
}
