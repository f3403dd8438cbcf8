/*
 * Shows one ticket: onCreate reads the id, a type index and the activity id from the arguments,
 * onActivityReady requests the ticket for the logged-in member and activity, and onResponse fills
 * the text views and QR image and tints the card by the type index. The save button snapshots the
 * ticket card into a bitmap on the main thread, writes it to the album on a new thread, and
 * reports completion through the handler, which shows a toast. Page analytics start in onResume
 * and end in onPause.
 */
package com.torvefen.xiaodaow.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.toolbox.RequestParameter;
import com.android.volley.toolbox.VolleyErrorWrapper;
import com.umeng.analytics.MobclickAgent;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.app.XDApplication;
import com.torvefen.xiaodaow.core.base.BaseFragment;
import com.torvefen.xiaodaow.dao.domain.TicketDetailsData;
import com.torvefen.xiaodaow.utils.CommonUtils;
import com.torvefen.xiaodaow.utils.TKImageLoad;
import com.torvefen.xiaodaow.utils.TimeUtil;
import com.torvefen.xiaodaow.view.DanielToast;

/**
 * 票面详情页面
 */

public class TicketDetailsFragment extends BaseFragment<TicketDetailsData>{
    @InjectView(R.id.xi_ticket_details_group)
    RelativeLayout mTicketGroup;
    @InjectView(R.id.xi_ticket_details)
    LinearLayout mTicketDetails;
    @InjectView(R.id.xi_ticket_details_qr_code)
    ImageView mQrCodeImage;
    @InjectView(R.id.xi_ticket_details_title)
    TextView mTitleText;
    @InjectView(R.id.xi_ticket_details_organize)
    TextView mOrganizeText;
    @InjectView(R.id.xi_ticket_details_time)
    TextView mTimeText;
    @InjectView(R.id.xi_ticket_details_address)
    TextView mAddressText;
    @InjectView(R.id.xi_ticket_details_prompt)
    TextView mPromptText;
    @InjectView(R.id.xi_ticket_details_save)
    Button mSaveAction;

    private String ticketId;
    /**
     * Colour index from the list screen; bindData maps 1 to red, 2 to green and any other value to
     * orange.
     */
    private int ticketType;
    private String activityId;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TicketDetailsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TicketDetailsFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three fields keep their defaults, so ticketType is 0 and the card
        // is orange.
        if (null != getArguments()) {
            ticketId = getArguments().getString("id");
            // getInt returns 0 when the key is absent, which also selects orange.
            ticketType = getArguments().getInt("index");
            activityId = getArguments().getString("act_id");
        }
    }


    @Override
    protected Class<TicketDetailsData> getResponseClass() {
        return TicketDetailsData.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ticket_details;
    }

    @Override
    protected void initViews() {
        getTitleBar().setActionLeftResource(R.drawable.back_icon);
        getTitleBar().setActionLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getTitleBar().setTitle(R.string.title_bar_my_ticket_text);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.xi_ticket_details_save)
    void saveToAlbum() {
        // The snapshot is drawn on the main thread and saved off it; the outcome reaches the UI
        // only through the handler.
        // Uses the measured size, so the card must already be laid out; a width or height
        // of 0 makes createBitmap throw. ARGB_8888 takes 4 bytes per pixel, so a 720x1000
        // card needs about 2.9 MB.
        final Bitmap bitmap = Bitmap.createBitmap(mTicketGroup.getMeasuredWidth(), mTicketGroup.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the group and its children as they look now, so a QR image that has not
        // loaded yet is missing from the saved picture.
        mTicketGroup.draw(canvas);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Message 1 comes before the save; handleMessage takes no action for it and only 2
                // shows a toast.
                handler.sendEmptyMessage(1);
                CommonUtils.saveBitmapToAlbum(getActivity(), bitmap);
                // Sent only after saveBitmapToAlbum returns, so if that call throws the thread
                // ends and no toast appears.
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * messages from the save thread are handled there rather than on the worker.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    DanielToast.makeText(getActivity(), "保存成功").show();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onActivityReady() {
        // The loading view shown here is hidden again in onResponse or onRequestError.
        showLoading();
        parameter = new RequestParameter();
        parameter.put("mid", XDApplication.getInstance().account.mid);
        parameter.put("activity_id", activityId);
        loadPage(0, parameter);
    }

    @Override
    protected String getUrl() {
        return super.getUrl() + "dao.php/App/Member/bill_view";
    }

    @Override
    public void onResponse(TicketDetailsData responses) {
        super.onResponse(responses);
        // A null response skips binding but the loading state is still cleared below.
        if (null != responses) {
            bindData(responses);
        }
        hideLoading();
        // Only the success path hides the loading view this way; onRequestError calls hideLoading
        // alone.
        setLoadingVisible(false);
    }

    @Override
    protected void onRequestError(VolleyErrorWrapper e) {
        super.onRequestError(e);
        DanielToast.makeText(getActivity(), e.message).show();
        hideLoading();
    }

    private void bindData(TicketDetailsData data) {
        TKImageLoad.getLoader().displayServerImage(mQrCodeImage, data.Qr_code);
        mTitleText.setText(data.title);
        mOrganizeText.setText(getString(R.string.search_organizer_text) + " " + data.organize_name);
        // Start and end times use the same pattern and are joined with 至 after a padded label.
        mTimeText.setText("时   间 : " + TimeUtil.longToString(data.begin_time, "E MM.dd HH:mm") + " 至 " + TimeUtil.longToString(data.end_time, "E MM.dd HH:mm"));
        mAddressText.setText(data.address);

        int textColorId;
        int bgId;
        // ticketType comes from position % backgroundResIds.length in the list; if that array had
        // three entries, position 4 would give 1 and a red card.
        switch (ticketType) {
            case 1:
                textColorId = R.color.button_red;
                bgId = R.drawable.item_red_click_bg5;
                break;
            case 2:
                textColorId = R.color.title_bar_green;
                bgId = R.drawable.item_green_click_bg5;
                break;
            default:
                textColorId = R.color.orange_ticket;
                bgId = R.drawable.item_orange_click_bg5;
                break;
        }
        // One colour id tints both the card background and the prompt text, while the button gets
        // the matching drawable.
        mTicketGroup.setBackgroundColor(getResources().getColor(textColorId));
        mPromptText.setTextColor(getResources().getColor(textColorId));
        mSaveAction.setBackgroundResource(bgId);
    }
}
