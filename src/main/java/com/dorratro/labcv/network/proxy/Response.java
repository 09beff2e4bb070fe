/*
 * Pairs an EffectRequest with its reply; the constructor sets only the request, leaving status,
 * success, body, headers and message for callers to fill.
 */
package com.dorratro.labcv.network.proxy;

import effects.EffectRequest;

import com.amazing.annotation.EffectKeep;

import java.nio.ByteBuffer;
import java.util.HashMap;

@EffectKeep
public class Response {

  @EffectKeep
  public Response(EffectRequest request) {
    this.request = request;
  }

  public EffectRequest request;
  public int statusCode;
  public boolean success;
  public ByteBuffer body;
  public HashMap<String, String> headers;
  public String message;
}
