/*
 * Shows a two-entry list over a touchable overlay and hands the tapped entry to
 * PictureChooseHelper as a gallery or camera flag. The helper is created on first use by choosePic
 * or onActivityResult, and every activity result is forwarded to it, so the returned picture data
 * reaches PictureChooseCallback. On success the callback puts the picture's URI string under
 * "path", sets RESULT_OK and finishes. Touching the overlay or pressing back closes the screen
 * with the bottom slide animation.
 */
package com.torvefen.xiaodaow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.image.PictureChooseHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooserActivity extends Activity implements View.OnTouchListener, AdapterView.OnItemClickListener {

    private ListView mListItems;
    private List<String> mListActions;
    private ArrayAdapter<String> mListAdapter;

    PictureChooseHelper mPictureProcess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_dialog_list);

        findViewById(R.id.empty_overlay).setOnTouchListener(this);

        mListItems = (ListView) findViewById(R.id.xi_dialog_list);

        // The order of these entries fixes the positions that onItemClick checks: index 0 is the
        // gallery entry and index 1 is the camera entry.
        mListActions = new ArrayList<String>();
        mListActions.add("图库选择");
        mListActions.add("拍照");

        // Each row uses listview_dialog_item, and the label is written into its android.R.id.text1
        // view.
        mListAdapter = new ArrayAdapter<String>(this, R.layout.listview_dialog_item, android.R.id.text1, mListActions);
        mListItems.setAdapter(mListAdapter);

        mListItems.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 32: pick from gallery, 64: take a photo
        if(position == 0){
            choosePic(PictureChooseHelper.FLAG_GALLERY);
        }else if(position == 1){
            choosePic(PictureChooseHelper.FLAG_CAMERA);
        }
    }

    /**
     * Reuses one helper across taps, so the callback stays the same object; the flag passed in is
     * given to the helper's execute call.
     */
    private void choosePic(int requstCode){
        if(mPictureProcess == null) {
            PictureChooseCallback mPictureChooseCallback = new PictureChooseCallback();
            mPictureProcess = new PictureChooseHelper(this, mPictureChooseCallback);
        }
        mPictureProcess.execute(requstCode);
    }

    class PictureChooseCallback implements PictureChooseHelper.OnPictureChooseCallback{

        @Override
        public void onSuccess(Uri uri, String filePath) throws Exception {
            // The toast shows the file path, while the returned intent carries only the URI
            // string.
            MaterialToast.makeText(PhotoChooserActivity.this, ""+filePath).show();
            Intent data = new Intent();
            data.putExtra("path", uri.toString());
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onError(Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If this instance never built a helper (for example after being recreated while the
        // picker was open), a new one is made so the result still reaches a callback.
        if(mPictureProcess == null) {
            mPictureProcess = new PictureChooseHelper(this, new PictureChooseCallback());
        }
        mPictureProcess.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        // Returning true consumes the touch, so it does not reach views below the overlay.
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
