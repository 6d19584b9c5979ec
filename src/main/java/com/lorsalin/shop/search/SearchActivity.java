/*
 * A search screen with two states chosen by mode. Modes 0 and 1 show the history list and hot
 * words; mode 2 shows the goods results. Both states share one ListView, whose adapter
 * refreshViews swaps. The task and listener classes in this package read and write the
 * package-private fields directly. LoadHistoryTask and HotWordsTask fill historyWords and
 * hotWords, SearchGoodsTask refills goods and moves the keyword to the front of the history, and
 * each calls refreshViews when it finishes.
 */
package com.lorsalin.shop.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.TrackedActivity;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;
import com.lorsalin.shop.category.GoodsAdapter;
import com.lorsalin.shop.category.GoodsClickCallback;
import com.ui.activity.CartActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends TrackedActivity implements View.OnClickListener, GoodsClickCallback {
    EditText searchEdit;
    HotWordHorizontalView hotWordHorizontal;
    HotWordVerticalView hotWordVertical;
    View searchButton;

    private View backButton;
    private TipsView tipsView;
    private View cartContainer;
    private ImageView cartButton;
    private View clearIcon;
    private View hotWordHorizontalContainer;
    private View hotWordVerticalContainer;
    private View historyHeader;
    private View clearHistoryButton;
    private View resultHeader;
    private TextView resultMessage;
    private View addAllToCartButton;
    private ListView contentList;
    private View emptyView;

    private LoadHistoryTask loadHistoryTask;
    private HotWordsTask hotWordsTask;
    private SearchGoodsTask searchTask;

    /**
     * Tasks may reassign this field to a subList, so other code must always read the field rather
     * than keep a reference to the list.
     */
    List<String> historyWords = new ArrayList<String>();
    List<String> hotWords = new ArrayList<String>();
    List<LuckyGoods> goods = new ArrayList<LuckyGoods>();
    HistoryAdapter historyAdapter;
    GoodsAdapter goodsAdapter;

    // 2 while search results are shown; 0 and 1 show history and hot words
    int mode;
    /**
     * One listener instance is shared by both hot-word views. It exists before onCreate, so it is
     * ready when initViews hands it to the views.
     */
    private View.OnClickListener itemClickListener = new HotWordClickListener(this);

    private void initViews() {
        historyAdapter = new HistoryAdapter(this);
        goodsAdapter = new GoodsAdapter(this, this);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(this);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        cartButton = (ImageView) findViewById(R.id.cart_button);
        cartButton.setOnClickListener(this);
        cartButton.setColorFilter(getResources().getColor(R.color.text_red_color));
        tipsView = (TipsView) findViewById(R.id.tips_view);
        tipsView.setTipsType(TipsType.DIGEST);
        tipsView.setTipsKey("cart");
        cartContainer = findViewById(R.id.cart_container);
        searchButton = findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);

        clearIcon = findViewById(R.id.clear_icon);
        clearIcon.setOnClickListener(this);

        hotWordHorizontalContainer = findViewById(R.id.hot_word_horizontal_container);
        hotWordHorizontal = (HotWordHorizontalView) findViewById(R.id.hotword_horizonal);
        hotWordHorizontal.setHotWordClickListener(itemClickListener);

        hotWordVerticalContainer = findViewById(R.id.hot_word_vertical_container);
        hotWordVertical = (HotWordVerticalView) findViewById(R.id.hotword_vertical);
        hotWordVertical.setHotWordClickListener(itemClickListener);

        historyHeader = findViewById(R.id.history_header);
        clearHistoryButton = findViewById(R.id.search_clear_history);
        clearHistoryButton.setOnClickListener(this);

        resultHeader = findViewById(R.id.search_result_header);
        addAllToCartButton = findViewById(R.id.search_all_add_cart);
        addAllToCartButton.setOnClickListener(this);

        resultMessage = (TextView) findViewById(R.id.search_result_messaeg);
        contentList = (ListView) findViewById(R.id.content_list);
        contentList.setOnItemClickListener(new SearchItemClickListener(this));
        emptyView = findViewById(R.id.empty_view);
        contentList.setEmptyView(emptyView);

        // The final refreshViews runs while the lists are still empty and mode is 0, so the
        // hot-word grid shows until the history arrives.
        loadHistory();
        loadHotWords();
        refreshViews();
    }

    /**
     * Cancelling with cancel(true) means the old task's onPostExecute does not run, so a late
     * response cannot append to goods. The new task's onPreExecute clears goods during execute.
     */
    final void search(String keyword) {
        cancelSearch();
        searchTask = new SearchGoodsTask(this, keyword);
        searchTask.execute();
    }


    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    /**
     * Browse modes pick the hot-word layout from historyWords: with no history the wrapped grid
     * shows, otherwise the single strip above the list. Results mode picks the message from the
     * keyword length. Example: "shoes" has 5 characters and uses search_tips_1 with the keyword
     * and count; a keyword of 7 or more characters uses search_tips_2 with the count only. The
     * first refresh after a search sees an empty goods list, and SearchGoodsTask refreshes again
     * with the results.
     */
    final void refreshViews() {
        if (mode == 0 || mode == 1) {
            resultHeader.setVisibility(View.GONE);

            if (historyWords.isEmpty()) {
                historyHeader.setVisibility(View.GONE);
                hotWordVerticalContainer.setVisibility(View.VISIBLE);
                hotWordHorizontalContainer.setVisibility(View.GONE);
            } else {
                historyHeader.setVisibility(View.VISIBLE);
                hotWordVerticalContainer.setVisibility(View.GONE);
                hotWordHorizontalContainer.setVisibility(View.VISIBLE);
            }

            searchButton.setVisibility(View.VISIBLE);
            cartContainer.setVisibility(View.GONE);
            contentList.setAdapter(historyAdapter);
        } else {
            if (goods.size() > 0) {
                resultHeader.setVisibility(View.VISIBLE);
                cartContainer.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
            } else {
                resultHeader.setVisibility(View.GONE);
                cartContainer.setVisibility(View.GONE);
                searchButton.setVisibility(View.VISIBLE);
            }

            historyHeader.setVisibility(View.GONE);
            hotWordVerticalContainer.setVisibility(View.GONE);
            hotWordHorizontalContainer.setVisibility(View.GONE);
            contentList.setAdapter(goodsAdapter);
            String keyword = searchEdit.getText().toString();

            if (TextUtils.isEmpty(keyword) || keyword.length() > 6) {
                String format = getString(R.string.search_tips_2);
                resultMessage.setText(String.format(format, goods.size()));
            } else {
                String format = getString(R.string.search_tips_1);
                resultMessage.setText(String.format(format, keyword, goods.size()));
            }
            hideKeyboard();
        }

        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }

    /**
     * All three tracked tasks are cancelled so none of their UI callbacks touch views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelHotWords();
        cancelSearch();
        cancelLoadHistory();
    }

    private void cancelSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
    }

    private void loadHotWords() {
        cancelHotWords();
        hotWordsTask = new HotWordsTask(this);
        hotWordsTask.execute();
    }

    private void cancelHotWords() {
        if (hotWordsTask != null) {
            hotWordsTask.cancel(true);
        }
    }

    private void loadHistory() {
        cancelLoadHistory();
        loadHistoryTask = new LoadHistoryTask(this);
        loadHistoryTask.execute();
    }

    private void cancelLoadHistory() {
        if (loadHistoryTask != null) {
            loadHistoryTask.cancel(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            String keyword = searchEdit.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                search(keyword);
                // mode is set after search() but before refreshViews, which reads it to pick the
                // results layout. An empty keyword does nothing.
                mode = 2;
                refreshViews();
            }
        } else if (v == cartButton) {
            startActivity(new Intent(this, CartActivity.class));
        } else if (v == clearIcon) {
            searchEdit.setText("");
        } else if (v == clearHistoryButton) {
            // The in-memory list is cleared and the screen refreshed at once, while the database
            // rows are deleted in the background.
            historyWords.clear();
            refreshViews();
            new ClearHistoryTask().execute();
        } else if (v == addAllToCartButton) {

        }
    }

    @Override
    public void onItemClicked(View v, LuckyGoods item) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initViews, because initViews looks up every view by
        // id.
        setContentView(R.layout.activity_search);
        initViews();
    }
}
