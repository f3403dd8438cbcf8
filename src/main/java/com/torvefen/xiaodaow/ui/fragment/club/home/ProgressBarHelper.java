/*
 * Counts an experience value toward a target in steps of 3, posting itself on a Handler tied to
 * the thread that built the helper, which therefore needs a Looper, and reporting each step
 * through a callback. If the start value is above the target, it first counts up to 100, then
 * restarts from 0 toward the target. onStop removes the pending step and onResume posts it again.
 * AddExpThread is only posted as a Runnable and never started as a thread.
 */
package com.torvefen.xiaodaow.ui.fragment.club.home;

import android.os.Handler;

public class ProgressBarHelper {

    public interface OnProgressBarCallback{
        void onProgress(int exp);
    }


    private int mCurrentExp;
    private int mDelayedTime;
    private Handler handler = new Handler();
    private OnProgressBarCallback onProgressBarCallback;

    private AddExpThread mAddExpThread;

    public void onStart(int currentExp, int maxExp, int time, OnProgressBarCallback callback){
        // Equal values do nothing, not even a callback.
        if(currentExp != maxExp){
            this.mCurrentExp = currentExp;
            this.onProgressBarCallback = callback;
            // Any pending step of the previous run is removed before it is replaced.
            handler.removeCallbacks(mAddExpThread);
            if(currentExp<maxExp){
                // Integer math: time 1000, maxExp 100, currentExp 20 gives 1000*5/100 - 20 = 30 ms
                // between steps.
                mDelayedTime = time*5/maxExp - currentExp;
                mAddExpThread = new AddExpThread(maxExp, false);
            }else{
                // Example: time 1000 and currentExp 30 give 50 - 30 = 20 ms between steps.
                mDelayedTime = time*5/100 - currentExp;
                mAddExpThread = new AddExpThread(maxExp, true);
            }
            handler.removeCallbacks(mAddExpThread);
            handler.post(mAddExpThread);
        }
    }

    public void onResume(){
        handler.removeCallbacks(mAddExpThread);
        handler.post(mAddExpThread);
    }


    public void onStop(){
        handler.removeCallbacks(mAddExpThread);
    }



    public class AddExpThread extends Thread{

        int maxExp;
        int tempExp;
        boolean isUpdata;

        public AddExpThread(int maxExp,boolean isUpdata) {
            this.isUpdata = isUpdata;
            // In overflow mode the first leg ends at 100, and the real target waits in tempExp.
            if(isUpdata){
                this.maxExp = 100;
                this.tempExp = maxExp;
            }else{
                this.maxExp = maxExp;
            }

        }


        @Override
        public void run() {

            // Example: from 0 to 10 it reports 3, 6 and 9; then 12 passes 10, so 10 itself is
            // reported.
            mCurrentExp += 3;

            if(mCurrentExp>maxExp){

                handler.removeCallbacks(AddExpThread.this);

                if(onProgressBarCallback!=null){
                    onProgressBarCallback.onProgress(maxExp);
                }

                // The second leg counts from 0 to tempExp with the same delay.
                if(isUpdata){
                    isUpdata = false;
                    maxExp = tempExp;
                    mCurrentExp = 0;
                    handler.postDelayed(AddExpThread.this, mDelayedTime);
                }else{
                    // The run ends here and the stored reference is cleared.
                    interrupt();
                    mAddExpThread = null;

                }

            }else{
                if(onProgressBarCallback!=null)
                    onProgressBarCallback.onProgress(mCurrentExp);
                handler.postDelayed(this, mDelayedTime);
            }

        }
    }



}
