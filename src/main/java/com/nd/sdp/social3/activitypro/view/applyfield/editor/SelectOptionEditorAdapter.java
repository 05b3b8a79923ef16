/*
 * Backs the option list of select-field editors. Each option pairs a random UUID id with its text,
 * and each row's EditText and delete button are tagged with that id, so the text watcher and
 * delete click find the option by id rather than by a position that shifts after removals. Edits
 * flow from the EditText into Option.value, getOptionValue reads them back in list order, and
 * every bound EditText is also collected for the host editor.
 */
package com.nd.sdp.social3.activitypro.view.applyfield.editor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectOptionEditorAdapter extends RecyclerView.Adapter<SelectOptionEditorAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Row data in display order; replaced wholesale by setOptions and changed by add, remove and
     * the text watchers.
     */
    private List<Option> options;
    private int mFocusPosition = 0;
    /**
     * EditTexts of bound rows, kept without duplicates; a row's entry is dropped when its delete
     * button is clicked.
     */
    private List<EditText> mEditList = new ArrayList<>();

    /**
     * Seeds defaultSize blank options, e.g. 2 gives two empty rows showing hints numbered 1 and 2.
     */
    public SelectOptionEditorAdapter(Context context, int defaultSize) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        options = new ArrayList<>(defaultSize);
        for(int i = 0; i < defaultSize; i++) {
            options.add(new Option(UUID.randomUUID().toString(), ""));
        }
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * A null list is ignored and the current options stay. Otherwise every value gets a fresh id,
     * so old row tags no longer match, and notifyDataSetChanged rebinds all rows with the new ids.
     */
    public void setOptions(List<String> optionValueList) {
        if(optionValueList != null) {
            List<Option> list = new ArrayList<>(optionValueList.size());
            int i = 0;
            for(String value : optionValueList) {
                Option option = new Option(UUID.randomUUID().toString(), value);
                list.add(option);
                i++;
            }
            this.options = list;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list of option texts in display order; blank options appear as empty strings.
     */
    public List<String> getOptionValue() {
        List<String> list = new ArrayList<>();
        for(Option option : options) {
            list.add(option.value);
        }
        return list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.act_apply_field_editor_item_select_option, parent, false);
        return new ViewHolder(view);
    }

    private class OptionTextWatcher implements TextWatcher {
        private EditText editText;

        public OptionTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Looks up the option by the id currently tagged on the EditText, so a recycled view
         * writes into whichever option it is bound to now; if no option matches, the text is
         * dropped.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if(s == null || s.toString() == null) {
                return;
            }
            String id = (String) editText.getTag();
            Option option = findOption(id);
            if(option != null) {
                option.value = s.toString();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final int index = position + 1;

        if(!mEditList.contains(holder.optionLabel)) {
            mEditList.add(holder.optionLabel);
        }
        final Option option = options.get(position);
        holder.optionLabel.setTag(option.id);
        // Hints are 1-based (position 0 formats the label with 1); an empty value also clears text
        // a recycled row may still show.
        if(StringUtil.isEmpty(option.value)) {
            holder.optionLabel.setHint(mContext.getString(R.string.act_apply_form_option_label, index));
            holder.optionLabel.setText("");
        } else {
            holder.optionLabel.setText(option.value);
        }
        // replace the watcher left on this view by a previous binding
        Object object = holder.optionLabel.getTag(R.id.act_publish_menu_save);
        if(object != null) {
            holder.optionLabel.removeTextChangedListener((OptionTextWatcher) object);
        }
        // Storing the watcher in a view tag lets the next binding remove it, so each EditText
        // keeps one watcher and one edit updates one option.
        OptionTextWatcher textWatcher = new OptionTextWatcher(holder.optionLabel);
        holder.optionLabel.setTag(R.id.act_publish_menu_save, textWatcher);
        holder.optionLabel.addTextChangedListener(textWatcher);
        if(mFocusPosition == position) {
            holder.optionLabel.requestFocus();
        }

        // The delete button carries both the option id and the row's EditText so the shared
        // listener can find the option and update mEditList without relying on a position.
        holder.delete.setTag(option.id);
        holder.delete.setTag(R.id.act_apply_field_tag, holder.optionLabel);
        holder.delete.setOnClickListener(mOnDeleteClickListener);
    }
    private View.OnClickListener mOnDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String id = (String) view.getTag();
            Object ob = view.getTag(R.id.act_apply_field_tag);
            if(ob instanceof EditText) {
                EditText editText = (EditText) ob;
                // Focus is dropped before the row is removed so it does not stay on a view leaving
                // the list.
                if(editText.hasFocus()) {
                    editText.clearFocus();
                }
                if(mEditList.contains(editText)) {
                    mEditList.remove(editText);
                }
            }
            // findPosition gives -1 when the id is no longer present, which remove treats as out
            // of range and ignores.
            int position = findPosition(id);
            remove(position);
        }
    };
    @Override
    public int getItemCount() {
        return options.size();
    }

    public List<EditText> getEditList() {
        return mEditList;
    }

    /**
     * Appends a blank option with a new id at the end and notifies only that insertion.
     */
    public void add() {
        options.add(new Option(UUID.randomUUID().toString(), ""));
        int position = options.size() - 1;
        this.notifyItemInserted(position);
    }

    public void remove(int position) {
        if(position < 0 || position >= options.size()) {
            return;
        }
        options.remove(position);
        this.notifyItemRemoved(position);
    }

    private Option findOption(String id) {
        Option result = null ;
        for(Option option : options) {
            if(option.id.equals(id)) {
                return option;
            }
        }
        return result;
    }

    private int findPosition(String id) {
        int position = -1;
        int ii = 0;
        for(Option option : options) {
            if(option.id.equals(id)) {
                position = ii;
                break;
            }
            ii++;
        }
        return position;
    }

    /**
     * id is a random UUID string used only to match rows to options; value is the user's text and
     * may be empty.
     */
    public class Option {
        public Option(String id, String value) {
            this.id = id;
            this.value = value;
        }
        public String id;
        public String value;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView delete;
        EditText optionLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.action_delete);
            optionLabel = itemView.findViewById(R.id.option_label);
        }
    }
}
