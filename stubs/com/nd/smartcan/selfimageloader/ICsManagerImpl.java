// Stand-in for the maker's content-service image loader SDK (com.nd.smartcan.selfimageloader): the content-service
// manager that CsComponent hands the loader.
package com.nd.smartcan.selfimageloader;

public class ICsManagerImpl implements ICsManager {
}
