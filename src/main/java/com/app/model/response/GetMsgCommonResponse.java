/*
 * Holds an answer with two lists, the Search users and the Advert entries. The getters return the
 * same ArrayList objects, not copies.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.Search;
import java.util.ArrayList;

public class GetMsgCommonResponse {
    private ArrayList<Search> listUser;
    private ArrayList<Advert> listAdvert;

    public ArrayList<Search> getListUser() {
        return listUser;
    }

    public ArrayList<Advert> getListAdvert() {
        return listAdvert;
    }
}
