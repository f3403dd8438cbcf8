/*
 * Shows an activity's feed of shows: a header with picture, score and counts above a
 * pull-to-refresh, load-more list, plus inline commenting, replying and a rating dialog.
 * onActivityReady builds a page-1 request for the base class. The results are copied into one data
 * object whose act_shows list the adapter shares. Click listeners set commentFid, replyComment and
 * replying, and faceSendListener uses them to route typed text to addComment or addReply. Each
 * successful post or score calls onActivityReady again.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.ListenerWrapper;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonDataRequest;
import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.teldenex.framework.core.surface.FragmentParameter;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.adapter.ActShowAdapter;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BasePtrListFragment;
import com.torvefen.xiaodaow.dao.domain.ActShowData;
import com.torvefen.xiaodaow.dao.domain.CommentData;
import com.torvefen.xiaodaow.dao.domain.ResultData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.FakerGlobal;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.view.AlertCenterDialog;
import com.torvefen.xiaodaow.view.DanielToast;
import com.torvefen.xiaodaow.view.FaceLayout;
import com.torvefen.xiaodaow.view.TKLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

public class ActShowFragment extends BasePtrListFragment<ActShowData> implements RatingBar.OnRatingBarChangeListener {

    /**
     * Starts the analytics page timer under the same name that onPause ends, so the two strings
     * must stay equal.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActShowFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActShowFragment");
    }

    @InjectView(R.id.xi_act_show_list)
    TKLoadMoreListView mListView;
    @InjectView(R.id.xi_act_show_face_layout)
    FaceLayout mFaceLayout;

    private RelativeLayout headPicGroup;
    private RelativeLayout emptyLayout;
    private ImageView headPic;
    private TextView audienceCountText;
    private TextView trendsCountText;
    private TextView photoCountText;
    private TextView headScoreText;
    /**
     * Sent as page_size in every first-page request built by onActivityReady.
     */
    private int showsPageSize = 10;
    private View leftLine;

    private LayoutInflater layoutInflater;

    /**
     * Created once in initData. Refreshes and load-more copy fields into it instead of replacing
     * it, so the adapter and header keep reading the same object.
     */
    ActShowData data;
    /**
     * Holds the same act_shows list as data. That list must be changed in place and never
     * reassigned, or the adapter would stop reflecting new items.
     */
    ActShowAdapter adapter;
    /**
     * Read from the "act_id" argument and sent with every score, comment, reply and comment-list
     * request. Without it onActivityReady loads nothing.
     */
    String actId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initScoreDialog, which inflates the dialog layout with it.
        layoutInflater = LayoutInflater.from(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_act_show;
    }


    @Override
    public void onRefreshSuccess(ActShowData data) {
        if (data != null) {
            this.data.act_status = data.act_status;
            this.data.audience_count = data.audience_count;
            this.data.id = data.id;
            this.data.photo_count = data.photo_count;
            this.data.pic = data.pic;
            this.data.score = data.score;
            this.data.is_score = data.is_score;
            this.data.trends_count = data.trends_count;
            updateHeader();
            if (data.act_shows != null) {
                // Clear then addAll keeps the list instance the adapter holds; e.g. 10 old items
                // and 3 new ones leave exactly those 3.
                this.data.act_shows.clear();
                this.data.act_shows.addAll(data.act_shows);
                adapter.notifyDataSetChanged();
            }
        }
        ptrLayout.refreshComplete();
        setLoadingVisible(false);
        updateEmptyState();
    }

    @Override
    public void onLoadMoreSuccess(ActShowData data) {
        if (data != null) {
            this.data.act_status = data.act_status;
            this.data.audience_count = data.audience_count;
            this.data.id = data.id;
            this.data.photo_count = data.photo_count;
            this.data.pic = data.pic;
            this.data.score = data.score;
            this.data.is_score = data.is_score;
            this.data.trends_count = data.trends_count;

            if (data.act_shows != null) {
                this.data.act_shows.addAll(data.act_shows);
                adapter.notifyDataSetChanged();
            }
        }

        finishLoadMore();
        dismissLoadingDialog();
    }

    @Override
    protected Class<ActShowData> getResponseClass() {
        return ActShowData.class;
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitle(getString(R.string.title_bar_act_show_text));
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setActionRightResource(R.drawable.act_show_send_trends);
        getTitleBar().setActionRightClickListener(sendClickListener);

        emptyLayout = findView(R.id.xi_loading_empty_layout);
        TextView emptyTips = findView(R.id.xi_loading_layout_text);
        emptyTips.setText("赞赏、吐槽、感悟、心得……\n快来一吐为快！");
        // The title bar's right action and the empty-state button open the same release screen.
        findView(R.id.xi_act_show_empty_send).setOnClickListener(sendClickListener);
    }

    /**
     * Passes actId and REQUEST_RELEASE so that onActivityResult can recognise the return and
     * reload the list.
     */
    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle b = new Bundle();
            b.putString("act_id", actId);
            FragmentParameter p = new FragmentParameter(ReleaseShowItemFragment.class);
            p.setRequestCode(ReleaseShowItemFragment.REQUEST_RELEASE);
            p.setArguments(b);
            openFragment(p);
        }
    };

    @Override
    protected void onLoadError(VolleyErrorWrapper error) {
        super.onLoadError(error);
        ptrLayout.refreshComplete();
    }

    @Override
    protected void initData() {
        // Hands the injected list to the base class through its listView field.
        listView = mListView;
        Bundle parameter = getArguments();
        if (parameter != null) {
            actId = parameter.getString("act_id");
        }

        leftLine = findView(R.id.xi_act_show_left_line);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_act_show_list_head_view, null);
        headPicGroup = (RelativeLayout) view.findViewById(R.id.xi_act_show_head_pic_group);

        // The header picture takes 30% of the screen height; on a 1920 px tall screen that is 576
        // px.
        int headGroupHeight = (int) (FakerGlobal.screenHeight * 0.3f);
        headPicGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headGroupHeight));

        // The list starts empty, so the empty state shows until the first refresh calls
        // updateEmptyState.
        emptyLayout.setVisibility(View.VISIBLE);


        headPic = (ImageView) view.findViewById(R.id.xi_act_show_head_pic);
        audienceCountText = (TextView) view.findViewById(R.id.xi_act_show_head_audience_count);
        trendsCountText = (TextView) view.findViewById(R.id.xi_act_show_head_trends_count);
        photoCountText = (TextView) view.findViewById(R.id.xi_act_show_head_photo_count);
        headScoreText = (TextView) view.findViewById(R.id.xi_act_show_head_pic_score);

        // Pauses image loading while the user drags the list, but not while it flings.
        mListView.setOnScrollListener(new PauseOnScrollListener(TKImageLoad.getLoader(), true, false));

        data = new ActShowData();
        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        mListView.addHeaderView(view);
        // This list instance is the one passed to the adapter next; every later update goes
        // through it.
        data.act_shows = new ArrayList<>();
        adapter = new ActShowAdapter(getActivity(), data.act_shows, R.layout.listview_act_show_list_item, replyClickListener, commentClickListener, loadCommentClickListener);
        mListView.setAdapter(adapter);

        // Builds the rating dialog once. updateHeader later sets its rating and shows it, so it
        // must exist before any refresh result arrives.
        initScoreDialog();
    }

    private RatingBar ratingBar;
    private TextView scoreValueText;
    private Button scoreActionButton;
    private Button scoreIgnoreButton;
    AlertCenterDialog scoreDialog;

    private void initScoreDialog() {
        scoreDialog = new AlertCenterDialog(getActivity());

        View scoreView = layoutInflater.inflate(R.layout.dialog_act_score_layout, null);
        scoreDialog.setContentView(scoreView);

        ratingBar = (RatingBar) scoreView.findViewById(R.id.xi_dialog_act_score_rating_bar);
        scoreValueText = (TextView) scoreView.findViewById(R.id.xi_dialog_act_score_value);
        scoreActionButton = (Button) scoreView.findViewById(R.id.xi_dialog_act_score_action);
        scoreIgnoreButton = (Button) scoreView.findViewById(R.id.xi_dialog_act_score_ignore_action);

        scoreActionButton.setOnClickListener(scoreDialogClickListener);
        scoreIgnoreButton.setOnClickListener(scoreDialogClickListener);

        // Lets onRatingChanged mirror user drags into scoreValueText.
        ratingBar.setOnRatingBarChangeListener(this);
    }

    private View.OnClickListener scoreDialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.xi_dialog_act_score_action:
                    submitScore();
                    if (scoreDialog.isShowing()) {
                        scoreDialog.dismiss();
                    }
                    break;
                case R.id.xi_dialog_act_score_ignore_action:
                    if (scoreDialog.isShowing()) {
                        scoreDialog.dismiss();
                    }
                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ReleaseShowItemFragment.REQUEST_RELEASE: //发布新项目回调
                // Any return with REQUEST_RELEASE, whatever the resultCode, starts a
                // pull-to-refresh, which reaches onRefreshBegin and reloads page 1.
                if (ptrLayout != null)
                    ptrLayout.autoRefresh();

                break;
        }
    }

    /**
     * Sends the rating only for a logged-in user. A success reloads the first page so the header
     * reflects the new score. A network failure just hides the loading dialog without a message.
     */
    final void submitScore() {
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            showLoadingDialog();
            RequestParameter parameter = new RequestParameter();
            parameter.put("mid", XDApplication.getInstance().account.mid);
            parameter.put("id", actId);
            // The float rating is sent as text, e.g. 4.5 becomes "4.5".
            parameter.put("fraction", "" + ratingBar.getRating());

            // The address is built from super.getUrl() because this class's own getUrl appends the
            // view endpoint.
            JsonDataRequest req = new JsonDataRequest<>(ResultData.class, Request.Method.GET, super.getUrl() + "dao.php/App/Activity/score", parameter, new ListenerWrapper<ResultData>() {

                @Override
                public void onResult(ResultData data) {
                    if (data != null) {
                        if (data.status == 1) {
                            DanielToast.makeText(getActivity(), "评分成功!感谢您的支持~").show();
                            onActivityReady();
                        } else {
                            DanielToast.makeText(getActivity(), data.msg).show();
                        }
                    } else {
                        DanielToast.makeText(getActivity(), "The operation failure!").show();
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFailed(VolleyErrorWrapper error) {
                    dismissLoadingDialog();
                }
            });
            req.setShowDialog(false);
            requestQueue.add(req);
        }
    }

    /**
     * Tapping the list collapses the keyboard, emoji panel and input bar. Returning false leaves
     * the touch to the list, so scrolling and clicks still work.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mFaceLayout.hideKeyboard();
            mFaceLayout.hideFaceLayout();
            mFaceLayout.hideInputLayout();
            return false;
        }
    };

    @Override
    protected void initListeners() {
        mListView.setOnTouchListener(touchListener);
        // The list reports load-more requests to this fragment, which handles them through the
        // base class.
        mListView.setOnLoadMoreListener(this);

        mFaceLayout.setOnSendClickListener(faceSendListener);
    }

    String commentFid;
    /**
     * Decides where faceSendListener sends text: true routes it to addReply with replyComment,
     * false to addComment with commentFid.
     */
    boolean replying = false;

    ActShowAdapter.CommentData replyComment;


    /**
     * A view tagged with a post's fid opens the input in comment mode. A tag that is not a String
     * makes the cast throw, and the catch ignores it.
     */
    private View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                commentFid = (String) v.getTag();
            } catch (Exception e) {
            }
            if (commentFid != null) {
                // Clears reply mode so the next send posts a top-level comment.
                replying = false;
                mFaceLayout.requestInputFocus();
                mFaceLayout.setContentHint("添加评论:");
                mFaceLayout.showKeyboard();
                mFaceLayout.showInputLayout();
            }
        }
    };

    /**
     * Posts a comment on post fid after a login check. On success it clears the input and
     * commentFid, hides the panels and reloads the first page. Otherwise it shows the server
     * message or a failure text and keeps the typed content.
     */
    private void addComment(String fid, String content) {
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            showLoadingDialog();
            RequestParameter parameter = new RequestParameter();
            parameter.put("mid", XDApplication.getInstance().account.mid);
            parameter.put("content", content);
            parameter.put("activity_id", actId);
            parameter.put("fid", fid);


            JsonDataRequest req = new JsonDataRequest<>(ResultData.class, Request.Method.POST, super.getUrl() + "dao.php/App/Activity/add_comment", parameter, new ListenerWrapper<ResultData>() {
                @Override
                public void onResult(ResultData data) {
                    if (data != null) {
                        if (data.status == 1) {
                            mFaceLayout.setContentHint("");
                            mFaceLayout.setContentText("");
                            commentFid = null;
                            mFaceLayout.hideFaceLayout();
                            mFaceLayout.hideKeyboard();
                            onActivityReady();
                        } else {
                            DanielToast.makeText(getActivity(), data.msg).show();
                        }
                    } else {
                        DanielToast.makeText(getActivity(), "发送失败").show();
                    }
                    dismissLoadingDialog();
                }


                @Override
                public void onFailed(VolleyErrorWrapper error) {
                    DanielToast.makeText(getActivity(), error.message).show();
                    dismissLoadingDialog();
                }
            });
            req.setShowDialog(false);
            requestQueue.add(req);
        }
    }


    /**
     * A view tagged with a comment opens the input in reply mode, once login is confirmed.
     */
    private View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                replyComment = (ActShowAdapter.CommentData) v.getTag();
            } catch (Exception e) {
            }
            if (replyComment != null) {
                if (XDApplication.getInstance().checkLogin(getActivity())) {
                    // no replying to one's own comment
                    if (replyComment.memberId.equals(XDApplication.getInstance().account.mid)) {
                        // A reply to one's own comment is dropped without a message, and the
                        // selection is cleared.
                        replyComment = null;
                        return;
                    }

                    mFaceLayout.requestInputFocus();
                    mFaceLayout.setContentHint("回复:" + replyComment.userName);
                    replying = true;
                    mFaceLayout.showKeyboard();
                    mFaceLayout.showInputLayout();
                }

            }
        }
    };

    private View.OnClickListener faceSendListener = new View.OnClickListener() {
        // Empty input is ignored. Otherwise the text goes to the target chosen by the last comment
        // or reply click.
        @Override
        public void onClick(View v) {
            String contentText = mFaceLayout.getInputContent().toString();
            if (!TextUtils.isEmpty(contentText)) {
                if (replying) {
                    if (replyComment != null) {
                        addReply(replyComment.id, contentText);
                    }
                } else {
                    addComment(commentFid, contentText);
                }
            }
        }
    };

    /**
     * Loads a post's remaining comments when the tapped view is tagged with a load request.
     */
    private View.OnClickListener loadCommentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ActShowAdapter.LoadCommentData commentData = null;
            try {
                commentData = (ActShowAdapter.LoadCommentData) v.getTag();
            } catch (Exception e) {
            }
            if (commentData != null) {
                loadComments(commentData);
            }

        }
    };

    /**
     * Fetches all comments for one post and appends them to that item's data list, then redraws
     * the list. commentData.position must index an existing item of act_shows. No login check is
     * made here.
     */
    private void loadComments(final ActShowAdapter.LoadCommentData commentData) {
        showLoadingDialog();
        RequestParameter parameter = new RequestParameter();
        parameter.put("fid", commentData.fid);
        parameter.put("id", actId);

        JsonDataRequest req = new JsonDataRequest<>(CommentData.class, Request.Method.GET, super.getUrl() + "dao.php/App/Activity/all_comment", parameter, new ListenerWrapper<CommentData>() {

            @Override
            public void onResult(CommentData data) {
                if (data != null && data.data != null) {
                    if (ActShowFragment.this.data.act_shows.get(commentData.position) != null) {
                        ActShowFragment.this.data.act_shows.get(commentData.position).data.addAll(data.data);
                        adapter.notifyDataSetChanged();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailed(VolleyErrorWrapper error) {
                DanielToast.makeText(getActivity(), error.message).show();
                dismissLoadingDialog();
            }
        });
        req.setShowDialog(false);
        requestQueue.add(req);
    }

    /**
     * Follows the same flow as addComment but targets comment rid. On success it also clears
     * replyComment and leaves reply mode.
     */
    private void addReply(String rid, String content) {
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            showLoadingDialog();
            RequestParameter parameter = new RequestParameter();
            parameter.put("mid", XDApplication.getInstance().account.mid);
            parameter.put("content", content);
            parameter.put("activity_id", actId);
            parameter.put("rid", rid);

            JsonDataRequest req = new JsonDataRequest<>(ResultData.class, Request.Method.POST, super.getUrl() + "dao.php/App/Activity/add_reply", parameter, new ListenerWrapper<ResultData>() {
                @Override
                public void onResult(ResultData data) {
                    if (data != null) {
                        if (data.status == 1) {
                            mFaceLayout.setContentHint("");
                            mFaceLayout.setContentText("");
                            replyComment = null;
                            replying = false;
                            mFaceLayout.hideFaceLayout();
                            mFaceLayout.hideKeyboard();
                            onActivityReady();
                        } else {
                            DanielToast.makeText(getActivity(), data.msg).show();
                        }
                    } else {
                        DanielToast.makeText(getActivity(), "发送失败").show();
                    }
                    dismissLoadingDialog();
                }

                @Override
                public void onFailed(VolleyErrorWrapper error) {
                    DanielToast.makeText(getActivity(), error.message).show();
                    dismissLoadingDialog();
                }
            });
            req.setShowDialog(false);
            requestQueue.add(req);
        }
    }


    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Activity/view";
    }

    @Override
    protected void onActivityReady() {
        if (actId == null) return;
        if (XDApplication.getInstance().checkLogin(getActivity())) {
            requestParameter = new RequestParameter();
            requestParameter.put("mid", XDApplication.getInstance().account.mid);
            requestParameter.put("id", actId);
            requestParameter.put("page", CommonUtils.valueOf(1));
            requestParameter.put("page_size", CommonUtils.valueOf(showsPageSize));
            loadPage(0, requestParameter);
        }
    }

    /**
     * An empty or missing list shows the empty state and hides the left line with INVISIBLE, which
     * keeps its layout space. A list with at least one item reverses both.
     */
    private void updateEmptyState() {
        if (data != null && data.act_shows != null && data.act_shows.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            leftLine.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.INVISIBLE);
        }
    }


    private void updateHeader() {
        // The image path from the response is appended to the server root.
        TKImageLoad.getLoader().displayUriImage(headPic, Retrofit2Component.getServer() + data.pic);

        // Shows the score with a unit suffix and presets the rating bar from it.
        headScoreText.setText(data.score + "分");
        ratingBar.setRating(CommonUtils.toFloat(data.score));

        // The score is shown only when act_status is 3. If is_score is then neither 1 nor -2, the
        // dialog opens preset to 4.5. Every refresh calls this, so the dialog reappears on each
        // refresh while those values hold.
        if (data.act_status == 3) {
            headScoreText.setVisibility(View.VISIBLE);
            if (!(data.is_score == 1 || data.is_score == -2)) { //未评分，弹出评分框
                ratingBar.setRating(4.5f);
                // Set directly because onRatingChanged only updates the label for user changes.
                scoreValueText.setText("4.5分");

                scoreDialog.show();
            }
        } else {
            headScoreText.setVisibility(View.GONE);
        }

        audienceCountText.setText(CommonUtils.valueOf(data.audience_count));
        trendsCountText.setText(CommonUtils.valueOf(data.trends_count));
        photoCountText.setText(CommonUtils.valueOf(data.photo_count));
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            scoreValueText.setText(rating + "分");
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        // A pull-to-refresh reloads the first page through onActivityReady.
        onActivityReady();
    }
}
