/*
 * Dialog fragment that lets the user rename a catalog. The host activity must implement CallBack,
 * and the caller supplies the catalog with setCatalog and, optionally, the sibling catalogs and a
 * source key used for duplicate-name checks. onCreateDialog fills the field with the current name,
 * and the confirm button passes the trimmed new name to the activity unless it collides with an
 * existing one. The catalog id and name survive recreation through the saved state.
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 修改目录名称
 */
public class RenameCatalogDialog extends DialogFragment {

    private static final String TAG = RenameCatalogDialog.class.getSimpleName();

    private CallBack mCallBack;
    private EditText mEtTitle;

    private final static int MAX_LENGTH = 40;
    private LinearLayout mLlRenameCatalog;
    private Catalog mCatalog;
    private String mSource = "";
    /**
     * Names of these catalogs count as taken; setCatalogList appends, so calling it more than once
     * adds to the list rather than replacing it.
     */
    private List<Catalog> mCatalogList = new ArrayList<>();

    public interface CallBack {
        void renameCatalog(Catalog parentCatalog, String name);
    }

    public static RenameCatalogDialog newInstance() {
        RenameCatalogDialog createFolderDialog = new RenameCatalogDialog();
        return createFolderDialog;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public void setCatalogList(List<Catalog> datas) {
        mCatalogList.addAll(datas);
    }

    /**
     * Returns true when the name equals the default catalog name configured for mSource, or the
     * name of any catalog in mCatalogList. The default name is checked only if a source is set and
     * a config exists for it, and the comparison is exact and case-sensitive.
     */
    private boolean isExistCatalogName(String name) {
        if (!TextUtils.isEmpty(mSource)) {
            if (DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(mSource) != null) {
                DicCellLayoutConfig dicCellLayoutConfig = DictionaryHelper.INSTANCE().getDicCellLayoutConfigFromMap(mSource);
                if (TextUtils.equals(dicCellLayoutConfig.getDefaultCatalogName(), name)) {
                    return true;
                }
            }
        }

        for (Catalog catalog : mCatalogList) {
            if (TextUtils.equals(catalog.getName(), name)) {
                return true;
            }
        }
        return false;
    }



    /**
     * Throws IllegalArgumentException if the host activity doesn't implement CallBack, since the
     * confirm button calls it without a null check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CallBack) {
            mCallBack = (CallBack) activity;
        } else {
            throw new IllegalArgumentException("must implements CallBack interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog gets no setCatalog call: it takes the catalog back from its saved state.
        if (mCatalog == null && savedInstanceState != null) {
            mCatalog = new Catalog();
            mCatalog.setCatalogId(savedInstanceState.getString("catalog_id"));
            mCatalog.setName(savedInstanceState.getString("catalog_name"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("catalog_id", mCatalog.getCatalogId());
        outState.putString("catalog_name", mCatalog.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.collections_DialogActivity);
        dialog.setContentView(R.layout.collections_dict_dialog_rename_catalog);
        mLlRenameCatalog = (LinearLayout) dialog.findViewById(R.id.ll_rename_catalog);
        mEtTitle = (EditText) dialog.findViewById(R.id.et_title);
        final TextView tvCreate = (TextView) dialog.findViewById(R.id.tv_create);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        // setCatalog must be called before the dialog is first shown, otherwise mCatalog is null here
        // and in the text watcher; a recreated dialog has it back from onCreate.
        mEtTitle.setText(mCatalog.getName());
        // The text watcher is attached further down, after setText, so it doesn't run for the
        // prefilled name; this line sets the button's starting state from the text being
        // non-blank.
        tvCreate.setEnabled(mEtTitle.getText().toString().trim().length() > 0);

        // Selecting everything and then placing the caret leaves the caret after the last
        // character; with setSelectAllOnFocus, a later focus gain selects the whole name.
        mEtTitle.setSelection(0, mEtTitle.getText().length());
        mEtTitle.setSelection(mEtTitle.getText().length());
        mEtTitle.setSelectAllOnFocus(true);
        mEtTitle.setFocusable(true);
        mEtTitle.requestFocus();
        CommonUtils.showSoftInput(getActivity(), mEtTitle);

        // throttleFirst drops further taps within 500 ms of one that went through, so a double tap
        // produces one rename request.
        RxView.clicks(tvCreate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        CommonUtils.hideSoftInput(getActivity(), mEtTitle);

                        final String catalogName = mEtTitle.getText().toString().trim();
                        // This handler doesn't dismiss the dialog in either branch; a duplicate
                        // name only shows a toast.
                        if (isExistCatalogName(catalogName)) {
                            ToastUtils.show(R.string.collections_dict_catalog_same_name);
                        } else {
                            mCallBack.renameCatalog(mCatalog, mEtTitle.getText().toString().trim());
                        }
                    }
                }
        );

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.hideSoftInput(getActivity(), mEtTitle);
                dialog.dismiss();
            }
        });
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The unchanged check uses the untrimmed text, while the emptiness check uses the
                // trimmed text. Typing back the original name disables the button and shows an
                // error, and a name of only spaces disables it without an error.
                boolean nameNotChange = mCatalog.getName().equals(s.toString());
                tvCreate.setEnabled(!nameNotChange && (s.toString().trim().length() > 0));
                String errorMessage = "";
                if (nameNotChange) {
                    errorMessage = getString(R.string.collections_dict_name_does_not_change);
                }
                if (!TextUtils.isEmpty(errorMessage)) {
                    mEtTitle.setError(errorMessage);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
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
        if (mEtTitle != null) mEtTitle.clearFocus();
        if (mLlRenameCatalog != null) mLlRenameCatalog.requestFocus();
        if (getActivity().getWindow().getCurrentFocus() != null)
            CommonUtils.hideSoftInput(getActivity(), getActivity().getWindow().getCurrentFocus());
        super.onStop();
    }

    public void setCatalog(Catalog parentCatalog) {
        mCatalog = parentCatalog;
    }
}
