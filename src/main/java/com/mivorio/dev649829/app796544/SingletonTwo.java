/*
 * Holds a single instance, created lazily on first access to the holder's field; the constructor
 * is private.
 */
package com.mivorio.dev649829.app796544;

public final class SingletonTwo {

    private SingletonTwo() {
    }

    static final class SingletonTwoHolder {
        public static final SingletonTwo INSTANCE = new SingletonTwo();
    }


}
