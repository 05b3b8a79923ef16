/*
 * Forwards avatar operations to the UCAvatar instance configured on UCManager, and adds a static
 * helper that writes byte data to a file. The deprecated environment-named getters all call the
 * same getAvatar or getRealAvatar, so the environment in their name has no effect.
 */
package com.nd.smartcan.accountclient.dao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCAvatar;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

public class UserAvatarDao implements UCAvatar {

    private static final String TAG = "UserAvatarDao";

    public UserAvatarDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final String setAvatar(long uid, byte[] file, String format) throws ResourceException, JSONException {
        try {
            // ResourceException and JSONException are rethrown as they are. Any other exception,
            // including runtime ones, is wrapped in a ResourceException with
            // CONNECTOR_ERROR_UNKNOWN and kept as its cause, so callers only ever deal with the
            // two declared types.
            return UCManager.getInstance().getConfiguration().getUcAvatar().setAvatar(uid, file, format);
        } catch (Exception e) {
            if (e instanceof ResourceException) {
                throw (ResourceException) e;
            } else if(e instanceof JSONException){
                throw (JSONException)e;
            } else {
                ResourceException exception = new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN);
                exception.initCause(e);
                throw exception;
            }
        }
    }

    @Override
    public String getAvatar(long uid, String format, int size) {
        // Every getAvatar*InEnv* variant below returns exactly this result for the same arguments.
        return UCManager.getInstance().getConfiguration().getUcAvatar().getAvatar(uid,  format,  size);
    }
    
    @Deprecated
    public String getAvatarInEnvProduct(long uid, String format, int size) {
        return getAvatar(uid,  format,  size);
    }

    @Deprecated
    public String getAvatarInEnvAws(long uid, String format, int size) {
        return getAvatar(uid,  format,  size);
    }

    @Deprecated
    public String getAvatarInEnvPartyHome(long uid, String format, int size) {
        return getAvatar(uid,  format,  size);
    }

    @Override
    public String getRealAvatar(long uid, String format) {
        // Every getRealAvatar*InEnv* variant below returns exactly this result for the same
        // arguments.
        return UCManager.getInstance().getConfiguration().getUcAvatar().getRealAvatar(uid, format);
    }
    
    @Deprecated
    public String getRealAvatarInEnvPreProduct(long uid, String format) {
        return getRealAvatar(uid,  format);
    }

    @Deprecated
    public String getRealAvatarInEnvProduct(long uid, String format) {
        return getRealAvatar(uid,  format);
    }

    @Deprecated
    public String getRealAvatarInEnvAws(long uid, String format) {
        return getRealAvatar(uid,  format);
    }

    @Deprecated
    public String getRealAvatarInEnvPartyHome(long uid, String format) {
        return getRealAvatar(uid,  format);
    }

    /**
     * 根据二进制数据创建文件
     */
    public static File getFileFromBytes(byte[] data, String avatarLocalPath) {
        // Write errors are logged and the result is null when the file could not be opened or
        // the data could not be fully written.
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            file = new File(avatarLocalPath);
            // An existing file at this path is truncated and replaced.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            // A null data array throws a NullPointerException here, which neither catch block
            // handles, so it leaves the method once the finally block has run.
            bos.write(data);
        } catch (FileNotFoundException e) {
            file = null;
            if(e != null){
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } catch (IOException e) {
            file = null;
            if(e != null){
                Log.e(TAG, Log.getStackTraceString(e));
            }
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream flushes the remaining bytes, so a failure here
                    // also means the file is incomplete, and the result is set to null.
                    bos.close();
                } catch (IOException e1) {
                    file = null;
                    if(e1 != null){
                        Log.e(TAG, Log.getStackTraceString(e1));
                    }
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    if(e1 != null){
                        Log.e(TAG, Log.getStackTraceString(e1));
                    }
                }
            }
        }
        return file;
    }
}
