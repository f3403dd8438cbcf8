package com.torvefen.xiaodaow.model.entry;

/**
 * One card of the information list (GET /v1/cards).
 */
public class Information implements Entry {
}
