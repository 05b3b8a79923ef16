/*
 * Builds a displayable result for a resource from a download task. load recovers the stored
 * document description from the task's first repository and classifies it with getFileType. It
 * then either assembles a PDF or image Document from files, or, for HTML5 and SVG, points the
 * platform resource at a local package or server URL, finishes the container and opens a web view.
 * createPdfDocument and createImageDocument return null when nothing usable is found, and load
 * falls back between them before reporting failure through the caller's OnDocLoadingListener.
 */
package com.nd.hy.android.lesson.core.player.reader;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.player.FileCryptHelper;
import com.nd.hy.android.lesson.core.player.ICoursePlayerContainer;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflineDocResourceGetter {
    private FileType mFileType;
    private String mUserId;
    private ResourceProvider mResourceProvider;
    private ICoursePlayerContainer mContainer;

    public OfflineDocResourceGetter(String mUserId, ResourceProvider resourceProvider, ICoursePlayerContainer container) {
        this.mUserId = mUserId;
        this.mResourceProvider = resourceProvider;
        this.mContainer = container;
    }

    public void load(final OnDocLoadingListener loadingListener, final DownloadTask task) {
        // Null when the repository extra data is missing or cannot be parsed; getFileType then
        // decides from DownloadHelper.getDocType alone.
        DocumentResource documentResource = genDocumentResource(task);
        mFileType = getFileType(documentResource);
        // Read before branching; a negative location leaves the page unset in every Document built
        // below.
        long curPage = mResourceProvider.getLocation();
        switch (mFileType) {
            case PDF:
                // A downloaded .pdf is tried first, then downloaded .jpg pages; unlike the remote
                // image path, the document id here is the uuid alone, without the user id.
                Document doc = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), task.getResources());
                if (doc == null) {
                    doc = createImageDocument(mResourceProvider.getPlatformResource().getUuid(), mResourceProvider.getPlatformResource().getTitle(), documentResource, task.getResources());
                }
                if (doc != null) {
                    if (curPage >= 0) {
                        doc.setCurPage((int) curPage);
                    }
                    loadingListener.onDocLoadingComplete(doc);
                } else {
                    // The failure carries an empty Exception with no message.
                    loadingListener.onDocLoadingFailed(new Exception());
                }
                break;
            case HTML5:
                if (mContainer.getActivity() != null) {
                    PlatformResource pr = mResourceProvider.getPlatformResource();
                    // A completed task opens the first downloaded resource's local path with the
                    // two-argument start; otherwise the server entry page is opened with the extra
                    // true flag, as the remote path does.
                    if (task.isCompleted()) {
                        String packPath = task.getResources().get(0).getLocalPath();
                        pr.setUrlLocation(packPath);
                        mContainer.finish();
                        loadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), pr);
                        return;
                    }else {
                        pr.setUrlLocation(documentResource.getHosts().get(0) + File.separator
                                + "threescreen/index.html");
                        mContainer.finish();
                        loadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), pr, true);
                    }
                }
                break;
            case SVG:
                if (mContainer.getActivity() != null) {
                    PlatformResource pr = mResourceProvider.getPlatformResource();
                    // The SVG flag is set before either URL is chosen, so both branches carry it.
                    pr.getExData().put("is_svg_type", true);
                    if (task.isCompleted()) {
                        String packPath = task.getResources().get(0).getLocalPath();
                        pr.setUrlLocation(packPath);
                        mContainer.finish();
                        loadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), pr);
                        return;
                    }else {
                        pr.setUrlLocation(documentResource.getHosts().get(0) + documentResource.getFileItems().get(0).getFileNames().get(0));
                        mContainer.finish();
                        loadingListener.onDocLoading(100);
                        WebViewActivity.start(mContainer.getActivity(), pr, true);
                    }

                }
                break;
            case IMAGE:
            case IMAGEGROUP:
                // Three sources: downloaded .jpg pages for a completed task, nothing when no
                // description exists, or server URLs built from the description.
                if (task.isCompleted()) {
                    doc = createImageDocument(mResourceProvider.getPlatformResource().getUuid(),
                            mResourceProvider.getPlatformResource().getTitle(),
                            documentResource, task.getResources());
                } else if (documentResource == null) {
                    doc = null;
                } else {
                    doc = createImageDocument(mResourceProvider.getPlatformResource().getUuid(),
                            mResourceProvider.getPlatformResource().getTitle(),
                            documentResource, null);
                }

                if (doc != null) {
                    if (curPage >= 0) {
                        doc.setCurPage((int) curPage);
                    }
                    loadingListener.onDocLoadingComplete(doc);
                } else {
                    // Fall back to the downloaded PDF when no image pages are available
                    if (task.isCompleted() && hasPdfEngine()) {
                        doc = createPdfDocument(mResourceProvider.getPlatformResource().getUuid(),
                                mResourceProvider.getPlatformResource().getTitle(),
                                task.getResources());
                        if (doc != null) {
                            if (curPage >= 0) {
                                doc.setCurPage((int) curPage);
                            }
                            loadingListener.onDocLoadingComplete(doc);
                        } else {
                            loadingListener.onDocLoadingFailed(new Exception());
                        }
                    } else {
                        loadingListener.onDocLoadingFailed(new Exception());
                    }
                }
                break;
            default:
                break;
        }
    }


    private Document createPdfDocument(String id, String title,
                                       List<DownloadResource> downloadResources) {
        DownloadResource resource = null;
        Document doc;
        // The first resource tagged document whose URI contains .pdf anywhere is chosen, and the
        // match is case sensitive.
        for (DownloadResource tempRes : downloadResources) {
            if ("document".equals(tempRes.getExtraData())
                    && tempRes.getUri().contains(".pdf")) {
                resource = tempRes;
                break;
            }
        }
        if (resource == null) {
            doc = null;
        } else {
            doc = new Document(title);
            doc.setDocType(Document.Type.PDF);
            doc.setId(id);
            doc.setDocUri(resource.getLocalPath());
            // FileCryptHelper.decode is run on the local file path before the Document is
            // returned, so it finishes before the caller receives the Document.
            FileCryptHelper.decode(doc.getDocUri());
        }
        return doc;
    }

    private Document createImageDocument(String id, String docName, DocumentResource documentResource,
                                         List<DownloadResource> downloadResources) {
        Document doc = new Document(docName);
        doc.setDocType(Document.Type.IMAGE);
        doc.setId(id);
        // A null list selects the online form built from server hosts; a non-null list, even an
        // empty one, selects the downloaded form.
        if (downloadResources == null) {
            List<DocumentFileItem> docFileItems = documentResource.getFileItems();
            DocumentFileItem imageFileItem = null;
            for (int i = 0; i < docFileItems.size(); i++) {
                DocumentFileItem docFileItem = docFileItems.get(i);
                if (docFileItem.getType().equalsIgnoreCase("image") || docFileItem.getType().equalsIgnoreCase("imagegroup")) {
                    imageFileItem = docFileItem;
                    break;
                }
            }
            if (imageFileItem != null) {
                // Example: host h and file path docs/p give the base h/docs/p/, and each page
                // keeps only its file name.
                doc.setDocUri(documentResource.getHosts().get(0) + File.separator
                        + imageFileItem.getFilePath() + File.separator);

                List<String> fileNames = imageFileItem.getFileNames();
                for (int i = 0; i < fileNames.size(); i++) {
                    Page page = new Page();
                    page.setPageUrl(fileNames.get(i));
                    doc.addPage(page);
                }
                return doc;
            } else {
                return null;
            }
        } else {
            if (downloadResources.size() > 0) {
                for (int i = 0; i < downloadResources.size(); i++) {
                    DownloadResource downloadResource = downloadResources.get(i);
                    // Page numbers are indices in the full resource list, so non-image entries
                    // leave gaps. Example: [x.pdf, a.jpg, b.jpg], all tagged document, give pages
                    // numbered 1 and 2.
                    if ("document".equals(downloadResource.getExtraData())
                            && downloadResource.getUri().contains(".jpg")) {
                        Page page = new Page();
                        page.setNumber(i);
                        page.setPageUrl(downloadResource.getLocalPath());
                        doc.addPage(page);
                    }
                }
                // A list with no matching .jpg entries yields null, as an empty list does, letting
                // load fall back or fail.
                if (doc.getPageList().isEmpty()) {
                    doc = null;
                }
            } else {
                doc = null;
            }
        }
        return doc;
    }

    // The PDF renderer is an optional plugin, detected by class lookup
    public static boolean hasPdfEngine() {
        try {
            // Class.forName also initializes the class when it is found; when it is absent, the
            // exception is logged and the answer is false.
            Class.forName("com.nd.hy.android.reader.pdf.PdfRenderPlugin");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static FileType getFileType(DocumentResource documentResource) {
        FileType fileType;
        // Types 1, 2 and 3 map to HTML5, IMAGEGROUP and SVG. A null description or any other
        // number defers to DownloadHelper.getDocType, where exactly image gives IMAGE and anything
        // else, null included, gives PDF. Example: documentType 2 gives IMAGEGROUP without
        // consulting DownloadHelper.
        if (documentResource != null && documentResource.getDocumentType() == 1) {
            fileType = FileType.HTML5;
        } else if (documentResource != null && documentResource.getDocumentType() == 2) {
            fileType = FileType.IMAGEGROUP;
        } else if (documentResource != null && documentResource.getDocumentType() == 3) {
            fileType = FileType.SVG;
        } else {
            String type = DownloadHelper.getDocType();
            if("image".equals(type)){
                fileType = FileType.IMAGE;
            }else {
                fileType = FileType.PDF;
            }
        }
        return fileType;
    }

    private DocumentResource genDocumentResource(DownloadTask task) {
        // Only the first repository is read; its extra data must be a JSON object holding the
        // description as a string under repoExtraDataDocument, which Jackson then maps to
        // DocumentResource.
        ResourceRepository repository = task.getRepositories().get(0);
        try {
            JSONObject object = new JSONObject(repository.getExtraData());
            String json = object.getString("repoExtraDataDocument");
            return DownloadHelper.getMapperInstance().readValue(json, DocumentResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Five kinds of document handled by load; each carries a lowercase string value equal to its
     * name.
     */
    public enum FileType {
        PDF("pdf"), IMAGE("image"), IMAGEGROUP("imagegroup"), HTML5("html5"), SVG("svg");
        String mValue;

        FileType(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
