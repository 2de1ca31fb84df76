/*
 * Request naming one word by its boxed Long id, which is null until set.
 */
package com.zensatra.wallpaper.bean.request;

public class WordIdRqbean {

    private Long wordId;


    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }
}
