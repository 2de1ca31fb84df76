/*
 * Lists the user's collected words page by page and lets each one be copied into the album given
 * by ALBUM_ID. Load-more increments the shared page counter before each request. Page 1 replaces
 * the list, later pages are appended, and an empty or missing page ends paging. A successful add
 * marks the word in memory and redraws its row, so its button shows the added label and later taps
 * on it are ignored.
 */
package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.WordBean;
import com.zensatra.wallpaper.bean.response.AddWordRspData;
import com.zensatra.wallpaper.bean.response.AlbumWordListRspData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.ToastUtil;
import com.zensatra.wallpaper.widget.CustomLoadMoreView;

import java.util.List;

/**
 * My collected words, page by page; adding one copies it into the album.
 */
public class ImportWordsActivity extends BaseActivity {

    /**
     * This is 0 when ALBUM_ID is absent, and addWord still sends that value.
     */
    private Long albumId;
    private WordAdapter adapter;
    /**
     * Starts at 1; the load-more listener increments it before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_words);
        albumId = getIntent().getLongExtra(IntentKeys.ALBUM_ID, 0);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.import_words_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadWords(page);
            }
        }, recyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                WordBean word = adapter.getItem(position);
                // The only child view registered for clicks is the add button, and words already
                // added are skipped.
                if (!word.isAdd()) {
                    addWord(word);
                }
            }
        });
        loadWords(page);
    }

    private void loadWords(final int page) {
        RequestApi.getCollectedWords(this, page, new RequestApi.AlbumWordsCallback() {
            @Override
            public void onSuccess(AlbumWordListRspData data) {
                // A code other than "1" is treated like a transport failure, and the adapter shows
                // its load-more failure state.
                if (!"1".equals(data.getBody().getCode())) {
                    adapter.loadMoreFail();
                    return;
                }
                List<WordBean> words = data.getBody().getAlbumWords();
                // The first page replaces the list with whatever came back; later pages are
                // appended only when the list is non-null.
                if (page == 1) {
                    adapter.setNewData(words);
                } else if (words != null) {
                    adapter.addData(words);
                }
                // An empty or null page stops paging. For example, if page 3 returns 0 words,
                // loadMoreEnd is called and no page 4 is requested.
                if (words == null || words.isEmpty()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                adapter.loadMoreFail();
            }
        });
    }

    private void addWord(final WordBean word) {
        // The word's fields are sent by value, so the album receives a copy built from the English
        // word, phonetic symbol, explanation and audio URL.
        RequestApi.addWord(this, albumId, word.getEnWord(), word.getPhoneticSymbol(), word.getExplanation(), word.getAudioUrl(), new RequestApi.AddWordCallback() {
            @Override
            public void onSuccess(AddWordRspData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    // The flag changes only on this in-memory object; indexOf finds its row
                    // through equals, and the redraw switches the button label.
                    word.setAdd(true);
                    adapter.notifyItemChanged(adapter.getData().indexOf(word));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    private class WordAdapter extends BaseQuickAdapter<WordBean, BaseViewHolder> {

        public WordAdapter() {
            // The adapter starts with no data until the first page arrives.
            super(R.layout.item_import_word, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, WordBean word) {
            helper.setText(R.id.item_word_en, word.getEnWord());
            helper.setText(R.id.item_word_explanation, word.getExplanation());
            helper.setText(R.id.item_word_add, getString(word.isAdd() ? R.string.album_word_added : R.string.album_word_add));
            // The add button is registered as a child click target, and its taps reach
            // onItemChildClick with the row position.
            helper.addOnClickListener(R.id.item_word_add);
        }
    }
}
