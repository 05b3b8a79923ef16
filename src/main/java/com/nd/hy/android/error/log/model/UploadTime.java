package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;

/**
 * When the saved errors were last reported (one row).
 */
public class UploadTime extends Model {

    public long lastUploadTime;
}
