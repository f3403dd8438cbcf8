/*
 * Kinds of object a statistics event refers to; toString quotes the number, as in
 * "object_type":"1".
 */
package com.torvefen.xiaodaow.helper.statistics;

public enum ObjectType {
    OBJECT_ACTIVITY(1),
    OBJECT_SPECIAL(2);
    final int type;

    ObjectType(int source) {
        this.type = source;
    }

    @Override
    public String toString() {
        return "\"object_type\":\"" + type+"\"";
    }
}
