/*
 * Sorts Scope objects lexicographically by scope URI string, the same order ScopeComparator uses,
 * without touching GoogleSignInAccount.
 */
package app.auth.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeUriComparator implements Comparator {

    @Override
    public final int compare(Object o, Object o2) {
        Scope first = (Scope) o;
        Scope second = (Scope) o2;
        return first.getScopeUri().compareTo(second.getScopeUri());
    }

}
