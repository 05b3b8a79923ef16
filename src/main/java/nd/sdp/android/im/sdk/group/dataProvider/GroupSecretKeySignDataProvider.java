package nd.sdp.android.im.sdk.group.dataProvider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The provider that file items name when they fetch the sign of an encrypted group file's key. Group files
 * are not encrypted by this SDK: every key gets "" (no sign).
 */
public class GroupSecretKeySignDataProvider extends KvDataProviderBase {
    public static final String ProviderName = "com.nd.sdp.im.group.SecretKeySignTaker";
    private final List<String> mFilters = new ArrayList<>();


    @Override
    public void upDate(Map<String, String> pMap) {

    }

    @Override
    public void upDate(String pKey, String pValue) {

    }

    @Override
    public List<String> getProviderFilter() {
        return mFilters;
    }

    @Override
    public String getProviderName() {
        return ProviderName;
    }

    @Override
    public Float getFloat(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String pKey) {
        return "";
    }

    @Override
    public Integer getInt(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String pKey) throws NumberFormatException {
        return null;
    }
}
