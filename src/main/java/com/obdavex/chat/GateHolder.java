/*
 * Holds one process-wide OneShotGate, shared through a static field and getter.
 */
package com.obdavex.chat;

public final class GateHolder {
    @org.jetbrains.annotations.NotNull
    public static final OneShotGate gate = new OneShotGate();

    public static final OneShotGate getGate() {
        return gate;
    }
}
