package com.solvotor.shortvideo.greathit;

import java.util.List;

/**
 * One song question: the audio to play, the answer choices and which one is right.
 */
public class VideoBean {

    private final String audio;
    private final List<String> options;
    /**
     * The index in options of the right choice. It is not checked, so a value out of range makes
     * every choice wrong.
     */
    private final int answer;
    /**
     * False at first; only setPlay changes it.
     */
    private boolean play;

    public VideoBean(String audio, List<String> options, int answer) {
        this.audio = audio;
        this.options = options;
        this.answer = answer;
    }

    public String getAudio() {
        return audio;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
