/*
 * Codes that separate activity entries from topic entries in advertising data.
 */
package com.torvefen.cms.config;

public interface ActivityType {
    int ADVERTISING_TYPE_ACTIVITY = 0;
    int ADVERTISING_TYPE_TOPIC = 1;
}
