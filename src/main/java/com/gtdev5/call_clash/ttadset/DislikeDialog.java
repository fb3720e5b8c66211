/*
 * Shows the filter words of an ad as a plain text list and reports the one tapped. The caller
 * builds the dialog with the word list, optionally sets a listener, then shows it. onCreate builds
 * the rows, and a tap dismisses the dialog before the listener receives the matching FilterWord.
 */
package com.gtdev5.call_clash.ttadset;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告“不感兴趣”原因列表，点击一项后关闭并回调
 */
public class DislikeDialog extends Dialog {
    private final List<FilterWord> words;
    private OnDislikeItemClickListener listener;

    public interface OnDislikeItemClickListener {
        void onItemClick(FilterWord word);
    }

    public DislikeDialog(Activity activity, List<FilterWord> words) {
        super(activity);
        this.words = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Names are added in the same order as words, so a row position indexes straight back into
        // the words list.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onItemClick(words.get(position));
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClickListener(OnDislikeItemClickListener listener) {
        this.listener = listener;
    }
}
