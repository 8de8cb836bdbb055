/*
 * Response exposing a hint text and BigDecimal min and max bounds as public fields, with no
 * accessors.
 */
package com.dl.squirrelbd.bean;

import java.math.BigDecimal;

public class BankKeepMoneyHintResult extends BaseRespObj{
	public String hint;
	public BigDecimal min;
	public BigDecimal max;
}
