/*
 * Gson target with no annotation, so Gson binds the JSON key that matches the field name "data".
 */
package com.torvefen.cms.dao.response;

import com.torvefen.cms.dao.model.HotTopic;

import java.util.List;

public class HotTopicResponse {

    public List<HotTopic> data;
}
