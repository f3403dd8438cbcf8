package io.rong.imkit.mode;

/**
 * A notice read from the JSON extra of a system message. type is the notice kind in the JSON
 * ("follow", "compere"...); TYPE is the row layout the list gives it; title, addtime and messageId
 * come from the message itself.
 */
public class NoticeEntry {

    public String type;

    public int TYPE;
    public String title;
    public long addtime;
    public int messageId;

    public String getType() {
        return type;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
