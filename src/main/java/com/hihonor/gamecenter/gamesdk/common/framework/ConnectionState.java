/*
 * Holds a connection's state as one of six integer codes in an AtomicInteger and answers
 * BaseConnection's questions about it. The set methods write a code unconditionally, without
 * checking the previous state. The predicates group codes into broader conditions.
 */
package com.hihonor.gamecenter.gamesdk.common.framework;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class ConnectionState extends AtomicInteger {

    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final int CONNECTED = 2;
    public static final int CONNECTED_TIMEOUT = 1;
    public static final int CONNECTED_WAITING_TWO_WAY = 5;
    public static final int CONNECTING = 4;
    public static final int DISCONNECTED = 0;
    public static final int DISCONNECTING = 3;

    public ConnectionState(int value) {
        super(value);
    }

    /**
     * Accepts CONNECTED and DISCONNECTING, so a task executed while a disconnect is underway is
     * still sent directly instead of queued.
     */
    public final boolean isConnected() {
        int state = get();
        return state == 2 || state == 3;
    }

    public final boolean isWaitingTwoWay() {
        return get() == CONNECTED_WAITING_TWO_WAY;
    }

    public final boolean isConnecting() {
        return get() == 4;
    }

    public final void setConnecting() {
        set(4);
    }

    public final void setDisconnected() {
        set(0);
    }

    public final void setDisconnecting() {
        set(3);
    }

    public final void setConnectedTimeout() {
        set(1);
    }

    public final void setConnected() {
        set(2);
    }

    public final void setWaitingTwoWay() {
        set(5);
    }

    /**
     * True only for CONNECTED and CONNECTED_WAITING_TWO_WAY; from CONNECTING (4) it returns false.
     */
    public final boolean canLaunchDisconnect() {
        int state = get();
        return state == 2 || state == 5;
    }

    /**
     * True for DISCONNECTED, CONNECTED_TIMEOUT and CONNECTED_WAITING_TWO_WAY; false while
     * connected, connecting or disconnecting.
     */
    public final boolean canLaunchConnect() {
        int state = get();
        return state != 2 && state != 4 && state != 3;
    }

    @Override
    public final byte byteValue() {
        return toByte();
    }

    @Override
    public final double doubleValue() {
        return toDouble();
    }

    @Override
    public final float floatValue() {
        return toFloat();
    }

    @Override
    public final int intValue() {
        return toInt();
    }

    @Override
    public final long longValue() {
        return toLong();
    }

    @Override
    public final short shortValue() {
        return toShort();
    }


    public char toChar() {
        return (char) 65535;
    }

    public byte toByte() {
        return (byte) 127;
    }

    public double toDouble() {
        return super.doubleValue();
    }

    public float toFloat() {
        return super.floatValue();
    }

    /**
     * intValue delegates here and returns the stored state code unchanged.
     */
    public int toInt() {
        return super.intValue();
    }

    public long toLong() {
        return super.longValue();
    }

    public short toShort() {
        return (short) 32767;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
