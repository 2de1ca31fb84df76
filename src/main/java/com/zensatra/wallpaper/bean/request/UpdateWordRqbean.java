/*
 * Request to edit an existing word: wordId picks the word, and the other four fields carry its new
 * audio URL, English text, explanation and phonetic symbol. Unlike AddWordRqbean, it has no album
 * id.
 */
package com.zensatra.wallpaper.bean.request;

public class UpdateWordRqbean {

    private String audioUrl;

    private String enWord;

    private String explanation;

    private  String phoneticSymbol;

    /**
     * Boxed Long, so an unset id is null rather than 0.
     */
    private Long wordId;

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

    public Long getWordId() {
        return wordId;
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

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

}
