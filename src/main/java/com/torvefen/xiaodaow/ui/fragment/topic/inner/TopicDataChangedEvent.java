/*
 * Holds an id, a TopicType and a copied list of topic entries describing a change.
 */
package com.torvefen.xiaodaow.ui.fragment.topic.inner;

import com.torvefen.xiaodaow.model.entry.TopicEntry;

import java.util.ArrayList;
import java.util.List;

public class TopicDataChangedEvent {

    private long id;
    private TopicType type;
    private List<TopicEntry> topicList;

    public TopicDataChangedEvent(long id, TopicType type, List<TopicEntry> topicList) {
        this.id = id;
        this.type = type;
        // The entries are copied into a fresh list, so later edits to the caller's list are not
        // seen; null becomes an empty list.
        this.topicList = new ArrayList<>();
        if (topicList != null)
            this.topicList.addAll(topicList);
    }

    public long getId() {
        return id;
    }

    public TopicType getType() {
        return type;
    }

    public List<TopicEntry> getTopicList() {
        return topicList;
    }
}
