/*
 * A static helper that adds two ints with Java's wrapping arithmetic.
 */
package com.gartedor.benew.base.util;

public class Utils {
    public static int add(int x, int y) {
        return x + y;
    }
}
