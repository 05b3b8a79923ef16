/*
 * Builds the injector for DownloaderJsInterface. The builder takes an optional DownloaderJIModule
 * and creates a new one when none is given. inject then writes the module's download manager and
 * file mapping straight into the interface's fields.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

/**
 * The dependency graph of the downloader JS module: each injection takes the module's download
 * manager and file mapping.
 */
public final class DaggerDownloaderJIComponent implements DownloaderJIComponent {
    private final DownloaderJIModule mModule;

    private DaggerDownloaderJIComponent(Builder builder) {
        mModule = builder.mModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(DownloaderJsInterface downloaderJsInterface) {
        // Each inject call asks the module again. With the default module, every injected
        // interface gets its own new file mapping object, while the download manager is the one
        // shared instance.
        downloaderJsInterface.mJsDownloadManager = mModule.provideDownloadManager();
        downloaderJsInterface.mFileStragedy = mModule.provideFileStragedy();
    }

    public static final class Builder {
        private DownloaderJIModule mModule;

        private Builder() {
        }

        public Builder downloaderJIModule(DownloaderJIModule module) {
            mModule = module;
            return this;
        }

        public DownloaderJIComponent build() {
            if (mModule == null) {
                mModule = new DownloaderJIModule();
            }
            return new DaggerDownloaderJIComponent(this);
        }
    }
}
