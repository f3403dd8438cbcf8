/*
 * Parses the server's version answer with a plain Gson into AppVersionResponse and checks what its
 * getters report. A full answer maps versionnum, mandatory, title, versionpath and record, plus
 * the patch's versionpath. An answer with no version object and an empty patch path gives -1, 0,
 * empty strings and a null summary.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The update check: the server's version answer, parsed with Gson as Retrofit's Gson converter
 * does, tells the new version, whether the update is forced and where the patch is.
 */
@RunWith(RobolectricTestRunner.class)
public class AppVersionResponseTest {

    @Test
    public void forcedUpdateAnswerIsReadAsForcedWithItsPatch() {
        // hash and patch_version are part of the answer, but none of the checks below reads them.
        String json = "{\"version\":{\"mandatory\":1,\"versionnum\":12,\"versionpath\":\"http://127.0.0.1/app.apk\","
                + "\"hash\":\"abc\",\"title\":\"1.2\",\"record\":[\"fix\",\"new\"]},"
                + "\"patch\":{\"patch_version\":3,\"versionpath\":\"http://127.0.0.1/patch\",\"hash\":\"p\"}}";

        AppVersionResponse response = new Gson().fromJson(json, AppVersionResponse.class);

        assertEquals(12, response.getVersion());
        // The mandatory value 1 comes back unchanged as the update type.
        assertEquals(1, response.getUpdateType());
        assertEquals("1.2", response.getTitle());
        assertEquals("http://127.0.0.1/app.apk", response.getUrl());
        assertEquals(Arrays.asList("fix", "new"), response.getSummary());
        assertEquals("http://127.0.0.1/patch", response.getPatchUrl());
    }

    @Test
    public void answerWithoutVersionOrPatchMeansNoUpdate() {
        // Only the patch object with an empty path is present, so every version getter falls back
        // to its default.
        AppVersionResponse response = new Gson().fromJson("{\"patch\":{\"versionpath\":\"\"}}", AppVersionResponse.class);

        assertEquals(-1, response.getVersion());
        assertEquals(0, response.getUpdateType());
        assertEquals("", response.getUrl());
        assertNull(response.getSummary());
        assertEquals("", response.getPatchUrl());
    }
}
