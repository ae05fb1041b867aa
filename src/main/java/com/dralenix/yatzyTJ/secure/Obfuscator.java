package com.dralenix.yatzyTJ.secure;

/**
 * An Obfuscator can be used to hide data.
 */
public interface Obfuscator {
    /**
     * Obfuscates the given data. The data can be retrieved later with the
     * {@link #unobfuscate} method.
     *
     * @param original The data to be obfuscated
     * @return The obfuscated data.
     */
    public String obfuscate(String original);

    /**
     * Retrieves original data from obfuscated data. If the obfuscated data was modified
     * (certain schemes can detect this), or if the string can't be unobfuscated for
     * any other reason, {@link com.dralenix.yatzyTJ.secure.ValidationException} is thrown.
     *
     * @param obfuscated The obfuscated data
     * @return The original, plaintext data
     * @throws com.dralenix.yatzyTJ.secure.ValidationException If the data was modified or there was an error
     * with the data
     */
    public String unobfuscate(String obfuscated) throws ValidationException;
}
