// Stand-in for the Tencent TRTC SDK's audio effect manager: the ringtone player (nothing is played here).
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
    public Integer playingMusicId;

    public static class AudioMusicParam {
        public int id;
        public String path;
        public int loopCount;
        public boolean publish;
        public boolean isShortFile;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        playingMusicId = param.id;
        return true;
    }

    public void stopPlayMusic(int id) { playingMusicId = null; }
    public void setMusicPublishVolume(int id, int volume) { }
    public void setMusicPlayoutVolume(int id, int volume) { }
}
