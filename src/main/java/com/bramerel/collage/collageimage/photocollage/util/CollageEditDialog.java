/*
 * Wraps a DialogPlus popup with edit, change, delete and cancel actions for one collage item.
 * Callers store the item's index with setPosition, register a Listenner, then call show. Each of
 * the four buttons dismisses the popup and reports that stored index to the matching listener
 * method. The index is not cleared after a click, so it keeps its last value until setPosition is
 * called again.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bramerel.collage.collageimage.photocollage.R;

public class CollageEditDialog
{
    private DialogPlus dialog;
    /**
     * Index reported to each listener callback; only setPosition and resetPosition change it.
     */
    private int position;
    /**
     * While this is null, taps on the four buttons neither dismiss the popup nor report anything.
     */
    private Listenner listener;

    private TextView editButton;
    private TextView changeButton;
    private TextView deleteButton;
    private TextView cancelButton;

    public CollageEditDialog(Context context)
    {
        // The content comes from dialog_collage_editor, so the four ids looked up below must exist
        // in that layout, or the setOnClickListener calls throw.
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_collage_editor))
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.bg_overlay_trans)
                .setGravity(Gravity.CENTER)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setContentWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargin(16, 16, 16, 16)
                .create();

        editButton = (TextView) dialog.findViewById(R.id.textViewDialogEdit);
        changeButton = (TextView) dialog.findViewById(R.id.textViewDialogChange);
        cancelButton = (TextView) dialog.findViewById(R.id.textViewDialogCancel);
        deleteButton = (TextView) dialog.findViewById(R.id.textViewDialogDelete);

        resetPosition();

        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismiss runs before the callback, so the popup is already closed when the
                // listener acts; the other three buttons use the same order.
                if (listener != null)
                {
                    dismiss();
                    listener.onEdit(getPosition());
                }
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    dismiss();
                    listener.onChange(getPosition());
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    dismiss();
                    listener.onDelete(getPosition());
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    dismiss();
                    listener.onCancel(getPosition());
                }
            }
        });
    }

    /**
     * Starts the index at 0, so a tap before any setPosition call reports item 0.
     */
    private void resetPosition()
    {
        position = 0;
    }

    public int getPosition()
    {
        return position;
    }

    public void show()
    {
        dialog.show();
    }

    public void setPosition(int id)
    {
        // Overwrites the index the next button tap will report; for example, setPosition(2)
        // followed by a delete tap calls onDelete(2).
        this.position = id;
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    public void setListener(Listenner listener)
    {
        this.listener = listener;
    }

    public interface Listenner
    {
        void onDelete(int position);

        void onChange(int position);

        void onEdit(int position);

        void onCancel(int position);
    }
}
