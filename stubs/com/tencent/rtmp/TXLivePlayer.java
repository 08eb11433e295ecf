// Stand-in for Tencent's LiteAV player (a renderer that no registry here serves). It decodes
// nothing: it keeps the player's state (url, type, rotation, playing, paused), and a snapshot is a
// Bitmap of the player view as it is drawn.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    private TXCloudVideoView view;
    public String url;
    public int type = -1;
    public int rotation;
    public boolean playing;
    public boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderRotation(int rotation) {
        this.rotation = rotation;
    }

    /** With no decoder here no event comes, so the listener is not kept. */
    public void setPlayListener(ITXLivePlayListener listener) {
    }

    /** 0 when playing starts; -1 when the url is not of the type (an RTMP stream needs rtmp://). */
    public int startPlay(String url, int type) {
        if (type == PLAY_TYPE_LIVE_RTMP && !url.startsWith("rtmp://")) {
            return -1;
        }
        this.url = url;
        this.type = type;
        playing = true;
        paused = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        return 0;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void snapshot(ITXSnapshotListener snapshotListener) {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        snapshotListener.onSnapshot(bmp);
    }
}
