/*
 * Wraps a TopicEntry with a list index, an editable flag and a deling flag. The entry is fixed at
 * construction, while the index and both flags can be changed through setters.
 */
package com.torvefen.xiaodaow.model.params;

import com.torvefen.xiaodaow.model.entry.TopicEntry;

public class TopicWrapper {
    private TopicEntry topicEntry;
    private int index;
    private boolean editable;
    /**
     * Starts as false in every constructor and changes only through setDeling.
     */
    private boolean isDeling = false;

    public TopicWrapper(TopicEntry topicEntry) {
        this.topicEntry = topicEntry;
        // -1 stands for "no index given". Both shorter constructors also start editable as false.
        this.index = -1;
        this.editable = false;
    }

    public TopicWrapper(TopicEntry topicEntry, int index) {
        this.topicEntry = topicEntry;
        this.index = index;
        this.editable = false;
    }

    public TopicWrapper(TopicEntry topicEntry, int index, boolean editable) {
        this.topicEntry = topicEntry;
        this.index = index;
        this.editable = editable;
    }

    public TopicEntry getTopicEntry() {
        return topicEntry;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDeling() {
        return isDeling;
    }

    public void setDeling(boolean deling) {
        isDeling = deling;
    }
}
