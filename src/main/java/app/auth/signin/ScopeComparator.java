/*
 * Orders Scope objects by string comparison of their scope URIs and offers one shared INSTANCE for
 * reuse.
 */
package app.auth.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    public static final ScopeComparator INSTANCE = new ScopeComparator();

    @Override
    public final int compare(Object o, Object o2) {
        // Both arguments must be Scope instances; anything else fails the cast with
        // ClassCastException.
        Scope first = (Scope) o;
        Scope second = (Scope) o2;
        // Reads GoogleSignInAccount.CREATOR, which makes sure that class is initialized.
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return first.getScopeUri().compareTo(second.getScopeUri());
    }

}
