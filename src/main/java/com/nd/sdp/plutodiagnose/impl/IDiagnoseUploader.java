/*
 * Contract for sending a diagnosis text, checking progress, and cancelling.
 */
package com.nd.sdp.plutodiagnose.impl;

import android.content.Context;

public interface IDiagnoseUploader {
    void upload(Context context, String diagnosis);
    
    boolean isRunning();
    
    void destroy();
}
