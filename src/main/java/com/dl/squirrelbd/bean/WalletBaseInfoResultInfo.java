/*
 * Response wrapper carrying one WalletBaseInfo on top of the BaseRespObj fields; the wallet is
 * null until set.
 */
package com.dl.squirrelbd.bean;

/**
 * 钱包基本情况
 */
public class WalletBaseInfoResultInfo extends BaseRespObj {
    private WalletBaseInfo walletBaseInfo;

    public WalletBaseInfo getWalletBaseInfo() {
        return walletBaseInfo;
    }

    public void setWalletBaseInfo(WalletBaseInfo walletBaseInfo) {
        this.walletBaseInfo = walletBaseInfo;
    }
}
