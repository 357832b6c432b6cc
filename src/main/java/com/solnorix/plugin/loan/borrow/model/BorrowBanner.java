package com.solnorix.plugin.loan.borrow.model;

/**
 * A banner picture and the link it opens.
 */
public class BorrowBanner {
    public String imgUrl;
    public String forwardUrl;
}
