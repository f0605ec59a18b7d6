/*
 * Holds one constant: the banner position's key among ConfigGroup's rules.
 */
package com.brarefen.basecore;

/**
 * Ad positions, named by their ConfigGroup keys.
 */
public class AdConfig {
    public static final String bannerId = "b";
}
