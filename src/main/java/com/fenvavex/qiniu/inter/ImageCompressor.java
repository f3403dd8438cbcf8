/*
 * Contract for turning an image file path into compressed bytes.
 */
package com.fenvavex.qiniu.inter;

/**
 * Image compressor
 *
 */
public interface ImageCompressor {

    public byte[] compress(String imagePath);
}
