/*
 * Rebuilds an AuthorizationResult from a Parcel in the safe-parcel format. It reads the object
 * header, then walks tagged fields up to the object's end offset. Field ids 1 to 6 each map to one
 * constructor argument, and any field absent from the parcel stays null.
 */
package auth.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AuthResultCreator implements Parcelable.Creator {
  /**
   * Creates a new {@link AuthorizationResult} based on parcel content.
   * @param parcel the parcel to read from
   * @return the {@link AuthorizationResult}
   */
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned value is the parcel position where this object ends, and it bounds the loop
    // below.
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    String serverAuthCode = null;
    String accessToken = null;
    String idToken = null;
    ArrayList<String> grantedScopes = null;
    GoogleSignInAccount signInAccount = null;
    PendingIntent pendingIntent = null;
    // If a field id appears twice, its later value overwrites the earlier one.
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          serverAuthCode = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 2:
          accessToken = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 3:
          idToken = SafeParcelReader.createString(parcel, readHeader);
          break;
        case 4:
          grantedScopes = SafeParcelReader.createStringList(parcel, readHeader);
          break;
        case 5:
          signInAccount =
              SafeParcelReader.createParcelable(
                parcel, readHeader, GoogleSignInAccount.CREATOR);
          break;
        case 6:
          pendingIntent =
              SafeParcelReader.createParcelable(parcel, readHeader, PendingIntent.CREATOR);
          break;
        default:
          // Unknown ids are skipped by their encoded size, so a parcel with extra fields still
          // decodes.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Throws if reading stopped anywhere other than exactly at the end offset, which catches a
    // corrupt or misread object.
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new AuthorizationResult(
        serverAuthCode,
        accessToken,
        idToken,
        grantedScopes,
        signInAccount,
        pendingIntent);
  }

  /**
   * Creates a new array of {@link AuthorizationResult}s.
   * @param length the length of the array
   * @return the array of {@link AuthorizationResult}s
   */
  @Override
  public final Object[] newArray(int length) {
    // Supplies a typed array so the Parcelable machinery can hold several results.
    return new AuthorizationResult[length];
  }
}
