/*
 * Shows the payable amount and a two-way payment channel choice at the foot of a list, or hides
 * itself when the amount is zero. The amount is fixed at construction, and initWidgets wires up
 * all click handling only when that amount is non-zero. The two channel rows share one listener
 * that calls setChannel, which updates the channel field and keeps the two checkboxes mutually
 * exclusive. The pay button only notifies the registered OnPayListener, which can read the chosen
 * channel through getCHANNEL.
 */
package com.torvefen.xiaodaow.ui.fragment.dynamic.offineact;

import android.view.View;

import com.fenvavex.xiaodaowang.ping.PingConstant;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.adapter.viewholders.ViewHolder;
import com.torvefen.xiaodaow.ui.fragment.UIHelper;
import com.torvefen.xiaodaow.ui.widget.MaterialToast;

public class OfficePayFootViewHolder extends ViewHolder {
    /**
     * Starts as WeChat and is set back to WeChat by initWidgets, so getCHANNEL returns WeChat
     * until the user taps the other row, even while the footer is hidden.
     */
    private PingConstant.CHANNEL channel = PingConstant.CHANNEL.CHANNEL_WECHAT;
    private OnPayListener mOnPayListener;
    /**
     * An amount of exactly zero hides the whole footer and leaves every click handler unset.
     */
    private float mMoney;

    public OfficePayFootViewHolder(float money) {
        this.mMoney = money;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.tatter_officepay_foot;
    }

    @Override
    public void initWidgets() {
        // Uses an exact float comparison, so any non-zero amount, including a negative one, takes
        // the visible branch.
        if (mMoney == 0) {
            getConvertView().setVisibility(View.GONE);
        } else {
            getConvertView().setVisibility(View.VISIBLE);
            // Float-to-string concatenation always shows a decimal part, so 12.5f becomes "￥12.5"
            // and 10f becomes "￥10.0".
            mViewFinder.setText(R.id.xi_pay_number, "￥" + mMoney);
            mViewFinder.setOnClickListener(R.id.xi_pay_sel_wh, OnClickSelChannel());
            mViewFinder.setOnClickListener(R.id.xi_pay_sel_al, OnClickSelChannel());
            // Resets the selection so both checkboxes match the channel field each time the
            // widgets are initialised.
            setChannel(PingConstant.CHANNEL.CHANNEL_WECHAT);
            mViewFinder.setOnClickListener(R.id.xi_pay_btn, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it may be registered before or after
                    // initWidgets, and a tap with no listener does nothing.
                    if (mOnPayListener != null) {
                        mOnPayListener.OnStartPay();
                    }
                }
            });

            mViewFinder.setOnClickListener(R.id.xi_pay_about, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MaterialToast.makeText(getContext(),"不知道协议url").show();
                    UIHelper.openBrowser(getContext(),"http://www.app.example/mobile/member/level");
                }
            });
        }
    }

    @Override
    public void bindItemData(Object object) {
    }

    private View.OnClickListener OnClickSelChannel() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the tapped view's id because both rows share this one listener
                // instance; any other id is ignored.
                if (view.getId() == R.id.xi_pay_sel_wh) {
                    setChannel(PingConstant.CHANNEL.CHANNEL_WECHAT);

                } else if (view.getId() == R.id.xi_pay_sel_al) {
                    setChannel(PingConstant.CHANNEL.CHANNEL_ALIPAY);

                }

            }
        };
    }

    /**
     * Each branch stores the channel and sets the two checkboxes to opposite states; any other
     * value, including null, leaves both the field and the checkboxes unchanged.
     */
    private void setChannel(PingConstant.CHANNEL cl) {
        if (cl == PingConstant.CHANNEL.CHANNEL_WECHAT) {
            channel = PingConstant.CHANNEL.CHANNEL_WECHAT;
            mViewFinder.setCheckBox(R.id.xi_pay_wh_check, true);
            mViewFinder.setCheckBox(R.id.xi_pay_al_check, false);
        }
        else if (cl == PingConstant.CHANNEL.CHANNEL_ALIPAY) {
            channel = PingConstant.CHANNEL.CHANNEL_ALIPAY;
            mViewFinder.setCheckBox(R.id.xi_pay_al_check, true);
            mViewFinder.setCheckBox(R.id.xi_pay_wh_check, false);
        }
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        mOnPayListener = onPayListener;
    }

    public PingConstant.CHANNEL getCHANNEL() {
        return channel;
    }

    public interface OnPayListener {
        void OnStartPay();
    }
}
