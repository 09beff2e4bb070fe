/*
 * Wraps a list of caBLE authentication entries in a SafeParcelable whose equality ignores order
 * and repetition. The constructor rejects only a null list. writeToParcel writes the list as a
 * typed list under field id 1, and the CREATOR rebuilds it from that field. equals and hashCode
 * both treat the list as a set, which keeps them consistent with each other.
 */
package fido.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.HashSet;
import java.util.List;

/**
 * Extension holding a list of caBLE authentication data.
 */

@SafeParcelable.Class(creator = "CableAuthenticationExtensionCreator")
public final class CableAuthenticationExtension extends AbstractSafeParcelable {

  /**
   * The caBLE authentication data list; compared without regard to order.
   */
  @SafeParcelable.Field(id = 1, getter = "getCableAuthentication")
  @androidx.annotation.NonNull
  public final List cableAuthenticationList;

  @SafeParcelable.Constructor
  public CableAuthenticationExtension(@SafeParcelable.Param(id = 1)
  @androidx.annotation.NonNull List cableAuthenticationList) {
    this.cableAuthenticationList = Preconditions.checkNotNull(cableAuthenticationList);
  }

  /**
   * Two lists match when each contains all of the other's elements, so [A, A, B] equals [B, A].
   * Null or an object of any other type gives false.
   */
  @Override
  public final boolean equals(@androidx.annotation.Nullable Object object) {
    boolean containsCableAuthenticationList = false;
    if (object instanceof CableAuthenticationExtension) {
      containsCableAuthenticationList = this.cableAuthenticationList
          .containsAll(((CableAuthenticationExtension) object).cableAuthenticationList)
          && ((CableAuthenticationExtension) object).cableAuthenticationList
          .containsAll(this.cableAuthenticationList);
    }
    return containsCableAuthenticationList;
  }

  /**
   * Hashing a HashSet copy drops order and duplicates, so lists that equals treats as the same,
   * such as [A, A, B] and [B, A], get the same hash.
   */
  @Override
  public final int hashCode() {
    return Objects.hashCode(new HashSet(this.cableAuthenticationList));
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    List cableAuthenticationList = this.cableAuthenticationList;
    int header = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeTypedList(parcel, 1, cableAuthenticationList, false);
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }

  public static final Parcelable.Creator<CableAuthenticationExtension> CREATOR = new CableAuthenticationExtensionCreator();
}
