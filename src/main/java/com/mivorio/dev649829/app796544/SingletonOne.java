/*
 * Holds one instance, built when the nested holder class first loads; the private constructor
 * allows no others.
 */
package com.mivorio.dev649829.app796544;

public final class SingletonOne {

    private SingletonOne() {
    }

    static final class SingletonOneHolder {
        public static final SingletonOne INSTANCE = new SingletonOne();
    }


}
