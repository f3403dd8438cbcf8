/*
 * Shows the user's joined activities in swipeable rows whose picture, title, organizer, claim
 * state and status come from each SelfActItem. The constructor params supply a removal listener,
 * the hosting SelfActFragment and a ticket listener, and every row shares them. Tapping the claim
 * button on an unclaimed row flies a bitmap copy of the picture to the fragment's title-bar right
 * action and tells the ticket listener. When the flight's animator set ends, the copy is removed
 * and the fragment shows its unread mark. Rows not yet started can be swiped open to cancel
 * joining, which goes to the removal listener.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.animator.SimpleAnimationListener;
import com.torvefen.xiaodaow.callback.OnListRemoveViewListener;
import com.torvefen.xiaodaow.dao.domain.SelfActData;
import com.torvefen.xiaodaow.ui.fragment.SelfActFragment;
import com.torvefen.xiaodaow.view.swipelayout.SwipeLayout;

import java.util.List;

public class SelfActAdapter extends BaseSwipeListAdapter<SelfActData.SelfActItem> {

    OnListRemoveViewListener removeListener;
    /**
     * Supplies the title bar whose right action is the flight target, and gets showTicketUnread
     * when the flight ends.
     */
    SelfActFragment fragment;
    /**
     * Told after a claim click, once the flight animation has been started.
     */
    private onReceiveTicketListener ticketListener ;
    /**
     * The three collaborators come from param[0], param[1] and param[2] in that order; a missing
     * entry throws ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException.
     */
    public SelfActAdapter(Context context, List<SelfActData.SelfActItem> mDatas, int itemLayoutId, Object... param) {
        super(context, mDatas, itemLayoutId, param);
        this.removeListener = (OnListRemoveViewListener) param[0];
        this.fragment = (SelfActFragment) param[1];
        this.ticketListener = (onReceiveTicketListener) param[2];
    }

    @Override
    public int getSwipeLayoutResId(int position) {
        return R.id.xi_self_act_item_swipe_layout;
    }

    @Override
    public void fillValues(final ViewHolder holder, SelfActData.SelfActItem item) {
        // Captured once as final so both click handlers report the position this row was bound
        // for.
        final int position = getCurrentPosition();
        final SwipeLayout swipeLayout = holder.getView(R.id.xi_self_act_item_swipe_layout);
        LinearLayout cancelJoinLayout = holder.getView(R.id.xi_self_act_item_cancel_join);
        holder.getView(R.id.xi_self_act_pic_group, 0.45F, 16, 9);

        holder.display(R.id.xi_self_act_pic, item.pic);
        holder.setText(R.id.xi_self_act_title, item.title);
        holder.setText(R.id.xi_self_act_organizer_name, context.getString(R.string.search_organizer_text)+item.organizer_name);

        //如果没有领取门票
        if (item.is_receive != 1) {
            holder.setVisibility(R.id.xi_self_act_pic_mask, View.VISIBLE);
            holder.setVisibility(R.id.xi_self_act_pic_receive_ticket, View.VISIBLE);
            holder.setVisibility(R.id.xi_self_act_receive_ticket_success, View.GONE);
            // The listener gets the picture to copy, the chapter and success views to pass on, and
            // this row's position.
            holder.setOnClickListener(R.id.xi_self_act_pic_receive_ticket, new ReceiveTicketOnClickListener(
                    holder.getView(R.id.xi_self_act_pic), //photo view
                    holder.getView(R.id.xi_self_act_chapter), //chapter view
                    position, //position
                    holder.getView(R.id.xi_self_act_receive_ticket_success)) //chapter success
            );
        } else {

            holder.setVisibility(R.id.xi_self_act_pic_mask, View.GONE);
            holder.setVisibility(R.id.xi_self_act_pic_receive_ticket, View.GONE);
            holder.setVisibility(R.id.xi_self_act_receive_ticket_success, View.VISIBLE);
        }
        // Case order does not affect matching: 2 is ongoing, 3 is ended, and any other value, such
        // as 1, falls into default as not started. Only default makes the row swipeable and binds
        // the cancel-join button.
        switch (item.status) {
            case 2:
                //进行中
                swipeLayout.setScrollable(false);
                holder.setText(R.id.xi_self_act_status, context.getResources().getString(R.string.home_on_going_act_text));
                holder.setImageResource(R.id.xi_self_act_status_icon, R.drawable.on_going_icon);
                break;
            default:
                //未开始
                swipeLayout.setScrollable(true);
                holder.setText(R.id.xi_self_act_status, context.getResources().getString(R.string.home_not_at_act_text));
                holder.setImageResource(R.id.xi_self_act_status_icon, R.drawable.no_action_icon);
                //退出报名
                cancelJoinLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        swipeLayout.close();
                        // Closes the swipe menu first, then asks the listener to remove this row's
                        // convert view.
                        removeListener.onRemoveView(holder.getConvertView(), v, position);
                    }
                });
                break;
            case 3:
                // Ended rows always show the mask and hide the claim button, overriding the ticket
                // branch above; the success view keeps whatever that branch set.
                holder.setVisibility(R.id.xi_self_act_pic_mask, View.VISIBLE);
                holder.setVisibility(R.id.xi_self_act_pic_receive_ticket, View.GONE);
                //已结束
                swipeLayout.setScrollable(false);
                holder.setText(R.id.xi_self_act_status, context.getResources().getString(R.string.home_ended_act_text));
                holder.setImageResource(R.id.xi_self_act_status_icon, R.drawable.closed_icon);
                break;
        }

    }


    /**
     * Implemented by the object in param[2]; after a claim click it receives the chapter and
     * success views and the row position.
     */
    public interface onReceiveTicketListener{
        public void onTicketReceived(View chapterView,View successView,int position);
    }

    /**
     * Per-row click handler that holds the views needed to fly a copy of the picture to the title
     * bar and report the claim.
     */
    public class ReceiveTicketOnClickListener implements View.OnClickListener{

        private View sourceView;
        private View chapterView;
        private int position ;
        private View successView;


        public ReceiveTicketOnClickListener(View sourceView, View chapterView,int position,View successView){
            this.sourceView = sourceView;
            this.chapterView = chapterView;
            this.position = position;
            this.successView = successView;
        }

        @Override
        public void onClick(View v) {

            System.out.println("点击了。。。"+sourceView.toString());
            // The animation is only started here and runs asynchronously, so the listener is
            // notified while the copy is still moving.
            animateToTarget();
            ticketListener.onTicketReceived(chapterView,successView,position);
        }




        /**
         * Draws sourceView into a bitmap and shows it in an ImageView on the window's decor view
         * at the source's screen position. It then translates and shrinks the copy toward the
         * title bar's right action and removes it when the set ends.
         */
        public void animateToTarget(){
            //起始地址
            int[] fromLocation = new int[2];
            sourceView.getLocationOnScreen(fromLocation);
            //目标地址
            int[] targetLocation = new int[2];
            fragment.getTitleBar().getActionRight().getLocationOnScreen(targetLocation);

            System.out.println("fromLocation："+"【"+fromLocation[0]+"，"+fromLocation[1]+"】-----targetLocation:【"+targetLocation[0]+","+targetLocation[1]+"]");


            final ImageView moveView = new ImageView(context);
            // RGB_565 has no alpha, so transparent parts of the source lose their transparency in
            // the copy; createBitmap throws if the source is unmeasured and its width or height is
            // zero.
            Bitmap bitmap = Bitmap.createBitmap(sourceView.getMeasuredWidth(), sourceView.getMeasuredHeight(), Bitmap.Config.RGB_565);
            Canvas cb = new Canvas(bitmap);
            sourceView.draw(cb);
            moveView.setImageBitmap(bitmap);

            final ViewGroup decorView = (ViewGroup)getActivity().getWindow().getDecorView();
            decorView.addView(moveView);

            //设置起始地址
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(sourceView.getMeasuredWidth(),sourceView.getMeasuredHeight());
            // Only the left and top margins place the copy; the right and bottom values are the
            // source's far edges on screen.
            layoutParams.setMargins(fromLocation[0],fromLocation[1],fromLocation[0]+layoutParams.width,fromLocation[1]+layoutParams.height);
            moveView.setLayoutParams(new FrameLayout.LayoutParams(layoutParams));


            AnimatorSet set = new AnimatorSet();
            // animX runs outside the set with its own 650 ms duration and 200 ms delay. Example:
            // source x 40, target x 600 and action width 48 give 600 - 40 - 48 = 512 px.
            ObjectAnimator animX =  ObjectAnimator.ofFloat(moveView, "translationX", targetLocation[0]-fromLocation[0]-fragment.getTitleBar().getActionRight().getMeasuredWidth());
            animX.setDuration(650L);

            animX.setInterpolator(new AccelerateDecelerateInterpolator());
            animX.setStartDelay(200L);



            // Ends half the action's height above the action's top. Example: source y 300, target
            // y 50 and height 48 give 50 - 300 - 24 = -274; the halving uses integer division.
            ObjectAnimator animY =  ObjectAnimator.ofFloat(moveView, "translationY", targetLocation[1]-fromLocation[1]-fragment.getTitleBar().getActionRight().getMeasuredHeight()/2);
            set.play(animY);

            // Scales to the action-to-source size ratio plus 0.08, e.g. 48 / 600 + 0.08 = 0.16.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(moveView, "scaleX", (float) fragment.getTitleBar().getActionRight().getMeasuredWidth() / sourceView.getMeasuredWidth() + 0.08f);
            set.play(scaleX);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(moveView, "scaleY", (float) fragment.getTitleBar().getActionRight().getMeasuredHeight() / sourceView.getMeasuredHeight() + 0.08f);
            set.play(scaleY);



            set.setInterpolator(new AccelerateDecelerateInterpolator());
            // Sets 800 ms on the Y and scale animators in the set, overriding their own durations;
            // animX keeps 200 + 650 ms, so it ends 50 ms after the set.
            set.setDuration(800L);

            set.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The copy is removed only while it is still attached; showTicketUnread runs
                    // either way.
                    if(decorView != null && moveView != null && moveView.getParent() != null){
                        decorView.removeView(moveView);
                    }
                    fragment.showTicketUnread();
                }
            });
            animX.start();
            set.start();
        }


    }
}
