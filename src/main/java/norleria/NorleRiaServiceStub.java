/*
 * Server-side base for the service interface, plus the standard conversion from a raw IBinder to a
 * NorleRiaService.
 */
package norleria;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.auth.B_2;

public abstract class NorleRiaServiceStub extends B_2 implements NorleRiaService {
    /**
     * A null binder gives null. A binder living in this process returns its local object directly.
     * Anything else is wrapped in a proxy that marshals calls.
     */
    public static NorleRiaService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.account.INorleRiaService");
        if (localInterface instanceof NorleRiaService) {
            return (NorleRiaService) localInterface;
        }
        return new NorleRiaServiceProxy(iBinder);
    }

    protected NorleRiaServiceStub() {
        super(null);
    }
}
