/*
 * Gson shape of the toutiao reply, result.data holding the headline rows; either is null when
 * absent.
 */
package com.valrenia.toupiao.http;

import java.util.List;

public class ToutiaoModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ToupiaoList> data;

        public List<ToupiaoList> getData() {
            return data;
        }
    }
}
