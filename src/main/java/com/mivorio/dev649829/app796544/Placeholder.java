/*
 * Empty final class with no fields or methods of its own.
 */
package com.mivorio.dev649829.app796544;

public final class Placeholder {
}
