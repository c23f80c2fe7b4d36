package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK, an outside analytics service, under the name the app calls.
 * It sends nothing; it keeps the session state, its parameters and the logged events in memory so
 * that a run can read them.
 */
public final class a {
    /** Names of the logged events, in order. */
    public static final List<String> events = new ArrayList<String>();
    /** Parameters of each logged event, at the same index as its name. */
    public static final List<Map<String, String>> eventParameters = new ArrayList<Map<String, String>>();
    /** Parameters set for the session. */
    public static final Map<String, String> sessionParameters = new HashMap<String, String>();
    private static boolean active;

    private a() {
    }

    /** Starts a session, then tells the listener that it started. */
    public static void a(Context context, b listener) {
        active = true;
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is active. */
    public static boolean a() {
        return active;
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> parameters) {
        events.add(event);
        eventParameters.add(parameters);
    }

    /** Sets a parameter of the session. */
    public static void a(String name, String value) {
        sessionParameters.put(name, value);
    }

    /** Ends the session. */
    public static void b() {
        active = false;
    }
}
