/*
 * Renders text as a QR code bitmap with ZXing, may stamp a logo over its centre, and saves the
 * result as a PNG in the capture folder. Encoding, pixel copying, logo drawing and writing all
 * happen in one pass. An encoding or file error returns false instead of throwing.
 */
package com.torvefen.xiaodaow.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Draws the text as a QR code of the given size, with the logo (if any) in its middle, and
     * writes it as PNG to StorageUtils.getCaptureUrl(fileName). False when it could not.
     */
    public static boolean Create2DCode(String content, int width, int height, String fileName, Bitmap logo) {
        if (content == null || content.length() == 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H tolerates about 30% damage, which leaves room for the logo that covers the
            // middle.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone leaves more of the requested size for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer is row-major, so pixel (x, y) is at y * width + x: with width 300, (10,
            // 2) is index 610.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // the logo takes a fifth of the code's width, centred
                int logoSize = width / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
                // The logo is painted over the code's modules: a width of 300 gives a 60-pixel
                // logo placed 120 pixels in.
                new Canvas(bitmap).drawBitmap(scaled, (width - logoSize) / 2f, (height - logoSize) / 2f, null);
            }
            FileOutputStream out = new FileOutputStream(StorageUtils.getCaptureUrl(fileName));
            try {
                // Quality 100 has no effect on lossless PNG, and the stream is closed whether or
                // not compress succeeds.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (WriterException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
