/*
 * Holds one community row's CommunityInfo and, on tap, sends back only its name through
 * ChooseHousingActivity.returnResult via the adapter's activity reference; no other field of the
 * community is passed.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.api.model.CommunityInfo;

class HousingItemClickListener implements View.OnClickListener {

    final ChooseHousingActivity.CommunityAdapter holder;
    private final CommunityInfo community;

    HousingItemClickListener(ChooseHousingActivity.CommunityAdapter ad, 
                             CommunityInfo communityinfo) {
        holder = ad;
        community = communityinfo;
    }

    @Override
    public void onClick(View v) {
        holder.activity.returnResult(community.name);
    }
}
