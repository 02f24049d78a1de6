/*
 * Lists birthday text quotes read from a bundled JSON asset. onCreate sets up the recycler view.
 * loadQuotes then parses the asset's "BirthdayQuote" array into the quotes list and installs a
 * BirthdayTextQuoteAdapter over it.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.BirthdayTextQuoteAdapter;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayQuotesActivity extends MyBaseActivity {

    private RecyclerView quotesRecyclerView;
    private BirthdayTextQuoteAdapter quoteAdapter;

    /**
     * Each loadQuotes call appends to this list without clearing it, so a second call would show
     * every quote twice.
     */
    ArrayList<String> quotes = new ArrayList<>();

    /**
     * Any failure reading or parsing the asset is printed and swallowed. If it fails, no adapter
     * is installed and the list stays blank, while quotes added before the failure remain in the
     * list.
     */
    public void loadQuotes() {
        try {
            String jloadedJSON = MyUtils.readFromAssets(this,
                    "birthdayquotes.json");
            JSONObject jsonObj = new JSONObject(jloadedJSON);
            JSONArray jsonArray = jsonObj.getJSONArray("BirthdayQuote");

            for (int i = 0; i < jsonArray.length(); i++) {
                quotes.add(jsonArray.getString(i));
            }
            quoteAdapter = new BirthdayTextQuoteAdapter(this, quotes);
            quotesRecyclerView.setAdapter(quoteAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthday_text_quotes);

        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_quote));

        MyUtils.trackEvent("BirthdayActivity", "QUOTE_OPEN");

        quotesRecyclerView = (RecyclerView) findViewById(R.id.rvBirthdayTextQuote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        quotesRecyclerView.setLayoutManager(linearLayoutManager);

        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        quotesRecyclerView.setItemAnimator(defaultItemAnimator);
        // quoteAdapter is still null at this point. The populated adapter is set by loadQuotes on
        // the next line.
        quotesRecyclerView.setAdapter(quoteAdapter);
        loadQuotes();
        MyUtils.emptyActivityHook(this);
    }
}
