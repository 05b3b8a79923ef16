// Stand-in for the cache-key contract of the maker's Monet image library (com.velsavan.android.monet.core.key):
// the cache key of a load model; DEFAULT uses the URL without its query string.
package com.velsavan.android.monet.core.key;

public interface IKeyGenerator {

    IKeyGenerator DEFAULT = new IKeyGenerator() {
        @Override
        public String gen(String model) {
            if (model == null) {
                return "";
            }
            int q = model.indexOf('?');
            return q < 0 ? model : model.substring(0, q);
        }
    };

    String gen(String model);
}
