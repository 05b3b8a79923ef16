// Stand-in for the banner view library bundled by the maker (com.torsavio.banner), absent from the sources: hears a click on a banner picture, with its position.
package com.torsavio.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
