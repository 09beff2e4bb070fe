/*
 * Holds one set of caBLE authentication values, a version number and three byte fields, as an
 * immutable SafeParcelable that can be sent through a Parcel. The constructor wraps each incoming
 * byte array in a zzgx value. writeToParcel turns each one back into bytes under field ids 1 to 4,
 * and CableAuthenticationDataCreator reads those same ids to rebuild an instance through the
 * constructor. equals and hashCode both use all four fields, so instances with the same version
 * and equal zzgx values compare equal.
 */
package fido.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.fido.zzgx;

/**
 * Additional data for a caBLE authentication.
 */
@SafeParcelable.Class(creator = "CableAuthenticationDataCreator")
public final class CableAuthenticationData extends AbstractSafeParcelable {

  /**
   * The protocol version.
   */
  @SafeParcelable.Field(id = 1, getter = "getVersion")
  public final long version;
  /**
   * The client EID.
   */
  @SafeParcelable.Field(id = 2, type = "byte[]", getter = "getClientEid")
  @androidx.annotation.NonNull
  public final zzgx clientEid;
  /**
   * The authenticator EID.
   */
  @SafeParcelable.Field(id = 3, type = "byte[]", getter = "getAuthenticatorEid")
  @androidx.annotation.NonNull
  public final zzgx authenticatorEid;
  /**
   * The session pre-key.
   */
  @SafeParcelable.Field(id = 4, type = "byte[]", getter = "getSessionPreKey")
  @androidx.annotation.NonNull
  public final zzgx sessionPreKey;

  /**
   * Java evaluates the inner checkNotNull before reading the array's length, so a null array
   * argument fails in that check rather than at the length access. The value returned by zzgx.o is
   * also checked for null.
   */
  @SafeParcelable.Constructor
  public CableAuthenticationData(
      @SafeParcelable.Param(id = 1) long version,
      @SafeParcelable.Param(id = 2) @androidx.annotation.NonNull byte[] clientEid,
      @SafeParcelable.Param(id = 3) @androidx.annotation.NonNull byte[] authenticatorEid,
      @SafeParcelable.Param(id = 4) @androidx.annotation.NonNull byte[] sessionPreKey) {
    this.version = version;
    this.clientEid = Preconditions.checkNotNull(zzgx.o(Preconditions.checkNotNull(clientEid), 0,
        clientEid.length));
    this.authenticatorEid = Preconditions.checkNotNull(zzgx
        .o(Preconditions.checkNotNull(authenticatorEid), 0,
            authenticatorEid.length));
    this.sessionPreKey = Preconditions.checkNotNull(zzgx.o(Preconditions.checkNotNull(sessionPreKey), 0,
        sessionPreKey.length));
  }

  /**
   * Requires the same version and Objects.equal on each of the three zzgx fields; null or an
   * object of any other type yields false.
   */
  @Override
  public final boolean equals(@androidx.annotation.Nullable Object object) {
    return object instanceof CableAuthenticationData
        && this.version == ((CableAuthenticationData) object).version
        && Objects.equal(this.clientEid, ((CableAuthenticationData) object).clientEid)
        && Objects.equal(this.authenticatorEid, ((CableAuthenticationData) object).authenticatorEid)
        && Objects.equal(this.sessionPreKey, ((CableAuthenticationData) object).sessionPreKey);
  }

  /**
   * Hashes the same four fields that equals compares, so equal instances always get equal hash
   * codes.
   */
  @Override
  public final int hashCode() {
    return Objects.hashCode(version, clientEid, authenticatorEid, sessionPreKey);
  }

  /**
   * The field ids written here must match the cases in CableAuthenticationDataCreator. The header
   * is opened first and finished last so that a reader can find where this object ends.
   */
  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    long version = this.version;
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeLong(parcel, 1, version);
    SafeParcelWriter.writeByteArray(parcel, 2, this.clientEid.q(), false);
    SafeParcelWriter.writeByteArray(parcel, 3, this.authenticatorEid.q(), false);
    SafeParcelWriter.writeByteArray(parcel, 4, this.sessionPreKey.q(), false);
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }

  /**
   * The Parcelable framework uses this to rebuild instances from parcels written by writeToParcel.
   */
  public static final Parcelable.Creator<CableAuthenticationData> CREATOR = new CableAuthenticationDataCreator();
}
