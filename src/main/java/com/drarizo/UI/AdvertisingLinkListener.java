package com.drarizo.UI;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * A tap on an advertising page opens its link, when it has one.
 */
class AdvertisingLinkListener implements View.OnClickListener {
    final AdvertisingFragment fragment;

    AdvertisingLinkListener(AdvertisingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.advertisingUrl)) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.advertisingUrl)));
        }
    }
}
