package com.torvefen.xiaodaow.utils.rong;

import android.os.Bundle;
import android.view.View;

public class TKConversationFragment extends ConversationFragment{

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
