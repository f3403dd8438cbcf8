/*
 * Variant of MessageDialog with a title, up to five content lines, an OK view and an exit image.
 * Both clicks go to the inherited mOnMessageActionClickListener with mActionButton1, passing which
 * = 1 for OK and which = 0 for exit. The OK click also sets isTouchBlank, which callers read
 * through isTouchBlank() to tell that the OK path was taken.
 */
package com.torvefen.xiaodaow.ui.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;

import java.util.List;

public class NewVersionDialog extends MessageDialog {

    boolean isTouchBlank;

    public NewVersionDialog(Context context) {
        super(context);
    }

    public NewVersionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_message_new_version, parent);
    }

    TextView mTitle;

    /**
     * Content line views in display order. Entry i of the list given to setMessageContent goes to
     * id[i].
     */
    private int[] id = {
            R.id.xi_dialog_message_content1,
            R.id.xi_dialog_message_content2,
            R.id.xi_dialog_message_content3,
            R.id.xi_dialog_message_content4,
            R.id.xi_dialog_message_content5,}
            ;
    public void setMessageTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessageContent(List<String> contents) {
        try{
            for (int i = 0; i < contents.size(); i++) {
                TextView textView = (TextView) findViewById(id[i]);

                if(StringUtils.isEmpty(contents.get(i))){
                    textView.setVisibility(View.GONE);
                }else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(contents.get(i));
                }
            }
        } catch (Exception e){

        }

    }


    @Override
    protected void onViewCreated(View view) {

        mTitle = (TextView) findViewById(R.id.xi_dialog_message_title);

        TextView textView = (TextView) findViewById(R.id.xi_dialog_message_ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is set before the listener is notified, so the listener already sees
                // isTouchBlank() as true.
                isTouchBlank = true;
                if (mOnMessageActionClickListener != null) {
                    mOnMessageActionClickListener.onMessageActionClicked(NewVersionDialog.this, mActionButton1, 1);

                }
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.xi_dialog_message_exit);
        imageView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             if (mOnMessageActionClickListener != null) {
                                                 mOnMessageActionClickListener.onMessageActionClicked(NewVersionDialog.this, mActionButton1, 0);

                                             }
                                         }
                                     }
        );
    }

    public boolean isTouchBlank() {
        return isTouchBlank;
    }

}
