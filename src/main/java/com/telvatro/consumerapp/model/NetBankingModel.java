/*
 * Holds one bank name, given at construction and replaceable through setBankname.
 */
package com.telvatro.consumerapp.model;

public class NetBankingModel {

    public NetBankingModel(String bankname) {
        this.bankname = bankname;
    }

    String bankname;

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }
}
