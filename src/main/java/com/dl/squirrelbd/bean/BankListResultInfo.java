package com.dl.squirrelbd.bean;

/**
 * Reply of the bank list request. Only its resultInfo is read.
 */
public class BankListResultInfo extends BaseRespObj {
}
