package com.parse;

/** Lets the tests tear Parse down, so that the next test's TribeApp can initialize it again. */
public final class ParseTestReset {
    public static void reset() {
        Parse.destroy();
    }
}
