/*
 * Wraps a live-stream player and its render view in a layout, and starts playback once the view is
 * attached and both a stream URL and a play type are set. Attaching creates the player; detaching
 * or host destroy releases it through clear, and a later attach rebuilds it. mVideoPlay records
 * whether startPlay succeeded and gates resuming after a host pause.
 */
package com.jh.jmcatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.Callback;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class RNTXPlayerView extends RelativeLayout implements ITXLivePlayListener {
    private String TAG = "RNTXPlayerView";
    private Context _context;
    private TXCloudVideoView txCloudVideoView;
    private TXLivePlayer txLivePlayer;
    private String _stream;
    private String _playType;
    // 视频是否正在播放
    private boolean mVideoPlay = false;
    // 视频是否已经暂停
    private boolean mVideoPause = false;
    /**
     * loaded is true only between attach and clear; startPlayRtmp refuses to start while it is
     * false, so props set before attach wait for initTXPlayer.
     */
    private boolean loaded = false;
    public RNTXPlayerView(Context context) {
        super(context);
        Log.e(TAG,"RNTXPlayerView");
        _context = context;
        LayoutInflater.from(context).inflate(R.layout.txplayer,this);
        txCloudVideoView = findViewById(R.id.txvv_play_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.e(TAG,"onAttachedToWindow");
        loaded = true;
        // clear() released the render view when the view was detached; a reattached view needs a new one.
        if (txCloudVideoView == null) {
            LayoutInflater.from(_context).inflate(R.layout.txplayer,this);
            txCloudVideoView = findViewById(R.id.txvv_play_view);
        }
        initTXPlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.e(TAG,"onDetachedFromWindow");
        clear();
        super.onDetachedFromWindow();
    }

    /**
     * Each new stream restarts playback; before attach, or without a play type, this yields false
     * and nothing plays.
     */
    public void setStream(String stream){
        this._stream = stream;
        mVideoPlay = startPlayRtmp();
    }

    public void setPlayType(String playType){
        this._playType = playType;
    }

    public void setRenderRotation(String rotation){
        if (txLivePlayer != null) {
            // rotation must be a decimal integer string, since parseInt throws otherwise.
            txLivePlayer.setRenderRotation(Integer.parseInt(rotation));
        }
    }

    public void snapshot(final Callback callback){
        if (txLivePlayer == null) {
            return;
        }
        // The snapshot arrives asynchronously; Base64Img turns the bitmap into a string that is
        // passed to the callback. With no player, the callback is never invoked.
        txLivePlayer.snapshot(new TXLivePlayer.ITXSnapshotListener() {
            @Override
            public void onSnapshot(Bitmap bmp) {
                String b64 = Base64Img.GetImageStr(bmp);
                callback.invoke(b64);
            }
        });
    }

    private void initTXPlayer(){
        Log.e(TAG,"initTXPlayer");
        // The null check keeps one player per attach cycle; clear resets it to null so the next
        // attach builds a new one.
        if (txLivePlayer == null) {
            txLivePlayer = new TXLivePlayer(_context);
            txLivePlayer.setPlayerView(txCloudVideoView);
            txLivePlayer.setRenderRotation(1);
            mVideoPlay = startPlayRtmp();
        }
    }

    private void clear(){
        stopPlayRtmp();

        if (txLivePlayer != null) {
            txLivePlayer.stopPlay(true);
            txLivePlayer = null;
        }
        if (txCloudVideoView != null){
            txCloudVideoView.onDestroy();
            txCloudVideoView = null;
        }
        loaded = false;
        // Emptying the layout lets a later attach inflate it again without a second copy of the
        // render view.
        detachAllViewsFromParent();
    }

    private boolean startPlayRtmp() {
        boolean success = false;
        Log.e(TAG,"play");
        if (!loaded){
            Log.e(TAG,"not loaded");
            return success;
        }
        if (txLivePlayer != null && _stream != null && _playType != null) {
            // Any play type other than RTMP leaves type 0, and the current stream is stopped
            // before the new URL starts.
            int playTP = 0;
            if (_playType.equals("RTMP")) {
                Log.e(TAG,"RTMP");
                playTP = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            }
            stopPlayRtmp();
            txLivePlayer.setPlayListener(this);
            int result = txLivePlayer.startPlay(_stream, playTP);
            // startPlay returns 0 on success; any other code leaves success false.
            if (result == 0) {
                success = true;
            }
        }else {
            Log.e(TAG,"null");
        }
        return success;
    }

    private void stopPlayRtmp() {
        // Acts only while playing, and clears the listener first so the stopped stream sends no
        // more events.
        if (txLivePlayer != null && txLivePlayer.isPlaying()){
            Log.e(TAG,"stop");
            txLivePlayer.setPlayListener(null);
            txLivePlayer.stopPlay(true);
            mVideoPlay = false;
            mVideoPause = false;
        }
    }

    public void onHostResume() {
        // activity 可见状态下，恢复播放
        if (mVideoPlay && !mVideoPause) {
            if ( txCloudVideoView != null ) {
                txCloudVideoView.onResume();
            }
            if ( txLivePlayer != null ) {
                txLivePlayer.resume();
            }
        }
    }

    public void onHostPause() {
        // activity 不可见状态下，暂停播放
        if ( txCloudVideoView != null ) {
            txCloudVideoView.onPause();
        }
        if ( txLivePlayer != null ) {
            txLivePlayer.pause();
        }
    }

    public void onHostDestroy() {
        clear();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        switch (event){
            // Network loss and stream end both reset the flags, so a later host resume does not
            // restart the player.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                stopPlayRtmp();
                mVideoPlay = false;
                mVideoPause = false;
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
