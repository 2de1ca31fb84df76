/*
 * Model for one vocabulary word in an album: its English text, explanation, phonetic symbol, audio
 * URL, add time and ids, plus two flags. One flag marks whether the word was already added and the
 * other marks whether the user collected it. The ids are boxed Long values, so they can be null
 * where no id was given.
 */
package com.zensatra.wallpaper.bean.model;

public class WordBean {

    /**
     * Kept as text and never parsed as a time in this class.
     */
    private String addTime;

    private Long albumId;

    private String audioUrl;

    private String enWord;

    private String explanation;

    private String phoneticSymbol;

    private Long wordId;

    //是否已添加过了
    private boolean isAdd;

    //用户是否已经收藏过了
    private boolean collect;

    public String getAddTime() {
        return addTime;
    }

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

    public Long getWordId() {
        return wordId;
    }

    /**
     * The field is named isAdd but its accessors are isAdd() and setAdd(), so JavaBeans-style
     * tools see the property as add rather than isAdd.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public boolean isCollect() {
        return collect;
    }


    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }


    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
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
