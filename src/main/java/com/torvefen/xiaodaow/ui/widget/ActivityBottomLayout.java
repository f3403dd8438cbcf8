/*
 * Bottom bar of an activity detail screen that shows one of two panels, chosen from a
 * CommActDetailResponse. showStatusView stores the response, then onWisherStatusChanged picks the
 * panel and fills its text, and setEnrollState sets the enrollment label and whether it is
 * enabled. Inflation must have finished first, since onFinishInflate binds the child views these
 * methods use.
 */
package com.torvefen.xiaodaow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvefen.library.utils.TimerUtils;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.model.domain.CommActDetailResponse;
import com.torvefen.xiaodaow.utils.ResourceUtils;

public class ActivityBottomLayout extends RelativeLayout {


    View mWantGoLayout;
    View mEnrollLayout;
    TextView mWantGoText;
    TextView mEnrollDateText;
    TextView mEnrollStatusText;

    public ActivityBottomLayout(Context context) {
        super(context);
    }

    public ActivityBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on the layout's child order: the first child is the "want to go" panel and the
        // second is the enrollment panel.
        mWantGoLayout = getChildAt(0);
        mEnrollLayout = getChildAt(1);

        mWantGoText = (TextView) findViewById(R.id.xi_act_details_want_go_text);
        mEnrollDateText = (TextView) findViewById(R.id.xi_act_details_time);
        mEnrollStatusText = (TextView) findViewById(R.id.xi_act_details_enroll);
    }

    CommActDetailResponse mCurActivityDetail;

    /**
     * The response must not be null: isSign would return false, and the "want to go" branch would
     * then read fields from the null response.
     */
    public void showStatusView(CommActDetailResponse response) {
        mCurActivityDetail = response;
        onWisherStatusChanged();
        setEnrollState();
    }


    private void onWisherStatusChanged(){
        boolean isSign = isSign();
        mWantGoLayout.setVisibility(isSign ? View.GONE : View.VISIBLE);
        mEnrollLayout.setVisibility(isSign ? View.VISIBLE : View.GONE);
        if(isSign){
            CharSequence stopTime = TimerUtils.timestampFormat(mCurActivityDetail.getClose(), "yyyy-MM-dd HH:mm");
            ((TextView)findViewById(R.id.xi_act_details_time)).setText(ResourceUtils.getString(R.string.xs_sign_up_stop_time, stopTime));
        }else{
            int wisherCount =  mCurActivityDetail.wisher_count;
            // With 0 wishers no count is shown; with 5 wishers the suffix is "(5)".
            String go = wisherCount == 0 ? "" : String.format("(%s)",wisherCount);
            String formatStr = ResourceUtils.getString(R.string.xs_want_go_$s, go);
            TextView wantGoTxt = ((TextView)findViewById(R.id.xi_act_details_want_go_text));
            wantGoTxt.setText(formatStr);
            // The button stays enabled only while the user has not wished, that is while wished is
            // 0.
            wantGoTxt.setEnabled(mCurActivityDetail.wished == 0);
        }

    }

    private void setEnrollState() {
        if(isSign()){
            TextView enrollStatusTxt = mEnrollStatusText;
            boolean enroll = false;
            // The checks run in order, so a closed activity shows the ended label even if is_sign
            // is 1. The label is enabled only for re-enrollment, a paid activity with places left,
            // or free sign-up.
            if(mCurActivityDetail.is_close == 1){
                enrollStatusTxt.setText(R.string.xs_has_ended);
            }else if(mCurActivityDetail.is_sign == 1){
                enrollStatusTxt.setText(R.string.xs_registration_success);
            }else if(mCurActivityDetail.is_sign == 2){
                enrollStatusTxt.setText(R.string.xs_under_review);
            }else if(mCurActivityDetail.is_sign == -2){
                enrollStatusTxt.setText(R.string.xs_registration_re);
                enroll = true;
            }else if(mCurActivityDetail.pay == 1){
                // A paid activity with no remaining limit shows the sold-out label and stays
                // disabled.
                if(mCurActivityDetail.limits > 0 ){
                    enrollStatusTxt.setText(ResourceUtils.getString(R.string.xs_sign_$s_yuan, mCurActivityDetail.price));
                    enroll = true;
                } else {   // 活动已售罄
                    enrollStatusTxt.setText("已售罄");
                }

            }else{
                enrollStatusTxt.setText(R.string.xs_activity_sign_up);
                enroll = true;
            }
            enrollStatusTxt.setEnabled(enroll);
        }
    }

    public boolean isSign(){
        return mCurActivityDetail != null ? mCurActivityDetail.enroll == 1 : false ;
    }

    /**
     * Matches the paid branch of setEnrollState: true only when pay is 1 and limits is above zero.
     */
    public boolean isPay() {
        return mCurActivityDetail != null && mCurActivityDetail.pay == 1 && mCurActivityDetail.limits > 0;
    }
}
