package com.dl.squirrelbd.bean;

/**
 * The seller of a ware.
 */
public class Seller extends BaseBean {
}
