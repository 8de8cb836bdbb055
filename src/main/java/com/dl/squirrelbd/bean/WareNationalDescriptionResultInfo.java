package com.dl.squirrelbd.bean;

/**
 * Reply of the national ware description request. Only its resultInfo is read.
 */
public class WareNationalDescriptionResultInfo extends BaseRespObj {
}
