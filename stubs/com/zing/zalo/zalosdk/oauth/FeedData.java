package com.zing.zalo.zalosdk.oauth;

import android.content.Intent;

/**
 * Stand-in for the Zalo SDK (not served by any registry): a feed to share, put on the intent that
 * goes to the Zalo app.
 */
public class FeedData {

    private final Intent extras = new Intent();

    public void setMsg(String msg) {
        extras.putExtra("msg", msg);
    }

    public void setLink(String link) {
        extras.putExtra("link", link);
    }

    public void setLinkTitle(String linkTitle) {
        extras.putExtra("linkTitle", linkTitle);
    }

    public void setLinkSource(String linkSource) {
        extras.putExtra("linkSource", linkSource);
    }

    public void setLinkDesc(String linkDesc) {
        extras.putExtra("linkDesc", linkDesc);
    }

    public void setLinkThumb(String[] linkThumb) {
        extras.putExtra("linkThumb", linkThumb);
    }

    Intent toIntent(String action) {
        return new Intent(extras).setAction(action);
    }
}
