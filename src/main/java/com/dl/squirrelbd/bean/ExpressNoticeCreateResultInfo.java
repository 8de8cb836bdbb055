package com.dl.squirrelbd.bean;

/**
 * Reply of the express notice creation. Only its resultInfo is read.
 */
public class ExpressNoticeCreateResultInfo extends BaseRespObj {
}
