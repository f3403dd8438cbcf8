package com.torvefen.xiaodaow.utils;

import android.content.res.Resources;
import android.support.annotation.RawRes;

import com.torvefen.library.widget.gpaimage.GPUImageFilter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Filters made from resources: a raw resource holding a Photoshop curves file (.acv) becomes a
 * tone curve filter.
 */
public class GPUImageFilterTools {

    /**
     * A tone curve filter from the .acv file in the raw resource; the plain (unchanging) filter
     * when the file cannot be read.
     */
    public static GPUImageFilter createResourceFilter(Resources resources, @RawRes int rawRes) {
        InputStream in = resources.openRawResource(rawRes);
        try {
            return new ToneCurveFilter(readCurves(in));
        } catch (IOException e) {
            XLog.e("GPUImageFilterTools", "createResourceFilter", e);
            return new GPUImageFilter();
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * An .acv file: version, number of curves, then for each curve its number of points and the
     * points as (output, input) pairs, all big-endian shorts. The curves are composite RGB, red,
     * green and blue; each becomes a 256-entry lookup table.
     */
    static int[][] readCurves(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        data.readShort();
        int count = data.readShort();
        int[][] tables = new int[4][];
        for (int c = 0; c < 4; c++) {
            if (c < count) {
                int points = data.readShort();
                int[] xs = new int[points];
                int[] ys = new int[points];
                for (int p = 0; p < points; p++) {
                    ys[p] = data.readShort();
                    xs[p] = data.readShort();
                }
                tables[c] = spline(xs, ys);
            } else {
                tables[c] = spline(new int[]{0, 255}, new int[]{0, 255});
            }
        }
        return tables;
    }

    /**
     * A natural cubic spline through the points, sampled at 0..255 and clamped to 0..255.
     */
    static int[] spline(int[] xs, int[] ys) {
        int n = xs.length;
        double[] second = new double[n];
        if (n > 2) {
            double[] u = new double[n];
            for (int i = 1; i < n - 1; i++) {
                double sig = (double) (xs[i] - xs[i - 1]) / (xs[i + 1] - xs[i - 1]);
                double p = sig * second[i - 1] + 2.0;
                second[i] = (sig - 1.0) / p;
                double slope = (double) (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]) - (double) (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
                u[i] = (6.0 * slope / (xs[i + 1] - xs[i - 1]) - sig * u[i - 1]) / p;
            }
            for (int k = n - 2; k >= 0; k--) {
                second[k] = second[k] * second[k + 1] + u[k];
            }
        }
        int[] table = new int[256];
        int segment = 0;
        for (int x = 0; x < 256; x++) {
            double y;
            if (x <= xs[0]) {
                y = ys[0];
            } else if (x >= xs[n - 1]) {
                y = ys[n - 1];
            } else {
                while (x > xs[segment + 1]) {
                    segment++;
                }
                double h = xs[segment + 1] - xs[segment];
                double a = (xs[segment + 1] - x) / h;
                double b = (x - xs[segment]) / h;
                y = a * ys[segment] + b * ys[segment + 1]
                        + ((a * a * a - a) * second[segment] + (b * b * b - b) * second[segment + 1]) * h * h / 6.0;
            }
            table[x] = Math.max(0, Math.min(255, (int) Math.round(y)));
        }
        return table;
    }

    static class ToneCurveFilter extends GPUImageFilter {

        private final int[][] mTables;

        ToneCurveFilter(int[][] tables) {
            mTables = tables;
        }

        @Override
        protected void filterPixels(int[] pixels) {
            int[] rgb = mTables[0];
            for (int i = 0; i < pixels.length; i++) {
                int pixel = pixels[i];
                int r = mTables[1][rgb[(pixel >> 16) & 0xff]];
                int g = mTables[2][rgb[(pixel >> 8) & 0xff]];
                int b = mTables[3][rgb[pixel & 0xff]];
                pixels[i] = (pixel & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }
}
