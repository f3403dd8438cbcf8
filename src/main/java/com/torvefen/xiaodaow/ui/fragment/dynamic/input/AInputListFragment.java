/*
 * Base list fragment with a reply box under the list. Tapping a row fills the reply draft, using
 * the target from InputSavaListener when one is set, and toggles the soft keyboard. Long-pressing
 * a row offers copying through CopyView, and the send button passes the target mid and text to the
 * subclass's OnSendListener. Two ReplyMessage objects are shared state: mReplyMessage is the reply
 * being written, and mLastReplyMessage remembers the previous target so typed text can be kept or
 * dropped when the target changes. The draft is saved to the Cache in finish and restored in
 * onPrepare, keyed by getActId.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.input;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.example.administrator.emoji.EmojiEditText;
import com.google.gson.JsonObject;
import com.torvefen.library.event.IAbsListView;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.utils.StringUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.base.fragment.ABaseListFragment;
import com.torvefen.xiaodaow.helper.cache.Cache;
import com.torvefen.xiaodaow.helper.cache.exception.CacheException;
import com.torvefen.xiaodaow.helper.retrofit.object.RetrofitStateCallback;
import com.torvefen.xiaodaow.model.domain.BaseListResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.newmodel.entry.ReplyMessage;
import com.torvefen.xiaodaow.newmodel.entry.SofaModel;
import com.torvefen.xiaodaow.simple.SimpleTextWatcher;
import com.torvefen.xiaodaow.ui.view.SoftKeyboardListenerLayout;
import com.torvefen.xiaodaow.ui.widget.ListViewEx;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

import org.json.JSONObject;

public abstract class AInputListFragment<RESPONSE extends BaseListResponse> extends ABaseListFragment<RESPONSE>
        implements ListViewEx.OnSizeChangedListener, AdapterView.OnItemLongClickListener {

    @Override
    public int getContentView() {
        return R.layout.fragment_input_list;
    }

    @Override
    protected IAbsListView getListView() {
        return mListView;
    }

    @InjectView(R.id.xi_comm_reply_listview) protected ListViewEx mListView;

    @InjectView(R.id.xi_reply_edit) protected EmojiEditText mReplyText;
    @InjectView(R.id.xi_comm_reply_edit_layout)SoftKeyboardListenerLayout mSoftKeyboardListenerLayout;
    /**
     * Keyboard visibility as last reported by mSoftKeyboardListenerLayout; it starts false, so the
     * first row tap shows the keyboard.
     */
    private boolean isKeybord = false;
    /**
     * 输入保持监听
     */
    protected InputSavaListener mInputSavaListener;
    /**
     * 被回复的对象;
     */
    public ReplyMessage mReplyMessage;

    /**
     * Copy of the target and text from the last setReplyModel or draft load; a mid of 0 means
     * there was no earlier target.
     */
    public ReplyMessage mLastReplyMessage;
    /**
     * 列表项被点击的位置
     */
    private int mSelectPosition;
    /**
     * 选中的item view height
     */
    private int viewHeight;

    /**
     * 复制view
     */
    private CopyView mCopyView;
    /**
     * Supplies the text to copy; while it is null, long presses show nothing because CopyView
     * ignores a null listener.
     */
    private CopyView.InputCopyListener mInputCopyListener;
    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Starts with the keyboard hidden and resizes the window when it opens, so the list
        // shrinks above the keyboard instead of being covered.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        // getUserText, the text watcher and every row tap write into these two messages, so they
        // must exist before any of those run.
        mReplyMessage = new ReplyMessage();
        mLastReplyMessage = new ReplyMessage();
        // One CopyView serves every long press, so its popup is built only once.
        mCopyView = new CopyView(getContext());
    }

    @Override
    protected void setListener() {
        super.setListener();
        mListView.setOnItemClickListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnSizeChangedListener(this);
        mListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // Only a finger drag closes an open keyboard; other scroll states are
                        // ignored.
                        if(getInputMethodState())
                            InputMethodUtils.hideMethod(getContext(),getView());
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mSoftKeyboardListenerLayout.setOnKeyboardStateChangedListener(new SoftKeyboardListenerLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state,final  int height) {
                switch (state) {
                    // keyboard hidden
                    case -2:
                        isKeybord = false;
                        // Resetting the position on hide stops onSizeChanged from scrolling back
                        // to a stale row the next time the list resizes.
                        mSelectPosition = 0;
                        break;
                    // keyboard shown
                    case -3:
                        isKeybord = true;
                        break;
                }
            }
        });

        mReplyText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Keeps the draft text in step with every edit, including text placed by setText
                // in setReplyModel and getUserText.
                mReplyMessage.setText(String.valueOf(s.toString()));
            }
        });
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Restores the saved draft; if reading it fails for any reason, both messages stay as they
        // were.
        getUserText();
    }

    /**
     *  软键盘显示隐藏
     */
    private void  setSelectInputMethod(){
        // Decides from the stored flag rather than asking the input method, so it relies on the
        // keyboard listener keeping isKeybord current.
        if(!getInputMethodState())
            InputMethodUtils.showMethod(getContext(), mReplyText);
        else
            InputMethodUtils.hideMethod(getContext(),mReplyText);
    }

    private boolean getInputMethodState(){
        return isKeybord;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, Object item) {
        // A tap on position 0 never triggers the scroll in onSizeChanged, which only acts on
        // values above 0.
        mSelectPosition = position;
        viewHeight = view.getHeight();
        // setReplyModel acts only while the keyboard is hidden, so a tap with the keyboard open
        // just hides it and leaves the draft alone.
        startReport();
    }

    public void startReport() {
        setReplyModel();
        setSelectInputMethod();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mCopyView.copyView(view,mInputCopyListener);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    /**
     * Has no body, so an empty result leaves the list and the reply box as they are.
     */
    @Override
    public void showEmptyLayout() {

    }

    /**
     * 回复模型的放入
     */
    private void setReplyModel(){
        if(!getInputMethodState()){
            String text = mReplyText.getContent().toString();
            // With no listener the reply has no target: ids reset to 0, and the typed text is kept
            // unless it still holds the previous target's head text.
            if(mInputSavaListener == null){
                mReplyMessage.setMid(0);
                mReplyMessage.setMemberId(0);
                mReplyMessage.setNickname("");
                if (mLastReplyMessage.getMid() == 0) {
                    mReplyMessage.setText(text);
                } else {
                    mReplyMessage.setText(StringUtils.contains(text, mLastReplyMessage.getHeadText())? "" : text);
                }
            }else{
                // Example: the listener returns mid 5. If there was no earlier target (last mid
                // 0), the text starts empty. If the member matches the last target, the typed text
                // is kept minus its head. For a different member, the text is cleared.
                mReplyMessage.setMid(mInputSavaListener.getMid());
                mReplyMessage.setMemberId(mInputSavaListener.getMemberId());
                mReplyMessage.setNickname(mInputSavaListener.getNickname());

                if (mLastReplyMessage.getMid() == 0) {
                    mReplyMessage.setText("");
                } else {
                    mReplyMessage.setText((mReplyMessage.getMemberId() == mLastReplyMessage.getMemberId()) ? StringUtils.removeString(text, mReplyMessage.getHeadText()) : "");
                }
            }
            // Copied field by field so mLastReplyMessage stays a separate object for the next
            // comparison.
            mLastReplyMessage.setMid(mReplyMessage.getMid());
            mLastReplyMessage.setText(mReplyMessage.getText());
            mLastReplyMessage.setNickname(mReplyMessage.getNickname());
            mLastReplyMessage.setMemberId(mReplyMessage.getMemberId());
            mReplyText.setText(mReplyMessage.getReplyText());
            mReplyText.requestFocus();
            mReplyText.setSelection(mReplyText.getContent().toString().length());
        }
    }

    @Override
    public void onSizeChanged() {
        if(mSelectPosition>0) {
            // Repositions the tapped row using its measured height once the list has resized
            // around the keyboard.
            mListView.setSelectionFromBottom(mSelectPosition, viewHeight);
        }
    }
    /**
     *  回复发表
     */
    @OnClick(R.id.xi_reply_send)
    void OnClickSendListener(){
        if(mReplyText != null){
            String text = mReplyText.getContent().toString();
            // If the user deleted the head text, the reply is no longer addressed to anyone, so
            // both target ids fall back to 0 before the head is stripped.
            if(!StringUtils.contains(text, mReplyMessage.getHeadText())){
                mReplyMessage.setMemberId(0);
                mReplyMessage.setMid(0);
            }
            mReplyMessage.setText(StringUtils.removeString(text, mReplyMessage.getHeadText()));
            // Text that is empty after removing the head is not sent; a toast is shown instead.
            if(TextUtils.isEmpty(mReplyMessage.getText())){
                MaterialToast.makeText(getContext(),"内容为空").show();
            }else{
                OnSendListener(mReplyMessage.getMid(),mReplyMessage.getText());
            }
        }
    }

    /**
     * Receives the target mid, which is 0 when the reply is not addressed to a message, and the
     * text with the head removed.
     */
    protected abstract void OnSendListener(long mid,String text);


    @Override
    public void finish() {
        InputMethodUtils.hideMethod(getContext(),mReplyText);
        // The draft is stored only on this path, so it survives only when the fragment closes
        // through finish.
        saveUserText();
        super.finish();
    }

    /**
     * 草稿保存和获取
     */
    private void SetReplyText(){
        String text = mReplyText.getContent().toString();
        if(!StringUtils.contains(text,mReplyMessage.getHeadText())){
            mReplyMessage.setMemberId(0);
            mReplyMessage.setMid(0);
        }
        mReplyMessage.setText(StringUtils.removeString(text,mReplyMessage.getHeadText()));
    }

    public void saveUserText() {
        SetReplyText();
        // Empty text with no target deletes the stored draft instead of saving a blank entry; a
        // target with empty text is still saved.
        if(StringUtils.isEmpty(mReplyMessage.getText()) && mReplyMessage.getMid() == 0){
            try {
                Cache.getInstance().deleteTextCache(AInputListFragment.class, getActId());
            } catch (CacheException e) { }
        }else {
            // These keys must match the ones read back in getUserText.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("text", mReplyMessage.getText());
            jsonObject.addProperty("to_mid", mReplyMessage.getMid());
            jsonObject.addProperty("to_member_id", mReplyMessage.getMemberId());
            jsonObject.addProperty("name", mReplyMessage.getNickname());
            try {
                Cache.getInstance().saveTextCache(AInputListFragment.class, getActId(), jsonObject.toString());
            } catch (CacheException e) { }
        }
    }

    /**
     * Paired with AInputListFragment.class as the cache key, so each act id keeps its own draft
     * and all subclasses share the same class part of the key.
     */
    protected abstract long getActId();

    public void getUserText(){
        try{
            String json = Cache.getInstance().getTextCache(AInputListFragment.class, getActId());
            JSONObject object = new JSONObject(json);
            // All four values are read before any field is set, so an entry missing a key throws
            // and changes nothing.
            long to_mid = Long.parseLong(object.get("to_mid").toString());
            long to_member_id = Long.parseLong(object.get("to_member_id").toString());
            String text  =  object.get("text").toString();
            String name = object.get("name").toString();

            mReplyMessage.setMid(to_mid);
            mReplyMessage.setMemberId(to_member_id);
            mReplyMessage.setText(text);
            mReplyMessage.setNickname(name);
            mLastReplyMessage.setMid(to_mid);
            mLastReplyMessage.setMemberId(to_member_id);
            mLastReplyMessage.setText(text);
            mLastReplyMessage.setNickname(name);
            // Both messages get the stored target, so the next setReplyModel compares against the
            // restored one.
            mReplyText.setText(mLastReplyMessage.getReplyText());
            mReplyText.setSelection(mReplyText.getContent().toString().length());
        }catch (Exception e){
        }
    }
    public void setInputSavaListener(InputSavaListener mInputSavaListener) {
        this.mInputSavaListener = mInputSavaListener;
    }

    public void setInputCopyListener(CopyView.InputCopyListener mInputCopyListener) {
        this.mInputCopyListener = mInputCopyListener;
    }

    /**
     *  留座发表
     */
    public RetrofitStateCallback<SofaModel> getAddReplyListener() {
        return new RetrofitStateCallback<SofaModel>(this){
            @Override
            public void onStart() {
                super.onStart();
                showLockLoading();
                InputMethodUtils.hideMethod(getContext(),getContainerView());
            }
            @Override
            public void onSuccess(SofaModel msg) {
                hideLockLoading();
                // Only is_sofa equal to 1 shows the sofa toast; any other value just clears the
                // box and refreshes.
                if (msg.is_sofa == 1) {
                    MaterialToast.makeText(getContext(), R.layout.toast_sign_ok_layout, R.mipmap.cub_homepage_sofa_icon, Html.fromHtml(getString(R.string.xs_club_sign_ok_title)), Html.fromHtml(getString(R.string.xs_club_sign_ok_text))).show();
                }
                // Clearing the box also clears mReplyMessage's text through the watcher; onRefresh
                // then reloads the list.
                mReplyText.setText("");
                InputMethodUtils.hideMethod(getContext(), getContainerView());
                onRefresh();
            }
            @Override
            protected void onFailure(ResultResponse error) {
                hideLockLoading();
                MaterialToast.makeText(getContext(), error.error.toString()).show();
            }
        };
    }

    /**
     * Supplies the reply target for setReplyModel; while it is set, every row tap addresses that
     * target.
     */
    public interface InputSavaListener{
        long getMid();
        long getMemberId();
        String getNickname();
    }

}
