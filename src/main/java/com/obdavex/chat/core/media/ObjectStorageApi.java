/*
 * Declares the signature request for object storage uploads as a continuation-taking call, plus a
 * static helper that fills in default arguments. Callers that leave out the optional parameters
 * pass a mask to fetchSignature$default, which replaces the chosen arguments with null before
 * delegating. DefaultImpls only forwards to that same helper, so both entry points behave
 * identically.
 */
package com.obdavex.chat.core.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import http.Endpoint;
import http.RequestParam;

import kotlin.coroutines.Continuation;

/**
 * Retrofit contract for object storage upload signatures.
 */
public interface ObjectStorageApi {
    /**
     * Calls {@link #fetchSignature} where bit 2 of {@code mask} drops serialNo and bit 4 drops fromWhere.
     */
    static Object fetchSignature$default(ObjectStorageApi api, int type, Integer serialNo, String fromWhere,
            Continuation continuation, int mask, Object handler) {
        // A non-null handler marks a super call with default arguments, which the helper refuses
        // by throwing instead of calling fetchSignature.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: signature");
        }
        // Example: mask 6 (2 | 4) sends type with both serialNo and fromWhere as null, mask 2
        // keeps fromWhere, and mask 0 passes everything unchanged; type is always sent because no
        // bit is tested for it.
        return api.fetchSignature(type, (mask & 2) != 0 ? null : serialNo, (mask & 4) != 0 ? null : fromWhere, continuation);
    }

    /**
     * Fetches an upload signature from the object storage signature endpoint.
     */
    @Endpoint("common/oss/signature")
    @Nullable
    Object fetchSignature(
            @RequestParam("type") int type,
            @RequestParam("serialNo") @Nullable Integer serialNo,
            @RequestParam("fromWhere") @Nullable String fromWhere,
            @NonNull Continuation<? super ObjectStorageSignatureResponse> continuation
    );

    /**
     * Holds one static method that forwards its arguments unchanged, so it adds no logic of its
     * own.
     */
    final class DefaultImpls {
        public static Object fetchSignature$default(ObjectStorageApi api, int type, Integer serialNo, String fromWhere,
                Continuation continuation, int mask, Object handler) {
            return ObjectStorageApi.fetchSignature$default(api, type, serialNo, fromWhere, continuation, mask, handler);
        }
    }
}
