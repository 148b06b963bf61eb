/*
 * Click handler on OpenShopStep3Activity that opens ImageshiliActivity with the int extra "shili"
 * set to 2, where ShiliOneClickListener sends 1.
 */
package com.drarizo.UI;

import android.content.Intent;
import android.view.View;

class ShiliTwoClickListener implements android.view.View.OnClickListener{
    ShiliTwoClickListener(OpenShopStep3Activity activity){
        this.activity = activity;
    }
    public void onClick(View v) {
        Intent intent = new Intent(activity,ImageshiliActivity.class);
        intent.putExtra("shili",2);
        activity.startActivity(intent);
    }
    private final com.drarizo.UI.OpenShopStep3Activity activity;
}
