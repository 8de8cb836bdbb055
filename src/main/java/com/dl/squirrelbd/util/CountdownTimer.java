/*
 * Counts a number of seconds down on a java.util.Timer thread and shows the time left in a
 * TextView as the label, a colon and DateUtil's formatted distance. Each tick posts a message to a
 * Handler, so the view is only touched on the thread that created this object. When the count
 * reaches zero the timer is cancelled and the listener, if one is set, receives the type.
 */
package com.dl.squirrelbd.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dl.squirrelbd.ui.views.Callback;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    Callback<Integer> listener;
    private Timer timer;

    TextView textView;
    private int expectedTag = -1;
    long remainingTime;
	private String label;
	private int type;
    /**
     * Runs 1s after start and every second after that: remainingTime 3 shows 2, 1 and 0 on the
     * first three ticks, and the fourth tick sends the finish message.
     */
    TimerTask tickTask = new TimerTask() {
        @Override
        public void run() {
            if (remainingTime < 1) {
                timer.cancel();
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
                return;
            } else {
                remainingTime -= 1;
            }
            String remainingTimeString = DateUtil.getDistanceTime(remainingTime);

            Message message = new Message();
            message.what = 1;
            message.obj = remainingTimeString;
            handler.sendMessage(message);

        }
    };
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String payRemain = (String) msg.obj;
                    // The text is updated only while expectedTag is -1 or the view's tag still
                    // equals it; a null view or a different tag cancels the timer instead.
                    if (expectedTag == -1 || ((textView == null || (Integer) textView.getTag() == expectedTag))) {
                        if (textView != null) {
                            textView.setText(label + ":" + payRemain);
                        } else {
                            timer.cancel();
                            System.out.print("timer取消了");
                        }
                    } else {
                        timer.cancel();

                        System.out.print("timer停止了" + expectedTag);
                    }
                    break;
                case 2:
                    if (listener != null){
                        listener.accept(type);
                    }

                    break;

            }
        }
    };

    public CountdownTimer(TextView textView,long remainingTime, int type){
        this.textView = textView;
        this.remainingTime = remainingTime;
        this.type = type;
        if (type == 0){
            label = "距开始";
        } else if(type == 1){
            label = "距结束";
        }
    }

    /**
     * The one tickTask can be scheduled only once, so calling start a second time on the same
     * instance throws IllegalStateException.
     */
    public void start(){
        timer = new Timer();
        timer.schedule(tickTask, 1000, 1000);
    }

    public void setListener(Callback<Integer> listener){
        this.listener = listener;
    }

    public void stop(){
        if ( timer!= null){
            timer.cancel();
        }
    }
}
