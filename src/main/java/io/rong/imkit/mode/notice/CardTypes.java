/*
 * Parses a JSON array of notice cards into a NoticeListResponse, choosing a concrete content class
 * from each element's integer card_type. Each element is turned back into a string and parsed with
 * GsonTools.getPerson into the matching subclass. It is then tagged with its card type so that
 * list code can pick a layout. Any unlisted code falls through to the default branch and is shown
 * as a default card.
 */
package io.rong.imkit.mode.notice;

import io.rong.imkit.mode.notice.content.BaseNoticeContent;
import io.rong.imkit.mode.notice.content.ChallengeContent;
import io.rong.imkit.mode.notice.content.ClubAddNoticeContent;
import io.rong.imkit.mode.notice.content.CompereNoticeContent;
import io.rong.imkit.mode.notice.content.DefaultNoticeContent;
import io.rong.imkit.mode.notice.content.DeleteNoticeContent;
import io.rong.imkit.mode.notice.content.ImgNoticeContent;
import io.rong.imkit.mode.notice.content.NoticeListResponse;
import io.rong.imkit.mode.notice.content.PassNoticeContent;
import io.rong.imkit.mode.notice.content.PeopleNoticeContent;
import io.rong.imkit.mode.notice.content.SetPhoneNoticeContent;
import io.rong.imkit.utils.GsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardTypes {
    /**
     * Codes match the card_type JSON field. Codes 6, 7 and 8 have no constant, so they take the
     * default branch.
     */
    public final static int CARD_TYPE_PASS = 1;
    public final static int CARD_TYPE_COMPERE = 2;
    public final static int CARD_TYPE_DELETE = 3;
    public final static int CARD_TYPE_PEOPLE = 4;
    public final static int CARD_TYPE_CLUB_ADD = 5;
    public final static int CARD_TYPE_DEFAULT = 9;
    public final static int CARD_TYPE_IMG = 10;
    public final static int CARD_TYPE_SET_PHONE = 11;
    public final static int CARD_TYPE_CHALLENGES = 12;

    public static NoticeListResponse getNoticesResponse(String content) throws JSONException {
        NoticeListResponse response = new NoticeListResponse();
        response.mList = new ArrayList<>();
        // Throws JSONException if the content is not a JSON array, for example a bare object, and
        // the caller must handle it.
        JSONArray jArray = new JSONArray(content);
        BaseNoticeContent object;
        int card_type;
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject myjObject = jArray.getJSONObject(i);
            // getInt throws if card_type is missing or not numeric, which aborts the whole list
            // rather than one item. A numeric string such as "3" is accepted by org.json.
            card_type = myjObject.getInt("card_type");
            object = null;
            switch (card_type){
                case CARD_TYPE_PASS:
                    // Each element is serialized again and parsed a second time with Gson; if that
                    // yields null, the item is dropped by the check after the switch.
                    object = GsonTools.getPerson(myjObject.toString(), PassNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_COMPERE:
                    object = GsonTools.getPerson(myjObject.toString(), CompereNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_DELETE:
                    object = GsonTools.getPerson(myjObject.toString(), DeleteNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_PEOPLE:
                    object = GsonTools.getPerson(myjObject.toString(), PeopleNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_CLUB_ADD:
                    object = GsonTools.getPerson(myjObject.toString(), ClubAddNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_DEFAULT:
                    object = GsonTools.getPerson(myjObject.toString(), DefaultNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_IMG:
                    object = GsonTools.getPerson(myjObject.toString(), ImgNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_SET_PHONE:
                    object = GsonTools.getPerson(myjObject.toString(), SetPhoneNoticeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                case CARD_TYPE_CHALLENGES:
                    object = GsonTools.getPerson(myjObject.toString(), ChallengeContent.class);
                    if (object != null){
                        object.setItemType(card_type);
                    }
                    break;
                // An unknown code, for example 7, is parsed as default content and retagged as 9,
                // so it renders with the default card layout.
                default:
                    object = GsonTools.getPerson(myjObject.toString(), DefaultNoticeContent.class);
                    if (object != null){
                        object.setItemType(CARD_TYPE_DEFAULT);
                    }else {
                        // If even default parsing fails, a placeholder carrying a fixed "cannot
                        // parse" message is built. The unknown item is therefore shown instead of
                        // vanishing.
                        object = new DefaultNoticeContent();
                        object.setItemType(CARD_TYPE_DEFAULT);
                        object.msg = "未知数据类型,无法解析";
                        ((DefaultNoticeContent) object).content = new DefaultNoticeContent.Content();
                        ((DefaultNoticeContent) object).content.content = "未知数据类型,无法解析";
                    }
                    break;
            }
            // A null can reach this point only from a known card type whose parse returned null.
            if (object != null){
                response.mList.add(object);
            }
        }
        // Items keep their order from the input array.
        return response;
    }
}
