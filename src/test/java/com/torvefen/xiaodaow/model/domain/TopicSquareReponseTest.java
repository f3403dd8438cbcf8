/*
 * Parses two list answers with Gson and appends the second to the first through addAllData.
 * Passing null leaves the list unchanged. An answer without "data" still gives an empty list
 * rather than null.
 */
package com.torvefen.xiaodaow.model.domain;

import com.google.gson.Gson;
import com.torvefen.xiaodaow.model.entry.TopicEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A v1 list answer: items come under "data", and a loaded next page is appended to the list the
 * screen already holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicSquareReponseTest {

    private final Gson gson = new Gson();

    @Test
    public void nextPageIsAppendedAndNullPageIgnored() {
        TopicSquareReponse first = gson.fromJson(
                "{\"data\":[{\"id\":1,\"title\":\"#run#\",\"comment_count\":4},{\"id\":2,\"title\":\"#read#\"}]}",
                TopicSquareReponse.class);
        TopicSquareReponse next = gson.fromJson("{\"data\":[{\"id\":3,\"title\":\"#sleep#\"}]}", TopicSquareReponse.class);

        first.addAllData(next);
        // The null page adds nothing, so the size stays at 2 + 1 = 3.
        first.addAllData(null);

        List<TopicEntry> topics = first.getListResponse();
        assertEquals(3, topics.size());
        assertEquals(1, topics.get(0).getId());
        assertEquals("#run#", topics.get(0).getTitle());
        assertEquals(4, topics.get(0).getComment_count());
        // Index 2 holds the appended page's topic, so the appended rows come after the existing
        // ones.
        assertEquals(3, topics.get(2).getId());
    }

    @Test
    public void answerWithoutDataGivesEmptyList() {
        TopicSquareReponse response = gson.fromJson("{\"code\":0}", TopicSquareReponse.class);

        assertTrue(response.getListResponse().isEmpty());
    }
}
