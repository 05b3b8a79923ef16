// Stand-in for the maker's content-service image loader SDK (com.nd.smartcan.selfimageloader): the content-service
// manager that the loader is handed; nothing of this app asks it anything.
package com.nd.smartcan.selfimageloader;

public interface ICsManager {
}
