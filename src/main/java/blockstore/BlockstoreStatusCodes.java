/*
 * Extends the common status codes with three error codes, one each for store, delete and retrieve
 * failures.
 */
package blockstore;

import com.google.android.gms.common.api.CommonStatusCodes;

public class BlockstoreStatusCodes extends CommonStatusCodes {
    public static final int STORE_ERROR_CODE = 40000;
    public static final int DELETE_ERROR_CODE = 40001;
    public static final int RETRIEVE_ERROR_CODE = 40002;
}
