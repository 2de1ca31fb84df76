/*
 * Request payload for adding a word to an album: the album id, English word, explanation, phonetic
 * symbol and audio URL. It carries the content fields of WordBean without the word id, add time or
 * flags, and each setter stores its argument unchanged.
 */
package com.zensatra.wallpaper.bean.request;

public class AddWordRqbean {

    /**
     * Boxed Long, so it is null until set rather than 0.
     */
    private Long albumId;

    private String audioUrl;

    private String enWord;

    private String explanation;

    private String phoneticSymbol;

    public Long getAlbumId() {
        return albumId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getEnWord() {
        return enWord;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }


    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setEnWord(String enWord) {
        this.enWord = enWord;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }


}
