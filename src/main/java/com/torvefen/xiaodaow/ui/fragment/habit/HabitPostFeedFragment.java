/*
 * A screen for writing a feed post with text, an optional topic and up to six photos, which it
 * hands to a bound upload service. The static launch overloads pack the post target into a Bundle,
 * and parserParams reads it back. onSaveState writes the same keys plus the chosen photo paths so
 * that onRestoreState can rebuild the screen. The grid adapter holds the photo paths followed by
 * an add-photo placeholder entry. Picker and beautify callbacks write into that list, and
 * setBtnBeautify keeps the placeholder and the beautify button in step with the photo count. The
 * upload service is bound in onCreate and unbound in onDestroy, and submit uses it only once it
 * has connected.
 */
package com.torvefen.xiaodaow.ui.fragment.habit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.utils.InputMethodUtils;
import com.torvefen.library.view.grid.NoSlideGridView;
import com.torvefen.library.widget.switchbutton.SwitchButton;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.CommonAdapter;
import com.torvefen.xiaodaow.base.FragmentParameter;
import com.torvefen.xiaodaow.base.fragment.ABaseFragment;
import com.torvefen.xiaodaow.helper.image.ImageBeautifyHelper;
import com.torvefen.xiaodaow.helper.image.ImagePickerHelper;
import com.torvefen.xiaodaow.helper.image.ImageUrlUtils;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus;
import com.torvefen.xiaodaow.helper.upload.model.PostFeedStatus.FeedType;
import com.torvefen.xiaodaow.helper.upload.service.UploadBinder;
import com.torvefen.xiaodaow.helper.upload.service.UploadService;
import com.torvefen.xiaodaow.model.entry.TopicEntry;
import com.torvefen.xiaodaow.model.params.SyncModel;
import com.torvefen.xiaodaow.ui.fragment.habit.viewholder.HabitPostFeedViewHolder;
import com.torvefen.xiaodaow.ui.fragment.topic.ChooseTopicFragment;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.text.TopicEditView;
import com.torvefen.xiaodaow.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitPostFeedFragment extends ABaseFragment {
    @InjectView(R.id.xi_post_feed_topic)
    TopicEditView mEditText;
    @InjectView(R.id.xi_pub_habit_gridview)
    NoSlideGridView mNoSlideGridView;
    @InjectView(R.id.xi_pub_habit_beautify)
    ImageView mBeautify;
    @InjectView(R.id.xi_pub_habit_record_sync_campus)
    SwitchButton mSwitchButton;

    /**
     * Photo cap: the picker is asked for MAX_PHOTO minus the photos already chosen, and the add
     * placeholder is removed at exactly this count.
     */
    public static final int MAX_PHOTO=6;
    /**
     * Drawable url used as the add-photo placeholder entry in the grid list; getUploadImage and
     * isHaveAdd recognise it by string equality.
     */
    public static final String ADD_PHOTO = ImageUrlUtils.getImageDrawableUrl(R.mipmap.registration_form_picture_upload);
    private PostFeedAdapter mPostFeedAdapter;
    /**
     * When true, onPrepare hides the row that holds the sync switch.
     */
    private boolean isCampus;
    private String topic;
    private long id;
    /**
     * Read from the act_id extra; sent as the sync target only when the switch is checked,
     * otherwise 0 is sent.
     */
    private long campus_id;
    private long club_id;
    private PostFeedStatus.FeedType feedType;
    private String imgPath;
    /**
     * None of the launch methods put this key, so it comes only from onSaveState's bundle; when
     * present it wins over imgPath in onPrepare.
     */
    private ArrayList<String> photos;

    private static final String ARGS_SYNC="habit.sync";

    /**
     * Each topic returned by the chooser is appended here.
     */
    private List<TopicEntry> mTopicList;

    /**
     * Habit post with a preset topic and an optional first photo path; the type is fixed to HABIT
     * and no campus or club id is stored, so both read back as 0.
     */
    public static void launch(Context context, long id, String topic,String imgPath){
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", PostFeedStatus.FeedType.HABIT.type);
        bundle.putString("data", topic);
        bundle.putString("url", imgPath);
        FragmentParameter parameter = new FragmentParameter(HabitPostFeedFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }
    /**
     * Stores isCampus under the accept key; no topic is passed, so the editor starts empty.
     */
    public static void launch(Context context, FeedType feedType, long id, long campus_id,boolean isCampus){
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", feedType.type);
        bundle.putLong("act_id", campus_id);
        bundle.putBoolean("accept", isCampus);
        FragmentParameter parameter = new FragmentParameter(HabitPostFeedFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }
    public static void launch(Context context, FeedType feedType, long id, long campus_id,String topic){
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", feedType.type);
        bundle.putString("data",topic);
        bundle.putLong("act_id", campus_id);
        FragmentParameter parameter = new FragmentParameter(HabitPostFeedFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    /**
     * The only overload that sets details_id, which submit sends as the club id in SyncModel.
     */
    public static void launch(Context context, FeedType feedType, long id, long campus_id,String topic,long club_id){
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("type", feedType.type);
        bundle.putString("data",topic);
        bundle.putLong("act_id", campus_id);
        bundle.putLong("details_id",club_id);
        FragmentParameter parameter = new FragmentParameter(HabitPostFeedFragment.class, bundle);
        CommonUtils.jumpFragment(context, parameter);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_post_feed;
    }

    @Override
    protected void parserParams(Bundle arg) {
        super.parserParams(arg);

        if (arg != null) {
            // Absent keys read back as 0, false or null, so each launch overload leaves the fields
            // it does not set at those defaults.
            id = arg.getLong("id");
            feedType = FeedType.valueOf(arg.getInt("type"));
            topic=arg.getString("data");
            campus_id=arg.getLong("act_id");
            isCampus = arg.getBoolean("accept");
            club_id =arg.getLong("details_id");
            imgPath=arg.getString("url");
            photos=arg.getStringArrayList("photos");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            outState.putLong("id", id);
            // Mirrors parserParams key for key, and adds the current photo paths (placeholder
            // excluded) under photos.
            outState.putInt("type", feedType.type);
            outState.putString("data", topic);
            outState.putLong("act_id",campus_id);
            outState.putBoolean("accept",isCampus);
            outState.putLong("details_id",club_id);
            outState.putString("url",imgPath);
            outState.putStringArrayList("photos",getUploadImage());
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        // Reuses parserParams on the saved bundle, which is the only way photos gets filled.
        parserParams(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds before the layout is built; mUploadService stays null until onServiceConnected
        // runs.
        bindService();
    }

    @Override
    protected void layoutInit(LayoutInflater inflater, Bundle savedInstanceSate) {
        // Resize mode shrinks the window when the keyboard opens, and the hidden state keeps the
        // keyboard closed until onPrepare shows it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.layoutInit(inflater, savedInstanceSate);
        setHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
        setTitle("发布动态");
        mTopicList = new ArrayList<>();
        // The list starts with only the placeholder; every addPhoto inserts before the last entry,
        // so the placeholder stays at the end.
        List<String> mPostFeedResponse = new ArrayList<String>();
        mPostFeedResponse.add(ADD_PHOTO);
        mPostFeedAdapter = new PostFeedAdapter(getContext(), mPostFeedResponse);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        // Opens the keyboard on the editor after a 100 ms delay.
        InputMethodUtils.showMethodDelayed(getContext(), mEditText, 100);
        if(topic!=null){
            mEditText.setTopic(topic);
        }
        if(isCampus){
            findViewById(R.id.xi_pub_habit_record_sync_campus_layout).setVisibility(View.GONE);
        }
        // A screen rebuilt after a turn shows the photos picked before it; a new one starts with
        // the path passed at launch as the first photo.
        if(photos!=null){
            for(String photo:photos){
                mPostFeedAdapter.addPhoto(photo);
            }
        }else if(!TextUtils.isEmpty(imgPath)){
            mPostFeedAdapter.addPhoto(imgPath);
        }

        // The adapter is attached after the photos are added; each addPhoto has already called
        // setBtnBeautify to settle the placeholder and the beautify button.
        mNoSlideGridView.setAdapter(mPostFeedAdapter);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        // android.R.id.button1 is the id that onMenuClicked matches to run submit.
        titleBar.add(getString(R.string.xs_compere_add), getColor(R.color.rc_green$FF40D894), android.R.id.button1);
    }

    @Override
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        switch (menuItem.getId()) {
            case android.R.id.button1:
                submit();
                break;
        }
    }

    private boolean checkDataValid() {
        boolean isValid = true;
        // Valid when there is text or at least one photo that is not the placeholder; with
        // neither, a toast is shown and false is returned.
        if (TextUtils.isEmpty(mEditText.getText())&& ArrayUtils.isEmpty(getUploadImage())) {
            MaterialToast.makeText(getContext(), "内容和图片必填一项").show();
            isValid = false;
        }
        return isValid;
    }

    private void submit() {
        // Nothing happens if validation fails or the service has not connected yet; no message is
        // shown in the second case.
        if (checkDataValid() && mUploadService != null) {
            boolean isFeed;
            // With no photos, null is passed instead of an empty list. The campus sync id is
            // campus_id only when the switch is checked; for example, campus_id 42 with the switch
            // off sends 0.
            if(!ArrayUtils.isEmpty(getUploadImage())){
                isFeed = mUploadService.addFeedHabit(new PostFeedStatus(feedType, id, (mEditText.getText()).toString(), getUploadImage(),new SyncModel(club_id,null,null,mSwitchButton.isChecked()?campus_id:0)));
            }else{
                isFeed=mUploadService.addFeedHabit(new PostFeedStatus(feedType, id, (mEditText.getText()).toString(), null,new SyncModel(club_id,null,null,mSwitchButton.isChecked()?campus_id:0)));
            }
            // The result of addFeedHabit decides the outcome: true closes the screen, and false
            // shows an error toast and keeps the draft.
            if (isFeed) {
                finish();
            } else {
                MaterialToast.makeText(getContext(), "提交异常").show();
            }
        }
    }


    @OnClick(R.id.xi_post_feed_add_topic_layotu)
    void addTopic(){
        // The chooser's result comes back through onActivityResult under
        // ChooseTopicFragment.REQUEST_CODE.
        ChooseTopicFragment.launch(this, id, feedType.type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to both helpers first, and each handles only its own request codes.
        // Photos picked while the phone turned land on this screen, not on the one that asked.
        if (requestCode == ImagePickerHelper.REQUEST_CODE) {
            ImagePickerHelper.getInstance().setmOnPictureChooseCallback(getPickerCallback());
        }
        ImagePickerHelper.getInstance().onActivityResult(requestCode,resultCode,data);
        ImageBeautifyHelper.getInstance().onActivityResult(requestCode,resultCode,data);
        if (resultCode == Activity.RESULT_OK) {
            // result of the topic chooser
            if (requestCode == ChooseTopicFragment.REQUEST_CODE && data != null) {
                // The topic arrives as JSON in result_topic_entry and Gson parses it into a
                // TopicEntry; its title is then written into the editor.
                TopicEntry dbTopicEntry
                        = new Gson().fromJson(data.getStringExtra("result_topic_entry"),
                        TopicEntry.class);
                mTopicList.add(dbTopicEntry);
                mEditText.setTopic(dbTopicEntry.getTitle());
            }
        }
    }


    /**
     * Builds a new callback on each call, tied to this fragment's adapter; it is used both when
     * starting the picker and when reattaching in onActivityResult.
     */
    private ImagePickerHelper.OnPictureChooseCallback getPickerCallback() {
        return new ImagePickerHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(ArrayList<ImageItem> filePath) throws Exception {
                // A null or empty result is treated as an error and shows the same message as
                // onError.
                if(filePath==null||filePath.isEmpty()){
                    MaterialToast.makeText(getContext(),"图片有误,请重新选择").show();
                }else{
                    mPostFeedAdapter.addPhoto(filePath);
                }
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(),"图片有误,请重新选择").show();
            }
        };
    }

    @OnClick(R.id.xi_pub_habit_beautify)
    void clickBeautify() {
        // Sends the current photo paths without the placeholder; the results are written back by
        // index.
        ImageBeautifyHelper.getInstance().execute(this,getUploadImage(), new ImageBeautifyHelper.OnPictureChooseCallback() {
            @Override
            public void onSuccess(List<String> filePath) throws Exception {
                if(ArrayUtils.isEmpty(filePath)){
                    MaterialToast.makeText(getContext(),"图片美化失败,请重试").show();
                }else{
                    // Result i replaces grid entry i, so the results line up with the order sent;
                    // for example, two beautified paths overwrite positions 0 and 1.
                    for(int i=0;i<filePath.size();i++){
                        mPostFeedAdapter.setPhoto(i,filePath.get(i));
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                MaterialToast.makeText(getContext(),"图片美化失败,请重试").show();
            }
        });
    }

    /**
     * Returns a new list of the adapter entries, leaving out empty strings and the placeholder;
     * used for validation, upload, saved state and the picker count.
     */
    public ArrayList<String> getUploadImage(){
        List<String> list=mPostFeedAdapter.getDataSource();
        ArrayList<String> array=new ArrayList<>();
        for(String s:list){
            if(!TextUtils.isEmpty(s)&&!ADD_PHOTO.equals(s)){
                array.add(s);
            }
        }
        return array;
    }

    private void setBtnBeautify(){
        // Re-adds the placeholder at the end when it is missing and fewer than MAX_PHOTO photos
        // remain (for example, after deleting one of six), and removes it once the count reaches
        // exactly MAX_PHOTO.
        if(!mPostFeedAdapter.isHaveAdd()&&getUploadImage().size() < MAX_PHOTO){
            mPostFeedAdapter.addData(mPostFeedAdapter.getCount(), ADD_PHOTO);
        }else if(getUploadImage().size()==HabitPostFeedFragment.MAX_PHOTO){
            mPostFeedAdapter.removeItem(HabitPostFeedFragment.ADD_PHOTO);
        }
        // Sets the beautify button's visibility on the UI thread: hidden with no photos, shown
        // otherwise.
        getReuseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ArrayUtils.isEmpty(getUploadImage())){
                    mBeautify.setVisibility(View.GONE);
                }else{
                    mBeautify.setVisibility(View.VISIBLE);
                }
            }
        });
        // Redraws the grid after any placeholder change.
        mPostFeedAdapter.notifyDataSetChanged();
    }


    class PostFeedAdapter extends CommonAdapter<String, HabitPostFeedViewHolder> {
        public PostFeedAdapter(Context context, List<String> mDataSet) {
            super(context, mDataSet);
        }

        @Override
        protected HabitPostFeedViewHolder createViewHolder(int position) {
            return new HabitPostFeedViewHolder();
        }

        /**
         * Skips null items and empty paths; each valid path is inserted before the current last
         * entry, which is the placeholder while it exists.
         */
        private void addPhoto(List<ImageItem> item){
            for(int i=0;i<item.size();i++){
                ImageItem imageItem=item.get(i);
                if(imageItem!=null&&!TextUtils.isEmpty(imageItem.path)){
                    addData(getCount()-1,item.get(i).path);
                }
            }
            setBtnBeautify();
        }

        private void addPhoto(String imgPath){
            addData(getCount() - 1, imgPath);
            setBtnBeautify();
        }

        /**
         * Scans the list for the placeholder string.
         */
        private boolean isHaveAdd(){
            for (String s : getDataSource()) {
                if(ADD_PHOTO.equals(s)){
                    return true;
                }
            }
            return false;
        }

        /**
         * Writes the adapter's list directly and redraws; it does not call setBtnBeautify, because
         * the photo count is unchanged.
         */
        private void setPhoto(int position,String item){
            mDataSet.set(position,item);
            notifyDataSetChanged();
        }


        @Override
        protected void convert(HabitPostFeedViewHolder viewHolder, String item, final int position, View rootView) {
            viewHolder.bindItemData(item);
            viewHolder.setOnClickListener(new HabitPostFeedViewHolder.OnClickListener() {
                @Override
                public void OnAddClick() {
                    InputMethodUtils.hideMethod(HabitPostFeedFragment.this.getContext(),mEditText);
                    // Asks the picker only for the remaining slots; for example, with 4 photos it
                    // allows 2 more.
                    int num=getUploadImage().size();
                    ImagePickerHelper.getInstance().execute(getActivity(), MAX_PHOTO - num, ImagePickerHelper.PickerType.Normal, getPickerCallback());
                }

                @Override
                public void OnDeleteClick() {
                    // position is captured when the row is bound; after the removal,
                    // setBtnBeautify restores the placeholder if it is needed.
                    removeData(position);
                    setBtnBeautify();
                }
            });
        }
    }

    /**
     * Fills mUploadService from the UploadBinder once binding completes.
     */
    private ServiceConnection conn=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mUploadService = ((UploadBinder)service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private UploadService mUploadService;

    /**
     * If binding throws, the exception is swallowed and mUploadService stays null, so submit does
     * nothing.
     */
    private void bindService(){
        try {
            if (conn!=null){
                Intent intent=new Intent(getActivity(),UploadService.class);
                getActivity().bindService(intent, conn, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Exceptions are swallowed, including the one the platform raises when this connection was
     * never bound.
     */
    private void unbindService(){
        try {
            if (conn!=null){
                getActivity().unbindService(conn);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds after the base onDestroy, using the same connection object that was given to
        // bindService.
        unbindService();
    }
}
