/*
 * Plays a repeating ringtone and blinks the camera flash on a worker thread until the user taps
 * the screen or goes back, or the screen is destroyed. onCreate starts the sound and then
 * startFlash. The blink thread shares flashUtils with the activity and is stopped through a
 * volatile flag rather than by interruption.
 */
package com.gtdev5.call_clash.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_flash4.R;

public class TestFlashActivity extends AppCompatActivity implements View.OnClickListener,MediaPlayer.OnCompletionListener {
    CamaraFlashUtils flashUtils;
    private ConstraintLayout parentLayout;
    private MediaPlayer player;
    SafeStopThread flashThread;


    /**
     * flashUtils is created before the thread starts because run() uses it on every cycle; with
     * 100 cycles of 500 ms on and 500 ms off, the blinking lasts about 100 seconds.
     */
    private void startFlash(){
        flashUtils=new CamaraFlashUtils(this);
        flashThread = new SafeStopThread();
        flashThread.repeatCount=100;
        flashThread.offDelay=500;
        flashThread.onDelay=500;
        flashThread.start();
    }

    public class SafeStopThread extends Thread {
        private volatile boolean stopped = false;
        int repeatCount;
        int onDelay;
        int offDelay;

        public void requestStop() {
            stopped = true;
        }

        @Override
        public void run() {
            // The stop flag is read only at the top of each cycle, so after requestStop a cycle
            // already under way still finishes, leaving the flash off, up to about one second
            // later.
            for (int i = 0; i < repeatCount; i++) {
                if(stopped){
                    break;
                }
                //打开闪光灯
                flashUtils.turnOnFlash();
                try {
                    Thread.sleep(onDelay);// 打开时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                //关闭闪光灯
                flashUtils.turnOffFlash();
                try {
                    Thread.sleep(offDelay); //关闭时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_flash);
        parentLayout=findViewById(R.id.cy_parent);
        parentLayout.setOnClickListener(this);
        //播放语音
        player = MediaPlayer.create(this, R.raw.iphone);
        // Restarting the player in onCompletion makes the sound repeat until onDestroy stops and
        // releases it.
        player.setOnCompletionListener(this);
        if (!player.isPlaying()){
            player.start();
            player.setVolume(0.8f,0.8f);
        }
        startFlash();
    }

    @Override
    public void onBackPressed() {
        // The caller receives result code 110; it is set before super.onBackPressed finishes.
        setResult(110);
        super.onBackPressed();
        if(flashThread!=null){
            flashThread.requestStop();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(flashThread!=null){
            flashThread.requestStop();
        }
        if(player!=null){
            player.stop();
            player.release();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cy_parent){
            if(flashThread!=null){
                flashThread.requestStop();
            }
            onBackPressed();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
