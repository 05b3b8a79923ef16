/*
 * Describes a generic file attachment carried in file XML: its dentry id on the content service,
 * local path, size, md5, mime, name and encryption. It is its own upload file. Its fields are
 * filled from a file info, a local path, another body, or the upload result. The extras of its
 * message restore the local path and the compress flag.
 */
package com.nd.android.coresdk.message.body.impl.transmitMessageBody;

import android.text.TextUtils;

import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlAttribute;
import com.nd.android.coresdk.common.tools.xmlUtils.annotation.XmlSerializable;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.file.interfaces.IFile;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;

import java.io.File;
import java.util.UUID;

@XmlSerializable(root = "file")
public class FileBody<INFO extends IMessageFileInfo, BODY extends FileBody> extends TransmitBody implements IFile {
    @XmlAttribute(name = "src")
    String dentryId;
    @XmlAttribute(name = "mime")
    String mime;
    @XmlAttribute(name = "encoding")
    String encoding;

    @XmlAttribute(name = "size")
    long fileSize; 			//文件大小
    @XmlAttribute(name = "md5")
    private String md5;
    @XmlAttribute(name = "encryption")
    private String encryption;
    @XmlAttribute(name = "name")
    protected String mName;
    /**
     * Local path. It is not written to XML; addExtIfNeed restores it from the local_path extra.
     */
    protected String mPath;
    /**
     * 是否需要发送前进行压缩。
     */
    boolean needCompress = false;

    public FileBody(){
        super();
        mContentType = "file/xml";
    }

    @Override
    public TransmitFileType getFileType() {
        return TransmitFileType.FILE;
    }

    /**
     * Falls back when no name is set. With a dentry id it returns random_ plus that id's hash;
     * with an md5 it returns random_ plus the md5, and neither of these is stored. Only the last
     * case, a random UUID, is saved in mName, so it stays the same across calls.
     */
    @Override
    public String getName() {
        if(TextUtils.isEmpty(mName)){
            if(!TextUtils.isEmpty(dentryId)){
                return "random_" + dentryId.hashCode();
            }else if(!TextUtils.isEmpty(md5)){
                return "random_" + md5;
            }
            mName = "random_" + UUID.randomUUID().toString();
        }
        return mName;
    }

    @Override
    public String getDentryId() {
        return dentryId;
    }
    @Override
    public String getPath() {
        return mPath;
    }
    /**
     * With no mime but a name, returns the text after the last dot, so "report.pdf" gives "pdf". A
     * name with no dot, or only a leading one such as ".bashrc", gives the null mime. The derived
     * value is not stored.
     */
    @Override
    public String getMimeType() {
        if(null == mime && null != this.mName) {
            int pos = this.mName.lastIndexOf(".");
            if(pos > 0 && pos < this.mName.length()) {
                return this.mName.substring(pos + 1, this.mName.length());
            }
        }

        return this.mime;
    }
    @Override
    public long getFileSize() {
        return fileSize;
    }
    /** The size, as the chat's file row reads it. */
    @Override
    public Long getFilesize() {
        return fileSize;
    }
    /** Where the file is on the content service: its dentry id. */
    @Override
    public String getUrl() {
        return dentryId;
    }
    /** The file on this device, when it was sent from here. */
    @Override
    public String getLocalPath() {
        return mPath;
    }
    @Override
    public String getMd5() {
        return md5;
    }

    @Override
    public IFile getUploadFile() {
        return this;
    }

    /** A file with a dentry id is on the content service already (e.g. a received one forwarded): no upload. */
    @Override
    protected boolean isUploadSuccess() {
        return super.isUploadSuccess() || !TextUtils.isEmpty(dentryId);
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }


    public String getEncoding() {
        return encoding;
    }

    public String getEncryption() {
        return encryption;
    }

    /**
     * Takes one of two paths. A file that exists locally and has no dentry id is read from disk.
     * Otherwise the info's fields are copied, which needs either a dentry id or an md5. A received
     * file with a dentry id but no local copy, for example, takes the copy path. An empty mime is
     * replaced with the name's extension.
     */
    public void initFromInfo(INFO info) throws IMCoreException {
        if(info == null) {
            throw new IMCoreException("file info can't be null");
        }
        String path = info.getPath();
        boolean hasDentryId = !TextUtils.isEmpty(info.getDentryId());
        boolean fileExist = !TextUtils.isEmpty(path) && (new File(path)).exists();
        if(hasDentryId == false && fileExist == true) {
            initFromPath(path);
        } else {
            if (hasDentryId == false && TextUtils.isEmpty(info.getMd5())) {
                throw new IMCoreException("empty md5 and local path");
            }
            mPath = path;
            md5 = info.getMd5();

            fileSize = info.getSize();
            encryption = info.getEncryption();

            mName = info.getName();
            mime = info.getMime();

            if(TextUtils.isEmpty(mime)) {

                mime = IMFileUtils.getExtensionName(mName);
            }
            dentryId = info.getDentryId();
        }
    }

    public void initFromPath(String path) throws IMCoreException {
        File file = IMFileUtils.fileCheck(path);
        IMFileUtils.initIMFileData(this, file);
    }

    @Override
    public String getSearchText() {
        // Only a plain FileBody is searchable by its name; subclasses get null here unless they
        // override it.
        if(getClass() == FileBody.class) {
            return mName;
        }
        return null;
    }

    /**
     * 标记发送前需要压缩。
     */
    public void setNeedCompress() {
        this.needCompress = true;
    }

    /**
     * Copies six fields through the getters, so the name and mime may be derived values (see
     * getName and getMimeType). Encoding and encryption are not copied.
     */
    public void initFromBody(BODY body) {
        this.setDentryId(body.getDentryId());
        this.setPath(body.getPath());
        this.setName(body.getName());
        this.setFileSize(body.getFileSize());
        this.setMd5(body.getMd5());
        this.setMime(body.getMimeType());
    }
    /**
     * needCompress is recomputed on each call: it is true only while the message has a non-empty
     * compress extra.
     */
    @Override
    public void addExtIfNeed(IMMessage message) {
        super.addExtIfNeed(message);
        String path = message.getExtValue("local_path");
        if(!TextUtils.isEmpty(path)) {
            mPath = path;
        }
        needCompress = !TextUtils.isEmpty(message.getExtValue("compress"));
    }

    /**
     * Requires the same runtime class, so a subclass never equals a plain FileBody. Beyond the
     * base fields, only md5 and local path are compared, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileBody)) return false;
        if (o.getClass() != this.getClass()) return false;
        if (!super.equals(o)) return false;

        FileBody fileBody = (FileBody) o;

        if (md5 != null ? !md5.equals(fileBody.md5) : fileBody.md5 != null) return false;
        return mPath != null ? mPath.equals(fileBody.mPath) : fileBody.mPath == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        result = 31 * result + (mPath != null ? mPath.hashCode() : 0);
        return result;
    }
}
