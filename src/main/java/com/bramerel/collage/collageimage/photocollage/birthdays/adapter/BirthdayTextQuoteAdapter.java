/*
 * Lists quote strings as cards in a RecyclerView. Tapping the text copies the quote to the
 * clipboard, and the share button opens a share chooser. At bind time each quote is stored as the
 * tag of both its views, and the click listeners read it back from the tag. A recycled holder
 * therefore always acts on the quote it currently shows, not the one it was created for. The
 * adapter keeps the list it was given and reads it on every count and bind.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.List;

public class BirthdayTextQuoteAdapter extends RecyclerView.Adapter<BirthdayTextQuoteAdapter.MyViewHolder> {
    /**
     * Used for the clipboard service, string resources, toasts and for starting the share chooser.
     */
    private Context context;
    private List<String> quotes;

    public BirthdayTextQuoteAdapter(Context context, List<String> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_quote_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String quote = quotes.get(position);
        holder.quoteText.setText(quote);
        // The tag carries the quote to the click listener. That listener is created per bind and
        // reads the view, not the position.
        holder.quoteText.setTag(quote);

        holder.shareButton.setTag(quote);

        holder.quoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the app name, and the clip text is the quote taken from the
                // tapped view's tag.
                ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), (String) view.getTag());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Quote is copied to clipboard", Toast.LENGTH_SHORT).show();
                MyUtils.trackEvent("BirthdayActivity", "CLIPBOARD");
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQuote((String) view.getTag());
            }
        });
    }

    /**
     * Builds a plain-text ACTION_SEND intent, with the app name as subject and the quote as body.
     * It is wrapped in a chooser so the user picks the target app each time.
     */
    private void shareQuote(String q1) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, q1);
        context.startActivity(Intent.createChooser(i, "Share Birthday Quote..."));
        MyUtils.trackEvent("BirthdayActivity", "QUOTE_NUM_SHARE");
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView quoteText;
        public ImageButton shareButton;

        /**
         * Looks up the quote text and share button once per holder, so binding only updates their
         * contents.
         */
        public MyViewHolder(View view) {
            super(view);
            quoteText = (TextView) view.findViewById(R.id.tvQuote);
            shareButton = (ImageButton) view.findViewById(R.id.ivShare);
        }
    }
}
