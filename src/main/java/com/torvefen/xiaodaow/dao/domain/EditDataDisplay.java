/*
 * List of key and value rows, each with an int type and an isEditable flag. It has no Gson
 * annotations, and items stays null until assigned.
 */
package com.torvefen.xiaodaow.dao.domain;

import java.util.List;

public class EditDataDisplay {

    public List<EditDataDisplayInfo> items;

    public static class EditDataDisplayInfo {
        public int type;
        public boolean isEditable;
        public String key;
        public String value;

        /**
         * Copies its four arguments without checks.
         */
        public EditDataDisplayInfo(int type, boolean isEditable, String key, String value) {
            this.type = type;
            this.isEditable = isEditable;
            this.key = key;
            this.value = value;
        }
    }
}
