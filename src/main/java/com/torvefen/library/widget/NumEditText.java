/*
 * Limits an EditText to num characters with a TextWatcher that truncates longer text and reports
 * the remaining count to an optional listener after every change.
 */
package com.torvefen.library.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带限制字符串长度的输入框
 */
public class NumEditText extends EditText{


    public interface OnNumslistener{
        void showtextNum(int number);
    }

    /**
     * Maximum length, 140 unless setMaxNums changes it; a new limit applies at the next text
     * change, not to text already present.
     */
    int num=140;
    OnNumslistener mNumslistener;
    Context context;
    public NumEditText(Context context) {
        super(context);
        this.context=context;
        Init();
    }
    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        Init();
    }

    public void setOnNumslistener(OnNumslistener Numslistener){
        this.mNumslistener=Numslistener;
    }

    public void setMaxNums(int numbers){
        num=numbers;
    }

    void Init(){
        this.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart ;
            private int selectionEnd ;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp =s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // number is the count still allowed; with num 140 and a paste that makes 150
                // characters it is -10.
                int number = num - s.length();
                if(number<0) {
                    if(mNumslistener!=null){
                        mNumslistener.showtextNum(0);
                    }

                    // temp is the text the watcher just saw, so its first num characters are kept;
                    // setText fires this watcher again, which then sees exactly num characters and
                    // reports 0 once more.
                    CharSequence curStr=temp.subSequence(0,num);
                    NumEditText.this.setText(curStr);
                    // setText moves the cursor, so it is placed back at the end of the truncated
                    // text.
                    NumEditText.this.setSelection(getText().toString().length());
                    return ;
                }
                if(mNumslistener!=null){
                    mNumslistener.showtextNum(number);
                }
                selectionStart = getSelectionStart();
                selectionEnd = getSelectionEnd();
                if (temp.length() > num) {
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionEnd;
                    NumEditText.this.setText(s);
                    NumEditText.this.setSelection(tempSelection);
                }
            }
        });
    }
}
