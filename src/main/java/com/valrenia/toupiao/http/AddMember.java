/*
 * Gson target for the addMember reply; id holds the member id.
 */
package com.valrenia.toupiao.http;

public class AddMember {
    private String id;

    public String getId() {
        return id;
    }
}
