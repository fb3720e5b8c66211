/*
 * Opens the system chooser to send plain text.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.Intent;

public class GTShareUtils {

    public static void share(Context context, String text, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The link is appended with no separator: text "A" and link "B" send "AB".
        intent.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + link);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
