/*
 * Resolves a document repository into the list of files to download. queryResource accepts only
 * the two document repository names. It reads two ids from the repository URI, fetches the
 * DocumentResource through a lazily created StudyDataManager, and writes that resource into the
 * repository's extra data. parseDocumentResource then builds resources according to the document
 * type. Type 1 yields the single ".ths" file of the first "threescreen" item. Type 3 yields the
 * first SVG file, saved to a local path named by MD5. Any other type uses a DocumentAnalyzer to
 * filter the file items, keeps the first one, and adds each of its file names, splitting the total
 * size across them when there are more than five.
 */
package com.nd.hy.android.lesson.core.download.doc;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.lesson.core.download.base.AbsStudyRepositoryHandler;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.service.StudyDataManager;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.sdp.ele.android.download.core.logger.Logger;
import com.nd.sdp.ele.android.download.core.service.cache.ServicePrefCache;
import com.nd.sdp.ele.android.download.core.utils.MD5;

import java.io.File;
import java.util.List;

public class StudyDocumentRepositoryHandler extends AbsStudyRepositoryHandler {

    /**
     * The only two repository names queryResource accepts, and the names getResourceType maps back
     * to enum values.
     */
    public static final String DOCUMENT_REPO_NAME = ResourceType.LESSON_DOCUMENT.name();
    public static final String NDR_DOCUMENT_REPO_NAME = ResourceType.LESSON_NDR_DOCUMENT.name();

    /**
     * 数据管理
     */
    private StudyDataManager mStudyDataManager;


    @Override
    public ResourceCreator queryResource(ResourceRepository resourceRepository, long size) throws DownloadException {
        String repositoryName = resourceRepository.getName();
        if (null != repositoryName && (DOCUMENT_REPO_NAME.equals(repositoryName) || NDR_DOCUMENT_REPO_NAME.equals(repositoryName))) {

            // The URI must hold at least two comma-separated ids, and the first two are passed to
            // getDocument.
            String[] ids = resourceRepository.getUri().split(",");
            // Blocks until the observable completes and keeps the last emitted document, or null
            // if none was emitted.
            DocumentResource docRes = getStudyDataManager().getDocument(ids[0], ids[1], false, getResourceType(repositoryName))
                    .toBlocking().lastOrDefault(null);

            // 更新附加数据
            if (docRes != null) {
                // Extra data is updated before parsing, so the document is stored even when
                // parsing yields no resources.
                resourceRepository.setExtraData(putExtraData(resourceRepository.getExtraData(), "repoExtraDataDocument", docRes));

                return parseDocumentResource(docRes);
            }
        }

        // Reached for an unrecognized or null repository name, or when no document was returned.
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }

    /**
     * 解析文档类型资源
     */
    private ResourceCreator parseDocumentResource(DocumentResource documentResource) throws DownloadException {

        ResourceCreator creator = ResourceCreator.creator();
        // 快速入口
        AbsResourceAnalyzer<DocumentFileItem> accelerator;

        // The analyzer is used only in the final branch, for types other than 1 and 3. Type 2
        // filters with "imagegroup", and other types use the configured document type.
        if (documentResource.getDocumentType() == 2) {
            accelerator = new DocumentAnalyzer("imagegroup");
        } else {
            accelerator = new DocumentAnalyzer(DownloadHelper.getDocType());
        }

        // Only the first host is used, with a separator appended before the file paths.
        String baseUrl = documentResource.getHosts().get(0) + File.separator;
        List<DocumentFileItem> documentFileItems = documentResource.getFileItems();
        if (documentResource.getDocumentType() == 1) {
            for (DocumentFileItem documentFile : documentFileItems) {
                // The first "threescreen" item wins and the method returns at once. If no item
                // matches, an empty creator is returned.
                if ("threescreen".equals(documentFile.getType())) {
                    // 不支持分片
                    creator.addResource(DownloadResource.Builder(baseUrl + documentFile.getFilePath() + ".ths").fileSize(documentFile.getFileSize()).extraData("document"));
                    return creator;
                }
            }
        } else if (documentResource.getDocumentType() == 3) {
            // Only the first file item and its first file name are downloaded; with null names the
            // creator stays empty.
            DocumentFileItem svgItem = documentFileItems.get(0);
            if (svgItem.getFileNames() != null) {
                String url = baseUrl + svgItem.getFileNames().get(0);
                // SVG文件作为单一文件直接下载
                String fileName = MD5.toMd5(url);
                String localPath = new ServicePrefCache(AppContextUtil.getContext()).getRootDir() + File.separator + fileName + ".svg";
                Logger.getLogger().info("StudyDocumentRepositoryHandler", url + " will be saved to " + localPath);
                creator.addResource(DownloadResource.Builder(url).localPath(localPath).extraData("document"));
            }
        } else {
            // The filter's ordering decides which item is taken, because only element 0 is used.
            List<DocumentFileItem> filterDocumentItems = accelerator.filter(documentResource.getFileItems());
            if (filterDocumentItems.isEmpty()) {
                return creator;
            }
            DocumentFileItem minDocumentFileItem = filterDocumentItems.get(0);

            // With no file names, the item's file path itself is the downloadable file, and no
            // size is set.
            if (minDocumentFileItem.getFileNames().isEmpty()) {
                creator.addResource(DownloadResource.Builder(baseUrl + minDocumentFileItem.getFilePath()).extraData("document"));
            } else {
                String filePath = minDocumentFileItem.getFilePath() + File.separator;
                // Five or fewer files are added without sizes.
                if (minDocumentFileItem.getFileNames().size() <= 5) {
                    for (String fileName : minDocumentFileItem.getFileNames()) {
                        creator.addResource(DownloadResource.Builder(baseUrl + filePath + fileName).extraData("document"));
                    }
                } else {
                    // Example: a total of 1003 bytes over 6 names gives a perSize of 167 by
                    // integer division, which is 1002 bytes in all.
                    long perSize = minDocumentFileItem.getFileSize() / minDocumentFileItem.getFileNames().size();
                    for (String fileName : minDocumentFileItem.getFileNames()) {
                        creator.addResource(DownloadResource.Builder(baseUrl + filePath + fileName)
                                .fileSize(perSize).extraData("document"));
                    }
                    // 最后一个分片补上平分后剩余的大小
                    creator.getResources().get(minDocumentFileItem.getFileNames().size() - 1).setFileSize(
                            minDocumentFileItem.getFileSize() - perSize * minDocumentFileItem.getFileNames().size() + perSize);
                }
            }
        }
        return creator;
    }

    private ResourceType getResourceType(String name) {
        // Returns null for any other name, but queryResource calls this only after matching one of
        // the two names.
        ResourceType resourceType = null;
        if (DOCUMENT_REPO_NAME.equals(name)) {
            resourceType = ResourceType.LESSON_DOCUMENT;
        } else if (NDR_DOCUMENT_REPO_NAME.equals(name)) {
            resourceType = ResourceType.LESSON_NDR_DOCUMENT;
        }

        return resourceType;
    }

    /**
     * 数据管理
     */
    private StudyDataManager getStudyDataManager() {
        if (mStudyDataManager == null) {
            mStudyDataManager = new StudyDataManager();
        }
        return this.mStudyDataManager;
    }

    public static final Parcelable.Creator<StudyDocumentRepositoryHandler> CREATOR = new Parcelable.Creator<StudyDocumentRepositoryHandler>() {

        @Override
        public StudyDocumentRepositoryHandler createFromParcel(Parcel source) {
            // Rebuilds the handler from a Serializable read from the parcel. mStudyDataManager is
            // recreated lazily when it is missing.
            return (StudyDocumentRepositoryHandler) source.readSerializable();
        }

        @Override
        public StudyDocumentRepositoryHandler[] newArray(int size) {
            return new StudyDocumentRepositoryHandler[size];
        }
    };
}
