/*
 * Shows another member's profile: photos, school or job line, signature, three activity lists
 * (replied, chaired, wished), follow and message buttons, and a title-bar popup for block and
 * report. launch packs a SearchMember into arguments and parserParams reads them back. onCreate
 * builds adapters and dialogs, onPrepare fills views from those arguments, and onLoadData requests
 * the full profile by username or id. onSuccess then fills the lists and calls displayData. The
 * response kept in mCurrentGuestInfo is shared by send_message and guest_follow, and its
 * has_followed flag is flipped locally after a follow or unfollow succeeds.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.assur.multiphotopicker.preview.PreviewEntry;
import com.torvefen.library.utils.ArrayUtils;
import com.torvefen.library.widget.LinearView;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.Activity.WishGoAdapter;
import com.torvefen.xiaodaow.adapter.DragsAdapter;
import com.torvefen.xiaodaow.adapter.MyHostActivityAdapter;
import com.torvefen.xiaodaow.adapter.ReplyActivityAdapter;
import com.torvefen.xiaodaow.adapter.PopGuestAdapter;
import com.torvefen.xiaodaow.api.UserApi;
import com.torvefen.xiaodaow.api.UserDataApi;
import com.torvefen.xiaodaow.app.AppStatusManager;
import com.torvefen.xiaodaow.base.fragment.AbsFragment;
import com.torvefen.xiaodaow.base.fragment.BaseFragment;
import com.torvefen.xiaodaow.helper.image.PreviewPhotoUIHelper;
import com.torvefen.xiaodaow.helper.qiniu.ImageLoadUtils;
import com.torvefen.xiaodaow.helper.retrofit.RetrofitCallback;
import com.torvefen.xiaodaow.model.domain.GuestInfoResponse;
import com.torvefen.xiaodaow.model.domain.ResultResponse;
import com.torvefen.xiaodaow.model.entry.DragsPhoto;
import com.torvefen.xiaodaow.model.entry.HostActivityInfo;
import com.torvefen.xiaodaow.model.entry.ReplyActivityInfo;
import com.torvefen.xiaodaow.model.entry.SearchMember;
import com.torvefen.xiaodaow.model.entry.WishActivityInfo;
import com.torvefen.xiaodaow.model.entry.jumpDetailsEntry;
import com.torvefen.xiaodaow.ui.fragment.personal.SelfTabActivitysFragment;
import com.torvefen.xiaodaow.ui.view.DragGridView;
import com.torvefen.xiaodaow.ui.widget.GuestEmptyLayout;
import com.torvefen.xiaodaow.ui.widget.MaterialPopupwindow;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;
import com.torvefen.xiaodaow.ui.widget.MenuItem;
import com.torvefen.xiaodaow.ui.widget.TitleBar;
import com.torvefen.xiaodaow.ui.widget.dialog.ListItemsDialog;
import com.torvefen.xiaodaow.ui.widget.dialog.PromptDialog;
import com.torvefen.xiaodaow.ui.widget.web.JumpActivityHelper;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.XLog;

import io.rong.imkit.utils.ConversationUtil;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit2.adapter.rxjava.HttpException;

public class GuestInfoFragment extends BaseFragment<GuestInfoResponse> implements AdapterView.OnItemClickListener, JumpActivityHelper.jumpActivityListen {


    /**
     * Clicking it opens SelfTabActivitysFragment at tab position 0 through showMoreListener.
     */
    @InjectView(R.id.xi_reply_layout)               /**参与layout跳转*/
    View mReplylayout;

    private static final String LOG_TAG = "GuestInfoFragment:";
    private static final boolean DEBUG = false;
    private static final float GUEST_ALPHA = 0.3F;

    /**
     * Opens tab position 1 through showMoreListener.
     */
    @InjectView(R.id.xi_chaired_layout)             /**发起layout跳转*/
    View mchairedlayout;

    /**
     * Opens tab position 2 through showMoreListener.
     */
    @InjectView(R.id.xi_want_layout)                /**想去layout跳转*/
    View mwantlayout;


    @InjectView(R.id.xi_chaired_listview)           /**发起listview*/
    LinearView mChairedListView;
    @InjectView(R.id.xi_reply_listview)             /**参与listview*/
    LinearView mReplyListView;
    @InjectView(R.id.xi_wish_listview)              /**想去listview*/
    LinearView mWishListView;


    @InjectView(R.id.xi_view_photo)                 /**照片控件*/
    DragGridView mDragGridView;
    /**
     * Backing list of mDragsAdapter; it starts with the logo from the arguments and is replaced by
     * the server photos in onSuccess.
     */
    private List<DragsPhoto> mPhotosResponse;
    private DragsAdapter mDragsAdapter;
    /**
     * One preview entry per server photo, in the same order, so a grid tap position is used
     * directly as an index into this list.
     */
    private List<PreviewEntry> mPreviewData;


    private String mUsername;
    /**
     * Bundle.getLong yields 0 when "act_id" is absent, and onLoadData treats 0 as the signal to
     * fall back to the globally stored username.
     */
    private long mMember_id;
    /**
     * Stays null until a normal-status response arrives; send_message and guest_follow depend on
     * it.
     */
    private GuestInfoResponse mCurrentGuestInfo;
    private JumpActivityHelper mJumpActivityHelper;



    /**
     * Preliminary profile values from the launch arguments, shown before the server response
     * overwrites them.
     */
    private String mNiceName;
    private String logo;
    private int mSex;
    private String mScool;
    private String mSign;



    /**
     * Key names here must match those read in parserParams. "act_sign" is stored as null, so
     * setData leaves the signature untouched until displayData runs.
     */
    public static void launch(AbsFragment curFragment,SearchMember member) {
        /*加载传递的数据**/
        Bundle arguments = new Bundle();
        arguments.putString("username",member.username);
        arguments.putLong("act_id",member.id);
        arguments.putString("act_logo",member.logo);
        arguments.putString("act_sign",null);
        arguments.putInt("act_sex",member.sex);
        arguments.putString("act_nicename",member.nickname);
        CommonUtils.jumpFragment(curFragment, GuestInfoFragment.class,arguments);
    }
    /**
     * "act_school" is never put by launch, so mScool stays null for fragments opened through
     * launch.
     */
    @Override
    protected void parserParams(Bundle arg) {
        mUsername = arg.getString("username");
        mMember_id = arg.getLong("act_id");
        logo = arg.getString("act_logo");
        mScool = arg.getString("act_school");
        mSign = arg.getString("act_sign");
        mSex = arg.getInt("act_sex");
        mNiceName = arg.getString("act_nicename");
    }


    @Override   /**布局xml*/
    public int getContentView() {
        return R.layout.fragment_guest;
    }

    private MaterialPopupwindow mPopWindow;
    private LinearView mPopView;
    private PopGuestAdapter mPopGuestAdapter;
    private List<String > mPopData;


    /**
     * DataInit and initializeDialog create the adapter, dialogs, popup, preview helper and preview
     * list that setData, onSuccess and onKeyDown later use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setHomeAsUpEnabled(true);
        DataInit();
        initializeDialog();
    }
    /**
     * setData shows the argument values; the later server response overwrites the same title,
     * school and signature views.
     */
    @Override
    protected void onPrepare() {
        super.onPrepare();
        setData();
    }

    /**
     * mDragsAdapter wraps the same mPhotosResponse list instance, so later changes to that list
     * appear after notifyDataSetChanged without a new adapter.
     */
    private void DataInit() {

        mJumpActivityHelper=new JumpActivityHelper(this);

        mPhotosResponse = new ArrayList<>();
        mDragsAdapter = new DragsAdapter(getContext(), mDragGridView,
                mPhotosResponse, R.layout.gridview_edit_photo_item);

        // Four report reasons; getItemDialogListener sends the tapped index plus one, so the
        // server receives 1 through 4.
        mItemDialog = new ListItemsDialog(getContext());
        mItemDialog.setWindowAnimations(R.style.scale_animation);
        mItemDialog.addAction(new String[]{
                getString(R.string.xs_guest_report1),
                getString(R.string.xs_guest_report2),
                getString(R.string.xs_guest_report3),
                getString(R.string.xs_guest_report4),
        });
        mItemDialog.setOnDialogItemClickListener(getItemDialogListener());

        // Confirm dialog for unfollowing. Actions are added as cancel then ok, so ok is position
        // 1, which getFollowClickListener checks.
        mNfollow = new PromptDialog(getContext());
        mNfollow.setOnPromptClickListener(getFollowClickListener());
        mNfollow.setContent(getString(R.string.xs_is_follow));
        mNfollow.addAction(getString(R.string.xs_cancel), getString(R.string.xs_ok));

    }


    /**
     * Builds the title-bar popup menu. The order of mPopData matters: position 0 ("拉黑", block) is
     * handled directly in getOnMenuItemClickListener, and every other position ("举报", report)
     * opens the report dialog.
     */
    private void initializeDialog() {

        mPopData = new ArrayList<>();
        mPopData.add("拉黑");
        mPopData.add("举报");

        mPopView = (LinearView)LayoutInflater.from(getContext()).inflate(R.layout.pop_listview, null);
        mPopView.setOnItemClickListener(getOnMenuItemClickListener());
        mPopView.setBackgroundResource(R.mipmap.guest_personal_center_pull_black_bg);
        mPopView.setPadding(0, 0, 0, 0);

        mPopGuestAdapter = new PopGuestAdapter(getContext(), mPopData, R.layout.pop_listview_guest);
        mPopView.setAdapter(mPopGuestAdapter);
        mPopWindow = new MaterialPopupwindow(getContext());
        mPopWindow.createPopupWindow(mPopView);

        mPreviewPhotoUIHelper = new PreviewPhotoUIHelper(getContext());

        mPreviewData = new ArrayList<>();
    }


    private void setData()
    {
        // fragment_guest.xml is the newer page's too: this page shows its own views instead of that page's list
        mViewHolder.setVisibility(R.id.xi_comm_page_list, View.GONE);
        mViewHolder.setVisibility(R.id.xi_guest_info_layout, View.VISIBLE);
        // The logo is used as both photo URLs. The title and sex icon are set only when a logo was
        // passed; sex 1 gives the male icon, and any other value, including 0, gives the female
        // one.
        if (logo!=null) {
            mPhotosResponse.add(new DragsPhoto(logo, logo));
            setTitle(mNiceName, mSex == 1 ? R.mipmap.guest_personal_male : R.mipmap.guest_personal_female);
        }

        if (mScool!=null) {
            mViewHolder.setText(R.id.xi_school_text,mScool);
        }

        if (mSign!=null) {
            mViewHolder.setText(R.id.xi_signature_text, mSign);
            // An empty signature hides the whole signature row instead of showing a blank line.
            mViewHolder.setVisibility(R.id.xi_guest_sign, mSign.equals("") ? View.GONE : View.VISIBLE);
        }

        // Dragging is locked because this is someone else's profile; taps go to
        // getDragItemClickListener for preview instead.
        mDragGridView.setLockDrag(true);
        mDragGridView.setAdapter(mDragsAdapter);
        mDragGridView.setOnItemClickListener(getDragItemClickListener());
    }

    /**
     * A non-null username takes priority over the id. For example, with username "a" and id 5 the
     * request goes by "a". When the id is 0, the username is taken from AppStatusManager's
     * "guest_username" entry.
     */
    @Override
    public void onLoadData() {
        if (mMember_id==0){
            mUsername = (String) AppStatusManager.getInstance().get("guest_username");
        }
        XLog.e(LOG_TAG , "username:"+mUsername + "___mMember_id:"+mMember_id);
        if (mUsername!=null)
        {
            UserDataApi.getOtherInfo(mUsername, getCallback());
        }else
        {
            UserDataApi.getOtherInfo(mMember_id, getCallback());
        }
    }

    private PreviewPhotoUIHelper mPreviewPhotoUIHelper;
    @Override
    public void onSuccess(GuestInfoResponse response) throws Exception {
        super.onSuccess(response);

       if (response.mGuestInfo.userInfoResponse!=null && response.mGuestInfo.userInfoResponse.status==-1){
           /*该用户不在正常状态需ViewStub加载被拉黑界面*/
           ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_forbid);
           viewStub.inflate();
       }else {
           mPopWindow.setIsEnabled(true);/*加载成功亮起Pop按钮*/


           mCurrentGuestInfo = response;
           // With no server photos, the logo placeholder from setData stays in the grid.
           if (!ArrayUtils.isEmpty(response.mGuestInfo.photos)) {
               mPhotosResponse.clear();
               mPhotosResponse.addAll(mDragsAdapter.getUrlPhotos(response.mGuestInfo.photos));
               mDragsAdapter.notifyDataSetChanged();

               mPreviewData.clear();
               for (int i = 0; i < mCurrentGuestInfo.mGuestInfo.photos.size(); i++) {
                   // Preview entries use the small-logo URL that ImageLoadUtils derives from each
                   // photo.
                   PreviewEntry previewEntry = new PreviewEntry(ImageLoadUtils.getSmallLogoUrl(mCurrentGuestInfo.mGuestInfo.photos.get(i)), false);
                   mPreviewData.add(previewEntry);
               }
           }
             // An empty reply list calls showEmptyStatus on the list's parent; the cast requires
             // each of the three LinearViews to sit directly inside a GuestEmptyLayout.
             if (!ArrayUtils.isEmpty(response.mGuestInfo.mReplyList)) {
              final ReplyActivityAdapter mReplyAdapter = new ReplyActivityAdapter(
                   getContext(), response.mGuestInfo.mReplyList,
                   R.layout.myactivity_reply_listitem2);
               mReplyListView.setAdapter(mReplyAdapter);
               mReplyListView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                  @Override
                  public void onItemClick(LinearView parent , View view, int position, long id) {
                    final ReplyActivityInfo item = mReplyAdapter.getItem(position);
                      // comment_id must be numeric; Long.parseLong throws otherwise.
                      UIHelper.showCommentReply(getContext(), Long.parseLong(item.comment_id));

                  }
              });
               }else {
                   ((GuestEmptyLayout)mReplyListView.getParent()).showEmptyStatus();
               }

               /**发起数据加载*/
               if (!ArrayUtils.isEmpty(response.mGuestInfo.mChairedList)) {
                   // Chaired items always open details with type "3", while wish items pass their
                   // own type.
                   final MyHostActivityAdapter mHostAdapter = new MyHostActivityAdapter(
                           getContext(), response.mGuestInfo.mChairedList,
                           R.layout.myactivity_host_listitem);
                   mChairedListView.setAdapter(mHostAdapter);
                   mChairedListView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                       @Override
                       public void onItemClick(LinearView parent, View view, int position, long id) {
                           final HostActivityInfo item = mHostAdapter.getItem(position);
                           mJumpActivityHelper.openDetails(new jumpDetailsEntry(item.id, item.url, item.native_h5,"3"));
                       }
                   });

               }else {
                   ((GuestEmptyLayout)mChairedListView.getParent()).showEmptyStatus();
               }


               /**想去数据加载*/
               if (!ArrayUtils.isEmpty(response.mGuestInfo.mwishList)) {
                final WishGoAdapter mwishAdapter = new WishGoAdapter(getContext(), response.mGuestInfo.mwishList, R.layout.listview_compective);
                   mWishListView.setAdapter(mwishAdapter);
                   mWishListView.setOnItemClickListener(new LinearView.OnItemClickListener() {
                       @Override
                       public void onItemClick(LinearView parent, View view, int position, long id) {
                           final WishActivityInfo item = mwishAdapter.getItem(position);
                           // Wish ids are converted to String with String.valueOf, matching the id
                           // form that jumpDetailsEntry receives from chaired items.
                           mJumpActivityHelper.openDetails(new jumpDetailsEntry(String.valueOf(item.id), item.url, item.native_h5,item.type));

                       }
                   });

               }else {
                   ((GuestEmptyLayout)mWishListView.getParent()).showEmptyStatus();
               }

               displayData(response);
       }
    }


    @Override
    public void onNetworkError(HttpException error) {
        super.onNetworkError(error);
    }

    /**
     * The follow button is updated before the null check, so it reflects has_followed even when
     * the response carries no user info.
     */
    public void displayData(GuestInfoResponse response) {
        displayFollowBtn(response.mGuestInfo.has_followed == 1);
        if (response.mGuestInfo.userInfoResponse == null) {
            return;
        }
        // The identity decides both label and text. A campus identity shows the school name;
        // otherwise company "X" and job "Y" display as "X-Y".
        mViewHolder.setText(R.id.xi_school_label, response.mGuestInfo.userInfoResponse.identity ==
                UserApi.IDENTIFY_CAMPUS ? R.string.xs_guest_identity_school : R.string.xs_guest_identity_compus);
        mViewHolder.setText(R.id.xi_school_text, response.mGuestInfo.userInfoResponse.identity ==
                UserApi.IDENTIFY_CAMPUS ? response.mGuestInfo.userInfoResponse.school_name :
                response.mGuestInfo.userInfoResponse.company + "-" + response.mGuestInfo.userInfoResponse.job);
        // The name row shows the numeric user id rather than a name; the nickname goes into the
        // title.
        mViewHolder.setText(R.id.xi_name_text, String.valueOf(response.mGuestInfo.userInfoResponse.id));
        mViewHolder.setText(R.id.xi_signature_text, response.mGuestInfo.userInfoResponse.sign);
        mViewHolder.setVisibility(R.id.xi_guest_sign, response.mGuestInfo.userInfoResponse.sign.equals("") ? View.GONE : View.VISIBLE);

        setTitle(response.mGuestInfo.userInfoResponse.nickname, response.mGuestInfo.userInfoResponse.sex == 1 ?
                R.mipmap.guest_personal_male : R.mipmap.guest_personal_female);
    }

    /**
     * A followed state shows the cancel label in gray on the green check-off background; otherwise
     * it shows the follow label in white on the round green background.
     */
    public void displayFollowBtn(boolean isFollow) {
        mViewHolder.setText(R.id.xi_guest_btn_follow, isFollow ?
                getString(R.string.xs_guest_atten_btn_cancel) : getString(R.string.xs_guest_atten_btn_ok));
        if (isFollow) {
            mViewHolder.setTextColorRes(R.id.xi_guest_btn_follow, R.color.xc_gray$FF666666);
            mViewHolder.setBackgroundResource(R.id.xi_guest_btn_follow, R.drawable.invite_button_checkoff_background_green);
        } else {
            mViewHolder.setTextColorRes(R.id.xi_guest_btn_follow, R.color.xc_white);
            mViewHolder.setBackgroundResource(R.id.xi_guest_btn_follow, R.drawable.green_round_btn_off_background);
        }
    }

    /**
     * All three "more" layouts share showMoreListener, which tells them apart by view id.
     */
    @Override
    protected void setListener() {

        mReplylayout.setOnClickListener(showMoreListener);
        mwantlayout.setOnClickListener(showMoreListener);
        mchairedlayout.setOnClickListener(showMoreListener);
    }

    /**
     * Maps each layout to the tab index that JumpActivity passes to SelfTabActivitysFragment:
     * reply 0, chaired 1, want 2.
     */
    View.OnClickListener showMoreListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.xi_reply_layout:
                    JumpActivity(0);
                    break;
                case R.id.xi_chaired_layout:
                    JumpActivity(1);
                    break;
                case R.id.xi_want_layout:
                    JumpActivity(2);
            }
        }
    };


    /**
     * The item gets android.R.id.button1 as its id, which onMenuClicked matches to open the block
     * and report popup.
     */
    @Override
    public void onCreateTitleBarMenu(TitleBar titleBar, ViewGroup container) {
        super.onCreateTitleBarMenu(titleBar, container);
        titleBar.add(R.string.xs_guest_moreinfo, android.R.id.button1);
    }

    @Override   /** pop点击控制*/
    public void onMenuClicked(TitleBar titleBar, MenuItem menuItem) {
        super.onMenuClicked(titleBar, menuItem);
        if (menuItem.getId() == android.R.id.button1) {
            // The popup is anchored to the title bar.
            mPopWindow.showPopWindow(titleBar);
        }
    }

    private ListItemsDialog mItemDialog;
    private PromptDialog mNfollow;

    /**
     * The popup is hidden before either action. A status of 1 counts as success for blocking; any
     * other status shows the error toast. onStart shows the loading indicator, and both success
     * and failure hide it.
     */
    private LinearView.OnItemClickListener getOnMenuItemClickListener() {
        return new LinearView.OnItemClickListener()
        {

            @Override
            public void onItemClick(LinearView parent, View view, final int position, long id) {
                mPopWindow.hidePopWindow();
                if (position == 0) {
                    UserDataApi.blockPeople(mMember_id, new RetrofitCallback<ResultResponse>() {
                        @Override
                        protected void onSuccess(ResultResponse resultResponse) throws Exception {
                            hideLoading();
                            if (resultResponse.status == 1) {
                                MaterialToast.makeText(getContext(), getString(R.string.xs_black_ok)).show();
                            }else
                            {
                                MaterialToast.makeText(getContext(), getString(R.string.xs_black_error)).show();
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }

                        @Override
                        protected void onFailure(RetrofitError error) {
                            MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                            hideLoading();
                        }
                    });
                } else {
                    mItemDialog.show();
                }
            }
        };
    }

    /**
     * The dialog is dismissed right after the report request is queued, without waiting for its
     * result. Results are shown as success or error toasts, and network failure shows the
     * no-network toast.
     */
    private  ListItemsDialog.OnDialogItemClickListener getItemDialogListener() {

        return new ListItemsDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClicked(ListItemsDialog dialog, String text, final int position) {
                UserDataApi.reported(mMember_id, position+1, new RetrofitCallback<ResultResponse>() {
                    @Override
                    protected void onSuccess(ResultResponse resultResponse) throws Exception {
                        hideLoading();
                        if (resultResponse.status == 1) {
                            MaterialToast.makeText(getContext(), getString(R.string.xs_reported_ok)).show();
                        }else
                        {
                            MaterialToast.makeText(getContext(), getString(R.string.xs_reported_error)).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    protected void onFailure(RetrofitError error) {
                        MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                        hideLoading();
                    }
                });
                mItemDialog.dismiss();
            }
        };
    }

    /**
     * The tapped cell's image view is the animation source, and the grid position indexes into
     * mPreviewData.
     */
    private AdapterView.OnItemClickListener getDragItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                mPreviewView = (ImageView) view.findViewById(R.id.xi_edit_data_pics);
                mPreviewPhotoUIHelper.startPreview(mPreviewView, position, mPreviewData);
            }
        };
    }

    private ImageView mPreviewView;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

    void signatureClick(){
        Bundle bundle=new Bundle();
        bundle.putLong("act_id",mMember_id);
        jumpFragment(GuestListFragment.class,bundle);
    }

    /**
     * The username from the loaded response replaces mUsername. Any exception, including a null
     * mCurrentGuestInfo before loading finishes, ends in the no-network toast.
     */
    @OnClick(R.id.xi_guest_btn_send_message)
    void send_message(){
        try{
        /**通过融云直接发起聊天*/
        mUsername = mCurrentGuestInfo.mGuestInfo.userInfoResponse.username;
        String nicename=mCurrentGuestInfo.mGuestInfo.userInfoResponse.nickname;
        ConversationUtil.startConversation(getContext(),
                        Conversation.ConversationType.PRIVATE,
                        mUsername,nicename);
        }catch (Exception e)
        {
            MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
        }
    }
    /**
     * Follows only when info is loaded and has_followed is 0. Otherwise, whether already followed
     * or not yet loaded, it opens the unfollow confirmation. On status 1 the button and local flag
     * change, so the next tap takes the unfollow path. Any other status only hides the loading
     * indicator.
     */
    @OnClick(R.id.xi_guest_btn_follow)
    void guest_follow(){
        /**加关注事件*/
        if (mCurrentGuestInfo != null && mCurrentGuestInfo.mGuestInfo.has_followed==0){
            UserDataApi.followPeople(mMember_id, new RetrofitCallback<ResultResponse>() {
                @Override
                protected void onSuccess(ResultResponse resultResponse) throws Exception {
                    hideLoading();
                    if (resultResponse.status == 1) {
                        displayFollowBtn(true);
                        mCurrentGuestInfo.mGuestInfo.has_followed = 1;
                        MaterialToast.makeText(getContext(), getString(R.string.xs_follow_ok)).show();                    }
                }
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }
                @Override
                protected void onFailure(RetrofitError error) {
                    MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                    hideLoading();
                }
            });
        } else {
            mNfollow.show();
        }
    }

    /**
     * Only position 1 (ok) unfollows; this listener ignores every other position.
     */
    private PromptDialog.OnPromptClickListener getFollowClickListener() {
        return new PromptDialog.OnPromptClickListener() {
            @Override
            public void onPromptConfirm(PromptDialog dialog, int position) {
                if (position == 1){
                    mNfollow.dismiss();
                 UserDataApi.unfollowPeople(mMember_id, new RetrofitCallback<ResultResponse>() {
                    @Override
                    protected void onSuccess(ResultResponse resultResponse) throws Exception {
                        hideLoading();
                        if (resultResponse.status == 1) {
                            displayFollowBtn(false);
                            // Guarded because the confirmation can be reached before any profile
                            // has loaded.
                            if (mCurrentGuestInfo != null) {
                                mCurrentGuestInfo.mGuestInfo.has_followed = 0;
                            }
                            MaterialToast.makeText(getContext(), getString(R.string.xs_follow_cancel)).show();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    protected void onFailure(RetrofitError error) {
                        MaterialToast.makeText(getContext(), R.string.xs_no_network).show();
                        hideLoading();
                    }
                }
              );
            }
        }
    };
}
    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }


    /**
     * JumpActivityHelper calls back here, so detail pages opened from the chaired and wish lists
     * navigate through this fragment's jumpFragment.
     */
    @Override
    public void onJumpActivity(Class<? extends AbsFragment> fragmentClass, Bundle args) {
        jumpFragment(fragmentClass,args);
    }

    /**
     * "id" is the member id and "position" selects the tab: 0 reply, 1 chaired, 2 want.
     */
    void JumpActivity(int pos){
        Bundle bundle = new Bundle();
        bundle.putLong("id", mMember_id);
        bundle.putInt("position",pos);
       jumpFragment(SelfTabActivitysFragment.class, bundle);
    }
    /**
     * The preview helper gets the key first; when it returns true, the fragment's default key
     * handling is skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mPreviewPhotoUIHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
