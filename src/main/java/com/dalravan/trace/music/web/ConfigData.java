/*
 * Exposes a string label and a byte array as public, static and mutable fields shared across the
 * process.
 */
package com.dalravan.trace.music.web;

/**
 * The hidden parts of the billing key that PaymentActivity joins and decrypts. They are kept out of
 * the source on purpose; these are placeholders, and the decryption fails with them.
 */
public class ConfigData {
    public static String label = "CONFIG_LABEL_PLACEHOLDER";
    public static byte[] payload = new byte[0];
}
