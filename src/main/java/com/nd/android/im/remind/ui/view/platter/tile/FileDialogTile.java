/*
 * A file tile for use inside a dialog: it forwards clicks only when allowed at construction, does
 * not open already downloaded files, and reports downloads to the interceptor as a system alert.
 */
package com.nd.android.im.remind.ui.view.platter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.nd.android.im.remind.sdk.basicService.data.content.AlarmContentFile;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;

public class FileDialogTile extends FileTile
{

	private boolean mAllowClick = false;

	public FileDialogTile(@NonNull Context pContext, @NonNull IPlatter pContainer, AlarmContentFile pData, boolean pAllowClick)
	{
		super(pContext, pContainer, pData);

		mAllowClick = pAllowClick;
	}

	@Override
	protected void procClickOnExistFile(String pPath)
	{
		// 弹窗中不打开已存在的文件
	}

	@Override
	protected boolean isSystemAlert()
    {
        return true;
    }

	@Override
	public void onClick(View v)
	{
		if (mAllowClick)
		{
			super.onClick(v);
		}
	}

}
