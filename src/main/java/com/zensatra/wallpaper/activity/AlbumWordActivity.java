package com.zensatra.wallpaper.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zensatra.wallpaper.R;
import com.zensatra.wallpaper.bean.model.WordBean;
import com.zensatra.wallpaper.bean.response.AddWordRspData;
import com.zensatra.wallpaper.bean.response.AlbumWordListRspData;
import com.zensatra.wallpaper.bean.response.RequestData;
import com.zensatra.wallpaper.network.RequestApi;
import com.zensatra.wallpaper.utils.ActivityNavigator;
import com.zensatra.wallpaper.utils.IntentKeys;
import com.zensatra.wallpaper.utils.PreferenceStore;
import com.zensatra.wallpaper.utils.ToastUtil;

/**
 * An album's words. Its owner adds, edits, deletes and imports words; another user collects them.
 */
public class AlbumWordActivity extends BaseActivity implements View.OnClickListener {

    private Long albumId;
    private boolean mine;
    private WordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_word);
        albumId = getIntent().getLongExtra(IntentKeys.ALBUM_ID, 0);
        mine = PreferenceStore.isLoggedIn() && PreferenceStore.getUserName() != null
                && PreferenceStore.getUserName().equals(getIntent().getStringExtra(IntentKeys.ALBUM_USER_ID));

        findViewById(R.id.album_word_owner_layout).setVisibility(mine ? View.VISIBLE : View.GONE);
        findViewById(R.id.album_word_add).setOnClickListener(this);
        findViewById(R.id.album_word_import).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.album_word_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WordAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                WordBean word = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item_word_edit:
                        showWordDialog(word);
                        break;
                    case R.id.item_word_delete:
                        confirmDelete(word);
                        break;
                    case R.id.item_word_collect:
                        toggleCollect(word);
                        break;
                    default:
                        break;
                }
            }
        });
        loadWords();
    }

    /**
     * Words imported on the import screen show when the user comes back.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadWords();
    }

    private void loadWords() {
        RequestApi.getAlbumWords(this, albumId, new RequestApi.AlbumWordsCallback() {
            @Override
            public void onSuccess(AlbumWordListRspData data) {
                if ("1".equals(data.getBody().getCode())) {
                    adapter.setNewData(data.getBody().getAlbumWords());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_word_add:
                showWordDialog(null);
                break;
            case R.id.album_word_import:
                ActivityNavigator.openImportWords(this, albumId);
                break;
            default:
                break;
        }
    }

    /**
     * Input for a new word (word null) or for a word of the list.
     */
    private void showWordDialog(final WordBean word) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(word == null ? R.string.album_word_add : R.string.album_word_edit)
                .customView(R.layout.dialog_album_word, true)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        View view = dialog.getCustomView();
                        String enWord = ((EditText) view.findViewById(R.id.dialog_word_en)).getText().toString().trim();
                        String phonetic = ((EditText) view.findViewById(R.id.dialog_word_phonetic)).getText().toString().trim();
                        String explanation = ((EditText) view.findViewById(R.id.dialog_word_explanation)).getText().toString().trim();
                        if (TextUtils.isEmpty(enWord)) {
                            ToastUtil.showToast(getString(R.string.album_word_empty));
                        } else if (word == null) {
                            addWord(enWord, phonetic, explanation);
                        } else {
                            updateWord(word, enWord, phonetic, explanation);
                        }
                    }
                })
                .build();
        if (word != null) {
            View view = dialog.getCustomView();
            ((EditText) view.findViewById(R.id.dialog_word_en)).setText(word.getEnWord());
            ((EditText) view.findViewById(R.id.dialog_word_phonetic)).setText(word.getPhoneticSymbol());
            ((EditText) view.findViewById(R.id.dialog_word_explanation)).setText(word.getExplanation());
        }
        dialog.show();
    }

    private void addWord(String enWord, String phonetic, String explanation) {
        RequestApi.addWord(this, albumId, enWord, phonetic, explanation, "", new RequestApi.AddWordCallback() {
            @Override
            public void onSuccess(AddWordRspData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode()) && data.getBody().getAlbumWord() != null) {
                    adapter.addData(data.getBody().getAlbumWord());
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    private void updateWord(final WordBean word, final String enWord, final String phonetic, final String explanation) {
        RequestApi.updateWord(this, word.getWordId(), enWord, phonetic, explanation, word.getAudioUrl(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    word.setEnWord(enWord);
                    word.setPhoneticSymbol(phonetic);
                    word.setExplanation(explanation);
                    adapter.notifyItemChanged(adapter.getData().indexOf(word));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    private void confirmDelete(final WordBean word) {
        new MaterialDialog.Builder(this)
                .content(R.string.album_word_delete_confirm)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteWord(word);
                    }
                })
                .show();
    }

    private void deleteWord(final WordBean word) {
        RequestApi.deleteWord(this, word.getWordId(), new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    adapter.remove(adapter.getData().indexOf(word));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        });
    }

    /**
     * Collects the word, or uncollects it when it is collected already.
     */
    private void toggleCollect(final WordBean word) {
        if (!PreferenceStore.isLoggedIn()) {
            ActivityNavigator.openLogin(this);
            return;
        }
        final boolean collect = !word.isCollect();
        RequestApi.RequestDataCallback callback = new RequestApi.RequestDataCallback() {
            @Override
            public void onSuccess(RequestData data) {
                ToastUtil.showToast(data.getBody().getMessage());
                if ("1".equals(data.getBody().getCode())) {
                    word.setCollect(collect);
                    adapter.notifyItemChanged(adapter.getData().indexOf(word));
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
            }
        };
        if (collect) {
            RequestApi.collectWord(this, word.getWordId(), callback);
        } else {
            RequestApi.unCollectWord(this, word.getWordId(), callback);
        }
    }

    private class WordAdapter extends BaseQuickAdapter<WordBean, BaseViewHolder> {

        public WordAdapter() {
            super(R.layout.item_album_word, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, WordBean word) {
            helper.setText(R.id.item_word_en, word.getEnWord());
            helper.setText(R.id.item_word_phonetic, word.getPhoneticSymbol());
            helper.setText(R.id.item_word_explanation, word.getExplanation());
            helper.setGone(R.id.item_word_edit, mine);
            helper.setGone(R.id.item_word_delete, mine);
            helper.setGone(R.id.item_word_collect, !mine);
            helper.setImageResource(R.id.item_word_collect, word.isCollect() ? R.drawable.ic_favorite_red_28dp : R.drawable.ic_favorite_black_28dp);
            helper.addOnClickListener(R.id.item_word_edit);
            helper.addOnClickListener(R.id.item_word_delete);
            helper.addOnClickListener(R.id.item_word_collect);
        }
    }
}
