/*
 * Stand-in for Google+ sharing's PlusShare (play-services-plus is not served here): the Builder makes a
 * plain ACTION_SEND intent from the type, text and content URL it is given.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
    private static final String EXTRA_CONTENT_URL = "com.google.android.gms.plus.CONTENT_URL";

    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        /**
         * The context is ignored; the real Builder targets the Google+ app, while this intent
         * names no package.
         */
        public Builder(Context context) {
        }

        public Builder setType(String mimeType) {
            intent.setType(mimeType);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra(EXTRA_CONTENT_URL, uri.toString());
            return this;
        }

        public Intent getIntent() {
            return new Intent(intent);
        }
    }
}
