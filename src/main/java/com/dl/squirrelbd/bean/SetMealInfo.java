package com.dl.squirrelbd.bean;

/**
 * A set meal (package) entry.
 */
public class SetMealInfo extends BaseBean {
}
