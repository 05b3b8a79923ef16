// Stand-in for the original-picture page binder of the common-ui gallery (com.nd.sdp.android.common.ui.gallery, absent
// from the sources): the page shows the picture with a "view original" button (with the original's size when known);
// the button loads the full-size original into the page and goes away.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;

public class OriginalImageViewBinder<T extends OriginalImage> extends GalleryImageViewBinder<T> {

    @Override
    public GalleryImagePageHolder<T> onCreateViewHolder(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.common_ui_gallery_page_original, container, false);
        return new GalleryImagePageHolder<T>(view, container);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImagePageHolder<T> holder, final T data) {
        super.onBindViewHolder(holder, data);
        final View itemView = holder.itemView;
        final Button button = (Button) itemView.findViewById(R.id.common_ui_gallery_view_original);
        final Uri origin = data.originUri;
        if (origin == null || Uri.EMPTY.equals(origin) || origin.equals(data.uri)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(data.originalSize > 0
                ? itemView.getContext().getString(R.string.common_ui_gallery_view_original_size,
                Formatter.formatShortFileSize(itemView.getContext(), data.originalSize))
                : itemView.getContext().getString(R.string.common_ui_gallery_view_original));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.setVisibility(View.GONE);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.common_ui_gallery_image);
                Glide.with(imageView.getContext()).load(origin).into(imageView);
            }
        });
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryImagePageHolder<T> holder) {
        holder.itemView.findViewById(R.id.common_ui_gallery_view_original).setOnClickListener(null);
        super.onRecycleViewHolder(holder);
    }
}
