/*
 * Stand-in for the file explorer module's picker page (com.nd.android.sdp.module_file_explorer.LocalFileExplorerActivity,
 * absent from the sources): lists the folders and files of the device's storage; a folder opens, a file is picked and
 * handed back under "paths".
 */
package com.nd.android.sdp.module_file_explorer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalFileExplorerActivity extends Activity {

    public static final String RESULT_PATHS = "paths";

    private ListView mListView;
    private final List<File> mFiles = new ArrayList<>();
    private File mDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        setContentView(mListView);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            File file = mFiles.get(position);
            if (file.isDirectory()) {
                show(file);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, paths));
                finish();
            }
        });
        show(Environment.getExternalStorageDirectory());
    }

    @Override
    public void onBackPressed() {
        File parent = mDirectory == null ? null : mDirectory.getParentFile();
        if (parent != null && !mDirectory.equals(Environment.getExternalStorageDirectory())) {
            show(parent);
        } else {
            super.onBackPressed();
        }
    }

    private void show(File directory) {
        mDirectory = directory;
        setTitle(directory.getName());
        mFiles.clear();
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files);
            mFiles.addAll(Arrays.asList(files));
        }
        List<String> names = new ArrayList<>(mFiles.size());
        for (File file : mFiles) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
