// Stand-in for the Facebook share SDK's ShareLinkContent (com.facebook.share.model): a link to share
// with a quote, made by its Builder.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    public final String quote;
    public final Uri contentUrl;

    ShareLinkContent(Builder builder) {
        quote = builder.quote;
        contentUrl = builder.contentUrl;
    }

    public String getQuote() {
        return quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static final class Builder {
        String quote;
        Uri contentUrl;

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
