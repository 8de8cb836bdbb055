/*
 * Response object holding a list of PosterDealInfoApi entries.
 */
package com.dl.squirrelbd.bean;

import java.util.ArrayList;

public class ProsterListResultInfo extends BaseRespObj {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances, and
     * the reference is kept as given.
     */
    private ArrayList<PosterDealInfoApi> posterDealInfoApiList;

    public ArrayList<PosterDealInfoApi> getPosterDealInfoApiList() {
        return this.posterDealInfoApiList;
    }

    public void setPosterDealInfoApiList(ArrayList<PosterDealInfoApi> posterDealInfoApiList) {
        this.posterDealInfoApiList = posterDealInfoApiList;
    }
}
