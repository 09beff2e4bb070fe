/*
 * Holds the immutable, parcelable outcome of an authorization request. The server auth code,
 * access token, ID token, sign-in account and PendingIntent are all optional, but the
 * granted-scope list is required. writeToParcel tags each value with the id from its
 * @SafeParcelable.Field annotation so a reader keyed on those ids can rebuild it. equals and
 * hashCode both cover all six fields, so two results are equal only when every field matches.
 */
package auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "AuthorizationResultCreator")
public final class AuthorizationResult extends AbstractSafeParcelable {
    /**
     * Android's Parcelable contract looks up this static field to rebuild instances from a Parcel.
     */
    @NonNull
    public static final Parcelable.Creator<AuthorizationResult> CREATOR = new AuthResultCreator();

    @Nullable
    @SafeParcelable.Field(getter = "getAccessToken", id = 2)
    public final String accessToken;

    /**
     * Declared as a raw List, but it holds the List<String> given to the constructor and is never
     * null after construction.
     */
    @SafeParcelable.Field(getter = "getGrantedScopes", id = 4)
    public final List grantedScopes;

    @Nullable
    @SafeParcelable.Field(getter = "getIdToken", id = 3)
    public final String idToken;

    @Nullable
    @SafeParcelable.Field(getter = "getPendingIntent", id = 6)
    public final PendingIntent pendingIntent;

    @Nullable
    @SafeParcelable.Field(getter = "toGoogleSignInAccount", id = 5)
    public final GoogleSignInAccount signInAccount;

    @Nullable
    @SafeParcelable.Field(getter = "getServerAuthCode", id = 1)
    public final String serverAuthCode;

    /**
     * Each Param id matches the id of the field it fills, so a reader passes decoded values in id
     * order 1 to 6.
     */
    @SafeParcelable.Constructor
    public AuthorizationResult(@SafeParcelable.Param(id = 1) @Nullable String serverAuthCode, @SafeParcelable.Param(id = 2) @Nullable String accessToken, @SafeParcelable.Param(id = 3) @Nullable String idToken, @SafeParcelable.Param(id = 4) @NonNull List<String> list, @SafeParcelable.Param(id = 5) @Nullable GoogleSignInAccount googleSignInAccount, @SafeParcelable.Param(id = 6) @Nullable PendingIntent pendingIntent) {
        this.serverAuthCode = serverAuthCode;
        this.accessToken = accessToken;
        this.idToken = idToken;
        // checkNotNull throws on a null list, which is why getGrantedScopes can be marked NonNull.
        this.grantedScopes = Preconditions.checkNotNull(list);
        this.pendingIntent = pendingIntent;
        this.signInAccount = googleSignInAccount;
    }

    @Nullable
    public String getAccessToken() {
        return this.accessToken;
    }

    @NonNull
    public List<String> getGrantedScopes() {
        return this.grantedScopes;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null, so a null argument returns false without a
        // NullPointerException.
        if (!(obj instanceof AuthorizationResult)) {
            return false;
        }
        AuthorizationResult authorizationResult = (AuthorizationResult) obj;
        // Objects.equal treats two nulls as equal, so results missing the same tokens compare
        // equal. The scopes are compared with List.equals, so the same scopes in a different order
        // are not equal.
        return Objects.equal(this.serverAuthCode, authorizationResult.serverAuthCode) && Objects.equal(this.accessToken, authorizationResult.accessToken) && Objects.equal(this.idToken, authorizationResult.idToken) && Objects.equal(this.grantedScopes, authorizationResult.grantedScopes) && Objects.equal(this.pendingIntent, authorizationResult.pendingIntent) && Objects.equal(this.signInAccount, authorizationResult.signInAccount);
    }

    @Nullable
    public String getServerAuthCode() {
        return this.serverAuthCode;
    }

    @Nullable
    public GoogleSignInAccount toGoogleSignInAccount() {
        return this.signInAccount;
    }

    @Nullable
    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    /**
     * Depends only on pendingIntent; tokens or an account being present does not change the
     * answer.
     */
    public boolean hasResolution() {
        return this.pendingIntent != null;
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal results always produce equal
        // hashes.
        return Objects.hashCode(this.serverAuthCode, this.accessToken, this.idToken, this.grantedScopes, this.pendingIntent, this.signInAccount);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // beginObjectHeader reserves a length slot and finishObjectHeader fills it in. This tells
        // a reader where this object ends, so every field write must happen between the two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        // The false flag means a null value is left out instead of being written as an explicit
        // null, and a reader then keeps its default for that id.
        SafeParcelWriter.writeString(dest, 1, getServerAuthCode(), false);
        SafeParcelWriter.writeString(dest, 2, getAccessToken(), false);
        SafeParcelWriter.writeString(dest, 3, this.idToken, false);
        SafeParcelWriter.writeStringList(dest, 4, getGrantedScopes(), false);
        // The caller's flags are passed on to the nested parcelables' own writeToParcel.
        SafeParcelWriter.writeParcelable(dest, 5, toGoogleSignInAccount(), flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, getPendingIntent(), flags, false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }
}
