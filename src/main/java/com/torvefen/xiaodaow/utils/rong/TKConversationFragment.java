/*
 * Rong conversation fragment subclass that only passes onViewCreated through to its parent.
 */
package com.torvefen.xiaodaow.utils.rong;

import android.os.Bundle;
import android.view.View;

import io.rong.imkit.fragment.ConversationFragmentWrapper;

public class TKConversationFragment extends ConversationFragmentWrapper{

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
