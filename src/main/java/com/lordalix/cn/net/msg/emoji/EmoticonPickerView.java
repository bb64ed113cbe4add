/*
 * Turns each code point of EMOJI into a string, adds a delete cell at the end, and shows them all
 * in a seven-column grid of centred text cells. The same items list feeds both the adapter and the
 * click handler, so a tapped position maps straight to its text. That text goes to the one
 * listener set by setEmojiSelectListener.
 */
package com.lordalix.cn.net.msg.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel under the chat input: a grid of Unicode emoji and a delete key ("/DEL").
 */
public class EmoticonPickerView extends GridView {

    public static final String DELETE = "/DEL";
    private static final String DELETE_LABEL = "\u232B";
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D,
            0x1F620, 0x1F621, 0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F4AA,
            0x2764, 0x1F339, 0x1F389, 0x1F381};

    private EmojiSelectListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        List<String> items = new ArrayList<>();
        for (int codePoint : EMOJI) {
            items.add(new String(Character.toChars(codePoint)));
        }
        // The delete cell comes last; with 34 emoji it sits at position 34, making 35 cells, or
        // five full rows of seven.
        items.add(DELETE_LABEL);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                return view;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                String item = items.get(position);
                // The delete cell's label is swapped for DELETE, so listeners get "/DEL" and never
                // the label itself; taps made before a listener is set do nothing.
                listener.onEmojiSelected(DELETE_LABEL.equals(item) ? DELETE : item);
            }
        });
    }

    public void setEmojiSelectListener(EmojiSelectListener listener) {
        this.listener = listener;
    }
}
