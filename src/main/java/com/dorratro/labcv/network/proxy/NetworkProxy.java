/*
 * Passes Java objects to native code through static entry points: registerRequestCallback hands an
 * IOnRequestCallback to native on_request, and postResponse hands a Response to native
 * on_response, so no NetworkProxy instance is needed.
 */
package com.dorratro.labcv.network.proxy;

import effects.EffectRequest;

import com.amazing.annotation.EffectKeep;

@EffectKeep
public class NetworkProxy {

  @EffectKeep
  public interface IOnRequestCallback {
    void onRequest(EffectRequest request);

    void onResponse(EffectRequest request);
  }

  @EffectKeep
  public static void registerRequestCallback(IOnRequestCallback cb) {
    on_request(cb);
  }

  @EffectKeep
  public static void postResponse(Response response) {
    on_response(response);
  }

  @EffectKeep
  private static native void on_request(IOnRequestCallback cb);

  @EffectKeep
  private static native void on_response(Response response);
}
