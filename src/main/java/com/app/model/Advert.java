package com.app.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ui.activity.HomeActivity;
import com.bumptech.glide.Glide;
import com.yy.util.text.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * An advert: its image and the link it opens.
 */
public class Advert implements Serializable {
    private String title;
    private String imageUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public static class Tool {
        /**
         * Shows the first advert's image at the given height and returns that advert.
         */
        public static Advert bindAdView(List<Advert> list, ImageView imageView, int height, HomeActivity home) {
            Advert advert = list.get(0);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.height = height;
            imageView.setLayoutParams(params);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(home).load(advert.getImageUrl()).into(imageView);
            return advert;
        }

        /**
         * Opens the advert's link; nothing for a null advert or one without a link.
         */
        public static void execAdvert(Advert advert, View view, HomeActivity home) {
            if (advert != null && !StringUtils.isEmpty(advert.getLinkUrl())) {
                home.showWebViewActivity(advert.getLinkUrl(), advert.getTitle());
            }
        }
    }
}
