/*
 * Wraps an AutofillId, available from API 26, in a holder whose field is typed Object;
 * getAutofillId casts it back.
 */
package app.compat.autofill;

import android.view.autofill.AutofillId;

import androidx.annotation.RequiresApi;

public class AutofillIdCompat {

    public final Object autofillId;

    @RequiresApi(26)
    public AutofillIdCompat(AutofillId id) {
        this.autofillId = id;
    }

    @RequiresApi(26)
    public static AutofillIdCompat wrap(AutofillId autofillId) {
        return new AutofillIdCompat(autofillId);
    }

    @RequiresApi(26)
    public AutofillId getAutofillId() {
        return (AutofillId) autofillId;
    }
}
