/*
 * Backs a list of chat file transfers, turning each MessageFileInfo2 into a row with a name, size,
 * time, progress ring and an action button whose icon follows the item's transfer type and state.
 * Callers fill the list with setItems, appendItems or insertItem. Transfer events such as upload
 * progress, download progress, pause, failure and finish are then pushed in. Each event finds the
 * matching item, changes its state in place and calls notifyDataSetChanged, so getView redraws the
 * row. Button taps are routed by the row position stored in the button's tag. Owner names are
 * looked up asynchronously for each row, and release() stops any lookups still running.
 */
package com.nd.module_im.chatfilelist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.nd.android.sdp.module_file_explorer.utils.AndroidFileContext;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.app.factory.zjyx.R;
import com.nd.contentService.ContentService;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMConst;
import com.nd.module_im.chatfilelist.model.MessageFileInfo2;
import com.nd.module_im.chatfilelist.model.TransmitState;
import com.nd.module_im.chatfilelist.model.TransmitType;
import com.nd.module_im.chatfilelist.service.NameResolver;
import com.nd.module_im.chatfilelist.utils.ChatFileUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses customise rows by wrapping getView, which runs after this class has fully bound the
 * row, or by overriding bindOwnerName.
 */
public class FileListAdapter extends BaseAdapter {
    /**
     * Holds every pending owner-name lookup started by bindOwnerName, so that release() can stop
     * all of them at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    //可控上下文
    protected NameResolver fileInfoProvider;
    /**
     * Used for resources, toasts, the network check and the storage check, as well as for icon
     * loading.
     */
    protected Context context;
    /**
     * Stays null until setItems or appendItems first runs. getCount treats null as empty, while
     * insertItem ignores calls until then.
     */
    protected List<MessageFileInfo2> items;
    /**
     * Built in the constructor from a themed wrapper of context.
     */
    protected LayoutInflater inflater;
    //外观定制
    protected int defaultIcon = 0;
    //行为回调
    protected FileActionListener fileActionListener;
    protected FileOpenListener fileOpenListener;
    protected SelectionListener selectionListener;

    /**
     * Cached child views of one row, kept as the row's tag so that recycled rows skip
     * findViewById. The subscription field is the owner-name lookup currently writing into
     * creatorView, so a recycled row can cancel it before it binds a different item.
     */
    protected static class ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView sizeView;
        TextView creatorView;
        TextView timeView;
        CircularProgressView progressBar;
        ImageView downloadButton;
        ImageView shareButton;
        Subscription subscription;

        protected ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface SelectionListener {

    }

    /**
     * The inflater wraps context in the IM module theme, so the row layout resolves that theme's
     * attributes whatever theme the caller's context carries.
     */
    public FileListAdapter(Context context, NameResolver fileInfoProvider) {
        this.context = context;
        this.fileInfoProvider = fileInfoProvider;
        inflater = LayoutInflater.from(new ContextThemeWrapper(context, R.style.im_chat_IMModuleTheme));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setFileActionListener(FileActionListener listener) {
        fileActionListener = listener;
    }

    public void setFileOpenListener(FileOpenListener fileOpenListener) {
        this.fileOpenListener = fileOpenListener;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Zero means no override, and a finished download then shows the built-in open icon. Any other
     * value is a drawable resource shown in its place.
     */
    public void setDefaultIcon(int iconRes) {
        defaultIcon = iconRes;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * No bounds or null check: this throws if items is still null or position is out of range.
     */
    public MessageFileInfo2 getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Inflated without a parent; the holder is created once per new row and reused whenever
        // the row is recycled.
        if (convertView == null) {
            view = inflater.inflate(R.layout.im_chat_person_chat_file_list_item, null);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The icon's tag holds the dentry id the icon was last bound for. When a recycled row
        // already shows this file, the local-path icon loads below are skipped so the same icon
        // isn't loaded again.
        MessageFileInfo2 fileInfo = getItemAt(position);
        boolean hasSameIcon = false;
        String path = (String) holder.icon.getTag();
        if (holder.icon.getTag() != null && !TextUtils.isEmpty(path)
                && path.equalsIgnoreCase(fileInfo.getDentryId())) {
            hasSameIcon = true;
        }
        if (!hasSameIcon) {
            holder.icon.setTag(fileInfo.getDentryId());
        }
        // Button icon for downloads: a success state shows the open icon or defaultIcon,
        // TRANSMITTING shows the pause icon, and TRANSMIT_PAUSE or any other state shows the
        // download icon.
        if (fileInfo.getType() == TransmitType.DOWNLOAD) {
            if (fileInfo.getState() == TransmitState.TRANSMIT_SUCCESS) {
                if (defaultIcon == 0) {
                    holder.downloadButton.setImageResource(R.drawable.chat_file_list_open);
                } else {
                    holder.downloadButton.setImageResource(defaultIcon);
                }
            } else if (fileInfo.getState() == TransmitState.TRANSMIT_PAUSE) {
                holder.downloadButton.setImageResource(R.drawable.chat_file_down_load);
            } else if (fileInfo.getState() == TransmitState.TRANSMITTING) {
                holder.downloadButton.setImageResource(R.drawable.chat_icon_pause);
            } else {
                holder.downloadButton.setImageResource(R.drawable.chat_file_down_load);
            }
            // A finished download takes its icon from the local file path. Any other state loads a
            // server thumbnail URL built from the dentry id, and that load runs even when
            // hasSameIcon is true.
            if (fileInfo.getState() == TransmitState.TRANSMIT_SUCCESS) {
                if (!hasSameIcon) {
                    FileIconManager.INSTANCE.setFileIcon(context, true, fileInfo.getFilePath(), fileInfo.getFileName(), holder.icon, null, null);
                }
            } else {
                String url = ContentService.instance.getDownloadPictureUrl(fileInfo.getDentryId(), IMConst.DEFAULT_THUMB_SIZE);
                FileIconManager.INSTANCE.setFileIcon(context, false, url, fileInfo.getFileName(), holder.icon, null, null);
            }
            holder.shareButton.setVisibility(View.GONE);
            // The tag must be reset on every bind because rows are recycled; downloadClickListener
            // reads it to find the item.
            holder.downloadButton.setTag(position);
            holder.shareButton.setTag(position);
            // Progress is a percentage of the item's size, for example 2500 of 10000 bytes gives
            // 100 * 2500 / 10000 = 25. A size of 0 leaves it at 0.
            double progress = 0;
            final double denominator = 100;
            if (fileInfo.getState() == TransmitState.TRANSMITTING) {
                holder.progressBar.setVisibility(View.VISIBLE);
                if (fileInfo.getSize() > 0) {
                    progress = denominator * fileInfo.getmTransmitSize() / fileInfo.getSize();
                }
                holder.progressBar.setProgress((int) progress);
                Logger.d("FileListAdapter", "file download progress:" + progress);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.im_chat_black));
            holder.nameView.setText(fileInfo.getFileName());
            holder.sizeView.setVisibility(View.VISIBLE);
            holder.sizeView.setText(Util.getSize(fileInfo.getSize()));
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(ChatFileUtils.formatTime(fileInfo.getTime()));
            // Hidden first; bindOwnerName shows it again only once a display name arrives.
            holder.creatorView.setVisibility(View.GONE);
            bindOwnerName(holder, fileInfo);
        } else {
            // Cancels an owner lookup left over from a download item that used this recycled row
            // earlier. Without this, its onNext could make creatorView visible with an uploader
            // name on an upload row.
            if (holder.subscription != null) {
                subscriptions.remove(holder.subscription);
                holder.subscription.unsubscribe();
                holder.subscription = null;
            }
            holder.nameView.setText(fileInfo.getFileName());
            holder.nameView.setTextColor(context.getResources().getColor(R.color.im_chat_gray_normal));
            holder.sizeView.setVisibility(View.GONE);
            holder.creatorView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            // Upload icons always come from the local file path.
            if (!hasSameIcon) {
                FileIconManager.INSTANCE.setFileIcon(context, true, fileInfo.getFilePath(), fileInfo.getFileName(), holder.icon, null, null);
            }
            // A finished upload hides the button, and any other state shows the uploading icon.
            if (fileInfo.getState() == TransmitState.TRANSMIT_SUCCESS) {
                holder.downloadButton.setVisibility(View.GONE);
            } else {
                holder.downloadButton.setImageResource(R.drawable.chat_file_list_uploading);
                holder.downloadButton.setVisibility(View.VISIBLE);
            }
            holder.downloadButton.setTag(position);
            holder.shareButton.setVisibility(View.GONE);
            double progress = 0;
            final double denominator = 100;
            // With a known size the ring shows the uploaded share, for example 512 of 2048 bytes
            // gives 25. With size 0 it shows 0. Either way the ring is visible unless the failure
            // block below hides it.
            if (fileInfo.getSize() != 0) {
                holder.downloadButton.setImageResource(R.drawable.chat_file_list_uploading);
                holder.downloadButton.setImageResource(R.drawable.chat_file_list_uploading);
                holder.progressBar.setVisibility(View.VISIBLE);
                progress = denominator * fileInfo.getmTransmitSize() / fileInfo.getSize();
                holder.progressBar.setProgress((int) progress);
                Logger.d("FileListAdapter", "file upload progress:" + progress);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(0);
            }

            // Failure overrides everything set above. It hides the size and the ring, puts the
            // retry text in the time view, and shows the upload icon, which the click listener
            // treats as a retry request.
            if (fileInfo.getState() == TransmitState.TRANSMIT_FAIL) {
                holder.sizeView.setVisibility(View.GONE);
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(context.getString(R.string.im_chat_file_upload_faild_retry));
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setImageResource(R.drawable.chat_file_list_upload);
                holder.progressBar.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Replaces the contents with a copy held in the adapter's own list, so later changes to the
     * caller's list don't show through. A null argument makes addAll throw.
     */
    public void setItems(List<MessageFileInfo2> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * All rows share the single downloadClickListener, which tells rows apart only by the position
     * tag set in getView.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.icon_type);
        holder.nameView = (TextView) view.findViewById(R.id.file_name);
        holder.sizeView = (TextView) view.findViewById(R.id.file_size);
        holder.creatorView = (TextView) view.findViewById(R.id.create_name);
        holder.timeView = (TextView) view.findViewById(R.id.create_time);
        holder.progressBar = (CircularProgressView) view.findViewById(R.id.upload_download_progress_bar);
        holder.downloadButton = (ImageView) view.findViewById(R.id.download);
        holder.shareButton = (ImageView) view.findViewById(R.id.share);
        holder.downloadButton.setOnClickListener(downloadClickListener);
        return holder;
    }

    /**
     * Chooses the action for a tapped button from the item's type and state at tap time.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in getView and is unboxed here.
            int position = (int) v.getTag();
            MessageFileInfo2 fileInfo = items.get(position);
            // A finished download is opened if its local file exists. If the file is missing, the
            // item is reset to TRANSMIT_UNSTART and downloaded again. A null path makes the File
            // constructor throw, which is caught and counted as missing. Any other download state
            // goes through checkAndStartDownload.
            if (fileInfo.getType() == TransmitType.DOWNLOAD) {
                if (fileInfo.getState() == TransmitState.TRANSMIT_SUCCESS) {
                    boolean isFileExist = false;
                    try {
                        isFileExist = new File(fileInfo.getFilePath()).exists();
                    } catch (Exception e) {
                        isFileExist = false;
                    }
                    if (!isFileExist) {
                        // The reset stays even if the checks below fail, but no
                        // notifyDataSetChanged is called, so the row redraws only on the next
                        // refresh.
                        fileInfo.setState(TransmitState.TRANSMIT_UNSTART);
                        checkAndStartDownload(fileInfo, position);
                    } else {
                        if (fileOpenListener != null) {
                            fileOpenListener.onFileOpen(fileInfo);
                        }
                    }
                } else {
                    checkAndStartDownload(fileInfo, position);
                }
            } else {
                // For uploads only TRANSMIT_FAIL reacts; taps in other upload states do nothing.
                if (fileInfo.getState() == TransmitState.TRANSMIT_FAIL) {
                    //重试上传
                    fileActionListener.onRetry(fileInfo);
                }
            }
        }
    };

    /**
     * Cancels the row's previous lookup first, so only one lookup writes to a holder at a time.
     * Owner id 0 hides the creator view. Otherwise the display name is fetched from the contact
     * cache and shown as a formatted uploader line. Each lookup is tracked in subscriptions, and
     * on complete or error it removes itself so the composite does not keep finished lookups.
     */
    protected void bindOwnerName(final ViewHolder holder, final MessageFileInfo2 fileInfo) {
        if (holder.subscription != null) {
            subscriptions.remove(holder.subscription);
            holder.subscription.unsubscribe();
            holder.subscription = null;
        }
        if (fileInfo.getOwnUid() == 0) {
            holder.creatorView.setVisibility(View.GONE);
        } else {
            // The numeric owner id as a string, used both as the lookup key and as the fallback
            // name.
            final String uid = "" + fileInfo.getOwnUid();
            holder.subscription = ContactCacheManagerProxy.getInstance()
                    .getDisplayName(ContactCacheType.USER, uid)
                    .subscribe(new Subscriber<CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (holder.subscription != null) {
                                subscriptions.remove(holder.subscription);
                            }
                            holder.subscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (holder.subscription != null) {
                                subscriptions.remove(holder.subscription);
                            }
                            holder.subscription = null;
                        }

                        @Override
                        public void onNext(CharSequence charSequence) {
                            // A null or empty display name falls back to the id, so owner 12345
                            // without a cached name shows 12345.
                            String name = TextUtils.isEmpty(charSequence) ? uid : charSequence.toString();
                            String uploader = String.format(context.getString(R.string.im_chat_uploader), name);
                            holder.creatorView.setVisibility(View.VISIBLE);
                            holder.creatorView.setText(uploader);
                        }
                    });
            // Registered so that release() can cancel it.
            subscriptions.add(holder.subscription);
        }
    }

    /**
     * The checks run in this order: network first, then free storage for the item's size. Each
     * failure shows a toast and returns without changing any state. Only when both pass is the
     * action dispatched.
     */
    private void checkAndStartDownload(MessageFileInfo2 info, int position) {
        //判断网络
        boolean connected = NetWorkUtils.isNetworkAvaiable(context);
        if (!connected) {
            ToastUtils.display(context, R.string.im_chat_net_not_work);
            return;
        }
        //判断空间是否足够
        boolean isEnough = FileUtil.getInstance().checkStorage(new AndroidFileContext(context), info.getSize());
        if (!isEnough) {
            ToastUtils.display(context, R.string.im_chat_release_spase_for_download);
            return;
        }
        //一切正常，转入下载
        dispatchFileAction(info, position);
    }

    /**
     * Returns the first item whose dentry id equals the given one and that is not yet
     * TRANSMIT_SUCCESS. Returns null for an empty list or an empty id.
     */
    private MessageFileInfo2 findPendingByDentryId(String dentryId) {
        if (items == null || items.isEmpty() || TextUtils.isEmpty(dentryId)) {
            return null;
        }
        for (MessageFileInfo2 f : items) {
            boolean match = f.getState() != TransmitState.TRANSMIT_SUCCESS && dentryId.equals(f.getDentryId());
            if (match) {
                return f;
            }
        }
        return null;
    }

    /**
     * Returns the first upload item whose local path equals path; path must be non-null when items
     * is non-empty.
     */
    private MessageFileInfo2 findUploadByPath(String path) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (MessageFileInfo2 f : items) {
            boolean match = f.getType() == TransmitType.UPLOAD && path.equals(f.getFilePath());
            if (match) {
                return f;
            }
        }
        return null;
    }

    public void markUploadFailed(String path) {
        MessageFileInfo2 f = findUploadByPath(path);
        if (f != null) {
            f.setState(TransmitState.TRANSMIT_FAIL);
            notifyDataSetChanged();
        }
    }

    /**
     * Marks the upload as transmitting and stores the transferred bytes. total is written only
     * while the item's size is still 0, so a known size is never replaced.
     */
    public void onUploadProgress(String path, long transferred, long total) {
        MessageFileInfo2 f = findUploadByPath(path);
        if (f != null) {
            f.setState(TransmitState.TRANSMITTING);
            f.setmTransmitSize(transferred);
            //设置默认值
            if (f.getSize() == 0) {
                f.setSize(total);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the item by pending dentry id, falling back to an upload with the same path. A matched
     * upload is turned into a finished download with the server's metadata. If no local file
     * exists at path, the state drops back to TRANSMIT_UNSTART so the button offers a download.
     * Otherwise every download item with the same md5 is marked finished and pointed at path.
     */
    public void onDownloadSuccess(String csPath, String filename, String path, String md5, String dentryId, String mime, long time) {
        MessageFileInfo2 found = findPendingByDentryId(dentryId);
        if (found == null) {
            found = findUploadByPath(path);
        }
        if (found != null) {
            found.setState(TransmitState.TRANSMIT_SUCCESS);
            found.setDentryId(dentryId);
            found.setType(TransmitType.DOWNLOAD);
            found.setMime(mime);
            found.setCsPath(csPath);
            found.setTime(time);
            if (!TextUtils.isEmpty(filename)) {
                found.setFileName(filename);
            }
            boolean exist = new File(path).exists();
            if (!exist) {
                found.setState(TransmitState.TRANSMIT_UNSTART);
            } else {
                for (MessageFileInfo2 fi : items) {
                    if (fi.getType() == TransmitType.DOWNLOAD && fi.getMd5().equals(md5)) {
                        fi.setState(TransmitState.TRANSMIT_SUCCESS);
                        fi.setFilePath(path);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Matches on the key returned by fileInfoProvider for each item's local cs path and dentry id,
     * not on the raw dentry id. The resolver is therefore called once per item until a match is
     * found, and dentryId must be non-null.
     */
    private MessageFileInfo2 findDownloadByDentryId(String dentryId) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        for (MessageFileInfo2 f : items) {
            String id = fileInfoProvider.resolveName(ChatFileUtils.toLocalPath(f.getCsPath()), f.getDentryId());
            boolean match = f.getType() == TransmitType.DOWNLOAD && dentryId.equals(id);
            if (match) {
                return f;
            }
        }
        return null;
    }

    public void pauseDownload(String dentryId) {
        MessageFileInfo2 found = findDownloadByDentryId(dentryId);
        if (found != null) {
            found.setState(TransmitState.TRANSMIT_PAUSE);
            notifyDataSetChanged();
        }
    }

    /**
     * total is not used; the row's percentage is computed from the item's stored size.
     */
    public void onDownloadProgress(String dentryId, long transferred, long total) {
        MessageFileInfo2 found = findDownloadByDentryId(dentryId);
        if (found != null) {
            //同步更新模型
            found.setmTransmitSize(transferred);
            found.setState(TransmitState.TRANSMITTING);
            notifyDataSetChanged();
        }
    }

    public void markDownloadFailed(String dentryId) {
        MessageFileInfo2 found = findDownloadByDentryId(dentryId);
        if (found != null) {
            //同步更新模型
            found.setState(TransmitState.TRANSMIT_FAIL);
            notifyDataSetChanged();
        }
    }

    /**
     * Points the item at the downloaded file and marks it finished, so the next tap opens it.
     */
    public void onDownloadFinished(String dentryId, String localPath) {
        MessageFileInfo2 f = findDownloadByDentryId(dentryId);
        if (f != null) {
            f.setFilePath(localPath);
            f.setState(TransmitState.TRANSMIT_SUCCESS);
            notifyDataSetChanged();
        }
    }

    /**
     * Removal uses equals, and the list is refreshed even when nothing was removed.
     */
    public void removeItem(MessageFileInfo2 messageInfo) {
        if (messageInfo != null) {
            if (items != null && items.size() > 0) {
                items.remove(messageInfo);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end with no duplicate check, unlike insertItem.
     */
    public void appendItems(List<MessageFileInfo2> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Silently ignored before the list exists or when location is outside 0 to size; location
     * equal to size appends. An item already present by equals is not added twice.
     */
    public void insertItem(int location, MessageFileInfo2 messageInfo2) {
        if (items == null) {
            return;
        }
        if (location < 0 || location > items.size()) {
            return;
        }
        if (!items.contains(messageInfo2)) {
            items.add(location, messageInfo2);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the list is null or empty.
     */
    public MessageFileInfo2 getLastItem() {
        MessageFileInfo2 lastItem = null;
        if (items != null && !items.isEmpty()) {
            lastItem = items.get(items.size() - 1);
        }
        return lastItem;
    }

    /**
     * 列表项的监听
     */
    public interface FileActionListener {
        /**
         * 上传或下载
         */
        void onItemAction(MessageFileInfo2 fileInfo, int position);

        /**
         * 重试上传
         */
        void onRetry(MessageFileInfo2 fileInfo);
    }

    public interface FileOpenListener {
        /**
         * 本地文件打开
         */
        void onFileOpen(MessageFileInfo2 fileInfo);
    }

    /**
     * Hook reached only after the network and storage checks pass. With no listener set, the tap
     * ends here with no effect.
     */
    protected void dispatchFileAction(MessageFileInfo2 fileInfo, int position) {
        if (fileActionListener != null) {
            fileActionListener.onItemAction(fileInfo, position);
        }
    }

    /**
     * After the composite is unsubscribed, RxJava 1 immediately unsubscribes anything later added
     * to it. Owner lookups started by later binds are therefore cancelled at once.
     */
    public void release() {
        subscriptions.unsubscribe();
    }
}
