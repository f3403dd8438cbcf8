// Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk, not served by any registry): the
// request that asks WeChat to sign the user in (scope, state).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
