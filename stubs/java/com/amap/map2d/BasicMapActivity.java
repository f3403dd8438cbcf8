// Stand-in for BasicMapActivity of the app's local map module com.amap.map2d (no artifact of it
// exists, and no map SDK or tiles are available here): a screen that shows the place's name and
// coordinates.
package com.amap.map2d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BasicMapActivity extends Activity {

    public static final String EXTRA_ADDRESS = "address";

    public static void openMap(Context context, Address address) {
        Intent intent = new Intent(context, BasicMapActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Address address = (Address) getIntent().getSerializableExtra(EXTRA_ADDRESS);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        TextView name = new TextView(this);
        name.setTextColor(Color.BLACK);
        name.setTextSize(18);
        name.setGravity(Gravity.CENTER);
        TextView coordinates = new TextView(this);
        coordinates.setTextColor(Color.DKGRAY);
        coordinates.setGravity(Gravity.CENTER);
        if (address != null) {
            name.setText(address.address);
            coordinates.setText("纬度 " + address.latitude + "，经度 " + address.longitude);
        }
        root.addView(name);
        root.addView(coordinates);
        setContentView(root);
    }
}
