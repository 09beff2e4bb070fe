package com.obdavex.chat;

/**
 * This is the single process-wide OneShotGate, so every caller shares one acquired flag.
 */
public final class GateHolder {
    @T9.k_2
    public static final OneShotGate gate = new OneShotGate();

    public static final OneShotGate getGate() {
        return gate;
    }
}
