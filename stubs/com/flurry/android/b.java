package com.flurry.android;

/** Stand-in for the Flurry SDK's session listener (see a): told when a session has started. */
public interface b {
    void a();
}
