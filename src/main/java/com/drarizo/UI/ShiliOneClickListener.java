/*
 * Click handler on OpenShopStep3Activity that opens ImageshiliActivity with the int extra "shili"
 * set to 1, where ShiliTwoClickListener sends 2.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class ShiliOneClickListener implements android.view.View.OnClickListener{
    ShiliOneClickListener(OpenShopStep3Activity activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        Intent intent = new Intent(activity,ImageshiliActivity.class);
        intent.putExtra("shili",1);
        activity.startActivity(intent);
    }
    private final com.drarizo.UI.OpenShopStep3Activity activity;
}
