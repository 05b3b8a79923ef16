// Stand-in for the class Dagger generates for ProElTaskComponentComponent (absent from the sources): a builder
// taking the data module, and the task server's API made once by it.
package nd.sdp.elearning.studytasks.request.depend;

import nd.sdp.elearning.studytasks.request.ClientApi;

public final class DaggerProElTaskComponentComponent implements ProElTaskComponentComponent {

    private final ElTaskComponentDataModule mDataModule;
    private ClientApi mClientApi;

    private DaggerProElTaskComponentComponent(Builder builder) {
        mDataModule = builder.mDataModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public synchronized ClientApi getClientApi() {
        if (mClientApi == null) {
            mClientApi = mDataModule.provideClientApi();
        }
        return mClientApi;
    }

    public static final class Builder {

        private ElTaskComponentDataModule mDataModule;

        private Builder() {
        }

        public Builder elTaskComponentDataModule(ElTaskComponentDataModule dataModule) {
            if (dataModule == null) {
                throw new NullPointerException("elTaskComponentDataModule");
            }
            mDataModule = dataModule;
            return this;
        }

        public ProElTaskComponentComponent build() {
            if (mDataModule == null) {
                throw new IllegalStateException("elTaskComponentDataModule must be set");
            }
            return new DaggerProElTaskComponentComponent(this);
        }
    }
}
