package com.obdavex.chat.core.datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one token with no key parameter: save writes it, clear removes it, get reads it back.
 */
public interface StringStorage {
    @T9.l_2
    Object getToken(@T9.k_2 Continuation<? super String> continuation);

    @T9.l_2
    Object clearToken(@T9.k_2 Continuation<? super Unit> continuation);

    @T9.l_2
    Object saveToken(@T9.k_2 String token, @T9.k_2 Continuation<? super Unit> continuation);
}
