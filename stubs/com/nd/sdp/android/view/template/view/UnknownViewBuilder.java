// Stand-in for the view-template library's builder of the card shown for a unit no template knows
// (com.nd.sdp.android.view.template.view, absent from the sources): only its view type is used.
package com.nd.sdp.android.view.template.view;

public class UnknownViewBuilder {

    public static final int VIEW_TYPE_UNKNOWN = 0;
}
