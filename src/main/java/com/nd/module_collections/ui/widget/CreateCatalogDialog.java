/*
 * A dialog fragment for naming a new catalog, whose host activity must implement CallBack, which
 * onAttach checks. The caller may first supply existing catalogs and a source key for the
 * duplicate-name check. onCreateDialog builds the dialog and keeps the create button enabled only
 * while the trimmed title is non-empty. A throttled create click shows a same-name toast or passes
 * the trimmed title to the activity. onStop moves focus off the field and hides the soft keyboard.
 */
package com.nd.module_collections.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.extend.dictionary.DicCellLayoutConfig;
import com.nd.module_collections.sdk.extend.dictionary.DictionaryHelper;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 新建目录
 */

public class CreateCatalogDialog extends DialogFragment {

    private LinearLayout mLlCreateCatalog;

    public interface CallBack {
        void createNewCatalog(String title);
    }

    private final static String TAG = CreateCatalogDialog.class.getSimpleName();
    private EditText mEtTitle;

    private CallBack mCallBack;
    private String mSource = "";
    private List<Catalog> mCatalogList = new ArrayList<>();

    public static CreateCatalogDialog newInstance() {

        CreateCatalogDialog createFolderDialog = new CreateCatalogDialog();
        return createFolderDialog;
    }

    public void setSource(String source) {
        mSource = source;
    }

    /**
     * Appends rather than replaces, so calling it twice keeps entries from both lists; repeated
     * names do not change the check.
     */
    public void setCatalogList(List<Catalog> ls) {
        mCatalogList.addAll(ls);
    }

    /**
     * A name is taken if it equals the default catalog name configured for mSource, checked only
     * when a source is set and has a config, or the name of any supplied catalog. The comparison
     * is exact and case-sensitive: with catalogs A and B, "B" returns true and "b" false.
     */
    private boolean isExistCatalogName(String str) {

        if (!TextUtils.isEmpty(mSource)) {
            if (DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(mSource) != null) {
                DicCellLayoutConfig config = DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(mSource);
                if (TextUtils.equals(config.getDefaultCatalogName(), str)) {
                    return true;
                }
            }
        }

        for (Catalog catalog : this.mCatalogList) {
            if (TextUtils.equals(catalog.getName(), str)) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails early when the host does not implement CallBack, because the create click calls
        // mCallBack without a null check.
        if (!(activity instanceof CallBack)) {
            throw new IllegalArgumentException("must implements CallBack interface");
        }
        mCallBack = (CallBack) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //noinspection ConstantConditions
        final Dialog dialog = new Dialog(getActivity(), R.style.collections_DialogActivity);
        dialog.setContentView(R.layout.collections_dict_dialog_create_catalog);

        mLlCreateCatalog = (LinearLayout) dialog.findViewById(R.id.ll_create_catalog);

        mEtTitle = (EditText) dialog.findViewById(R.id.et_title);
        final TextView tvCreate = (TextView) dialog.findViewById(R.id.tv_create);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        // The field starts empty, so the button starts disabled; the TextWatcher below keeps it in
        // step afterwards.
        tvCreate.setEnabled(!(mEtTitle.getText().toString().trim().length() <= 0));

        mEtTitle.setFocusable(true);
        mEtTitle.requestFocus();
        CommonUtils.showSoftInput(getActivity(), mEtTitle);

        // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
        // calls createNewCatalog once. This handler does not dismiss the dialog after a successful
        // create.
        RxView.clicks(tvCreate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                CommonUtils.hideSoftInput(getActivity(), mEtTitle);
                // The trimmed text is checked, so "  A " counts as a duplicate of an existing "A".
                if (isExistCatalogName(mEtTitle.getText().toString().trim())) {
                    ToastUtils.show(R.string.collections_dict_catalog_same_name);
                } else {
                    mCallBack.createNewCatalog(mEtTitle.getText().toString().trim());
                }
            }
        });

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input keeps the button disabled: "   " trims to length 0.
                tvCreate.setEnabled(s.toString().trim().length() <= 0 ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftInput(getActivity(), mEtTitle);
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStop() {
        // Focus moves from the edit field to the container before the keyboard is hidden for
        // whatever view then holds focus in the activity window, so the keyboard does not outlive
        // the dialog.
        if (mEtTitle != null) {
            mEtTitle.clearFocus();
        }
        if (mLlCreateCatalog != null) {
            mLlCreateCatalog.requestFocus();
        }
        if (getActivity().getWindow().getCurrentFocus() != null) {
            CommonUtils.hideSoftInput(getActivity(), getActivity().getWindow().getCurrentFocus());
        }
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
