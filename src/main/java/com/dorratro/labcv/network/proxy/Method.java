/*
 * Declares two constants, Get and Post, whose ordinals are 0 and 1.
 */
package com.dorratro.labcv.network.proxy;

import com.amazing.annotation.EffectKeep;

@EffectKeep
public enum Method {
  Get,
  Post
}
