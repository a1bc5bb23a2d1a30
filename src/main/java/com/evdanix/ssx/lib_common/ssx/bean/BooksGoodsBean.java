/*
 * The book commodity ids that the booksGoods call returns for a sku.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import java.util.List;

public class BooksGoodsBean {
    private List<Integer> bookCommodityList;

    public List<Integer> getBookCommodityList() {
        return bookCommodityList;
    }
}
