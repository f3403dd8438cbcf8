// Stand-in for the WeChat SDK's WXImageObject (com.tencent.mm.sdk, not served by any registry):
// a picture, given by its file path, to send to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public WXImageObject() {
    }
}
