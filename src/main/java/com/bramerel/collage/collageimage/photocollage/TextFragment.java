/*
 * Takes typed text from the editor's text page and, on Done, either rewrites the TextView being
 * edited or adds a new black text view to the middle of the shared sticker container. It then
 * clears the editing state, hides the keyboard and asks MyCollageMainActivity to close the page.
 * State is shared through WorkSpace statics: editingText must be set before this page opens to
 * edit an existing text, and after Done it is always null again.
 */
package com.bramerel.collage.collageimage.photocollage;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyCollageMainActivity;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

/**
 * Text entry of the editors. Done puts the text on the workspace overlay (or into the text being
 * edited, WorkSpace.editingText); the collage editor then closes this page.
 */
public class TextFragment extends Fragment {
    private EditText editText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        editText = rootView.findViewById(R.id.editTextText);
        // Editing an existing text starts from its current words; a new text starts empty.
        if (WorkSpace.editingText != null) {
            editText.setText(WorkSpace.editingText.getText());
        }
        return rootView;
    }

    public void onTextDone(View v) {
        // Without a view the text is empty. Empty or all-space input adds or changes nothing, but
        // the page still closes.
        String text = editText == null ? "" : editText.getText().toString().trim();
        WorkSpace.prepare();
        if (text.length() > 0) {
            if (WorkSpace.editingText != null) {
                WorkSpace.editingText.setText(text);
            } else if (WorkSpace.stickerContainer != null) {
                final TextView textView = new TextView(getActivity());
                textView.setText(text);
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The params are RelativeLayout ones, so the new text sits centred in the sticker
                // container.
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                textView.setLayoutParams(params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap reopens this page for that text only while no other page is open,
                        // so a second tap cannot stack pages. The view was built with the activity
                        // as its context, so the check passes in the collage editor.
                        if (view.getContext() instanceof MyCollageMainActivity && WorkSpace.currentFragment == null) {
                            WorkSpace.editingText = textView;
                            ((MyCollageMainActivity) view.getContext()).openTextFragment();
                        }
                    }
                });
                WorkSpace.stickerContainer.addView(textView);
            }
        }
        // Cleared on every path, so the next opening starts a new text rather than editing this
        // one.
        WorkSpace.editingText = null;
        if (getActivity() != null) {
            KeyboardUtils.hideSoftInput(getActivity());
        }
        if (getActivity() instanceof MyCollageMainActivity) {
            ((MyCollageMainActivity) getActivity()).closeFragment();
        }
    }

    /**
     * Same as onTextDone.
     */
    public void commitText(View v) {
        onTextDone(v);
    }

    /**
     * Same as onTextDone.
     */
    public void applyText(View v) {
        onTextDone(v);
    }
}
